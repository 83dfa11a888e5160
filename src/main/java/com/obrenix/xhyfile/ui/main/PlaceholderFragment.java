/*
 * Shows one tab of document files. onCreate reads the tab number from the arguments, picks the
 * matching list from the shared document map and pushes it into a PageViewModel scoped to this
 * fragment. Once the view exists, an observer shows the RecyclerView or the empty view, depending
 * on whether that list has items. Tapping a row broadcasts the file's path and size and then
 * finishes the host activity. The list is set in onCreate, before any observer exists, so LiveData
 * holds it and delivers it when the view-lifecycle observer starts.
 */
package com.obrenix.xhyfile.ui.main;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrenix.xhyfile.R;
import com.obrenix.xhyfile.dummy.DummyContent;

import java.util.HashMap;
import java.util.List;

/**
 * A placeholder fragment containing a simple view.
 */
public class PlaceholderFragment extends Fragment {

    /**
     * Bundle key for the 1-based tab number that newInstance writes and onCreate reads.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    private PageViewModel pageViewModel;

    //pdf doc word xls 选项卡页数
    private static Integer positionIndex = 1;

    private RecyclerView recyclerView;
    private TextView emptyView;

    private Boolean twoPane = false;

    private SimpleItemRecyclerViewAdapter fileListAdapter;

    /**
     * The tab number goes into the arguments rather than a field, so a fragment the system
     * re-creates still knows its tab.
     */
    public static PlaceholderFragment newInstance(int index) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so each tab gets its own model, which survives configuration
        // changes.
        pageViewModel = new ViewModelProvider(this,
                new ViewModelProvider.NewInstanceFactory()).get(PageViewModel.class);
        if (getArguments() != null) {
            // positionIndex is static, so every instance shares it. setDataOnFragments runs right
            // after this and reads the value just written.
            positionIndex = getArguments().getInt(ARG_SECTION_NUMBER);
        }

        // getDocumentMap merges the WeChat map into the phone map, so every tab key can be looked
        // up in one map.
        setDataOnFragments(DummyContent.INSTANCE.getDocumentMap());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.xhy_fragment_main, container, false);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private final void initView(View root) {
        //文件列表初始化
        recyclerView = root.findViewById(R.id.recyclerview);

        //无文件显示区 初始化
        emptyView = root.findViewById(R.id.empty_view);

        // The list stays visible until the first emitted list says otherwise.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //默认显示文件列表状态
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // Tied to the view's lifecycle, so updates arrive only while it is started and stop
        // once the view is destroyed.
        pageViewModel.list.observe(getViewLifecycleOwner(), new Observer<List<DummyContent.DummyItem>>() {
            @Override
            public void onChanged(List<DummyContent.DummyItem> listItems) {
                updateList(listItems);
            }
        });
    }


    /**
     * @param map
     * @return void
     * @Description: 根据当前 选项页  获取对应的数据文件列表 递送给列表处理
     */
    private void setDataOnFragments(HashMap<String, List<DummyContent.DummyItem>> map) {
        List data;
        String docType = "";//文件类型字符串

        //向docType赋当前选项卡 类型 wx /pdf/ /doc /xls /ppt
        if (positionIndex == 1) docType = "wx";
        // Example: the third tab gives positionIndex 3, which selects the "doc" list.
        if (positionIndex == 2) docType = "pdf";
        if (positionIndex == 3) docType = "doc";
        if (positionIndex == 4) docType = "xls";
        if (positionIndex == 5) docType = "ppt";

        // An index outside 1 to 5 leaves docType unmatched, and a key that was never built also
        // returns null.
        data = map.get(docType);

        // With no list for this key, setList is skipped, nothing is emitted, and the list view
        // keeps its default visible state.
        if (data != null) {
            Log.e("\u76d1\u542c2--", "\u76d1\u542c\u76d1\u542c\u76d1\u542c\u76d1\u542c" + data);
            pageViewModel.setList(data);
        }
    }


    /**
     * @param data
     * @return void
     * @Description: 数据需进进行动态更新
     */

    private void updateList(List<DummyContent.DummyItem> data) {

        // Guards against a delivery after the view is gone, since recyclerView and emptyView
        // belong to it.
        if (getView() == null) {
            return;
        } else {
            System.out.println(data);
            System.out.println("lllllllllll");
            // A non-empty list shows the RecyclerView. An empty one hides it and shows the empty
            // view.
            if (data.size() > 0) {  //有文件数据 显示文件列表  隐藏无文件界面
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                if (getContext() == null) {
                    return;
                }
                // The adapter is created only when none is attached, and it keeps the list it was
                // given.
                fileListAdapter = (SimpleItemRecyclerViewAdapter) recyclerView.getAdapter();

                if (fileListAdapter == null) {
                    recyclerView.setAdapter(new SimpleItemRecyclerViewAdapter(this.getContext(), this, data));
                }

            } else {   //无文件数据  隐藏文件列表显示
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Binds DummyItem rows to the document item layout. Each row's item travels through the view
     * tag to the shared click listener.
     */
    public static class SimpleItemRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder> {

        private final List<DummyContent.DummyItem> mValues;
        private final Context context;
        private final PlaceholderFragment parentFragment;

        //定义的单击响应监听事件变量
        private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the DummyItem stored in onBindViewHolder, so every row can share
                // this one listener.
                DummyContent.DummyItem item = (DummyContent.DummyItem) v.getTag();

                Intent intent = new Intent();
                intent.setAction("XhyBroadCastActionWeeFileUp");
                intent.putExtra("filePath", item.filePath);
                intent.putExtra("fileSize", item.fileSize);
                context.sendBroadcast(intent);
                // The activity can be null if the fragment is already detached, so the finish call
                // is skipped then.
                if (parentFragment.getActivity() != null) parentFragment.getActivity().finish();
            }
        };

        SimpleItemRecyclerViewAdapter(Context context, PlaceholderFragment parent, List<DummyContent.DummyItem> items) {
            this.context = context;
            mValues = items;
            parentFragment = parent;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xhy_item_doc_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            // The suffix checks run one after another on the lowercased title. For example,
            // "Report.DOCX" becomes "report.docx" and matches only the word check.
            if (mValues.get(position).title.toLowerCase().endsWith(".pdf")) {
                holder.imageView.setImageResource(R.mipmap.icon_pdf);
            }
            if (mValues.get(position).title.toLowerCase().endsWith(".doc") || mValues.get(position).title.toLowerCase().endsWith(".docx")) {
                holder.imageView.setImageResource(R.mipmap.icon_word);
            }
            if (mValues.get(position).title.toLowerCase().endsWith(".xls") || mValues.get(position).title.toLowerCase().endsWith(".xlsx")) {
                holder.imageView.setImageResource(R.mipmap.icon_xls);
            }
            if (mValues.get(position).title.toLowerCase().endsWith(".ppt") || mValues.get(position).title.toLowerCase().endsWith(".pptx")) {
                holder.imageView.setImageResource(R.mipmap.icon_ppt);
            }
            // The type label is always cleared. The icon alone shows the file type.
            holder.fileTypeTv.setText("");
            holder.fileNameTextView.setText(mValues.get(position).title);
            holder.fileSizeTextView.setText(mValues.get(position).fileSize);
            holder.fileDateTime.setText(mValues.get(position).dateTime);
            // Sets the tag the click listener reads back.
            holder.itemView.setTag(mValues.get(position));
            holder.itemView.setOnClickListener(mOnClickListener);
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView imageView;
            final TextView fileNameTextView;
            final TextView fileTypeTv;
            final TextView fileSizeTextView;
            final TextView fileDateTime;

            ViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.file_iv);
                fileNameTextView = view.findViewById(R.id.file_name_tv);
                fileTypeTv = view.findViewById(R.id.file_type_tv);
                fileSizeTextView = view.findViewById(R.id.file_size_tv);
                fileDateTime = view.findViewById(R.id.file_time);
            }
        }
    }
}
