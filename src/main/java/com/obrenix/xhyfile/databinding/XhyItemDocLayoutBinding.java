/*
 * Holds typed references to the icon and the name, size, time and type text views of one document
 * row from the xhy_item_doc_layout layout. Rows are inflated detached, optionally added to parent,
 * then bound by id. A missing view raises a NullPointerException naming it, and a root that is not
 * a RelativeLayout raises ClassCastException.
 */
package com.obrenix.xhyfile.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.xhyfile.R;

public final class XhyItemDocLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fileIv;

  @NonNull
  public final TextView fileNameTv;

  @NonNull
  public final TextView fileSizeTv;

  @NonNull
  public final TextView fileTime;

  @NonNull
  public final TextView fileTypeTv;

  private XhyItemDocLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView fileIv,
      @NonNull TextView fileNameTv, @NonNull TextView fileSizeTv, @NonNull TextView fileTime,
      @NonNull TextView fileTypeTv) {
    this.rootView = rootView;
    this.fileIv = fileIv;
    this.fileNameTv = fileNameTv;
    this.fileSizeTv = fileSizeTv;
    this.fileTime = fileTime;
    this.fileTypeTv = fileTypeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XhyItemDocLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XhyItemDocLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so bind always receives the row's own root view.
    View root = inflater.inflate(R.layout.xhy_item_doc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XhyItemDocLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Views are resolved in the order file_iv, file_name_tv, file_size_tv, file_time,
    // file_type_tv; id always holds the one just tried, so the message after the block names the
    // first view absent from the layout.
    missingId: {
      id = R.id.file_iv;
      ImageView fileIv = rootView.findViewById(id);
      if (fileIv == null) {
        break missingId;
      }

      id = R.id.file_name_tv;
      TextView fileNameTv = rootView.findViewById(id);
      if (fileNameTv == null) {
        break missingId;
      }

      id = R.id.file_size_tv;
      TextView fileSizeTv = rootView.findViewById(id);
      if (fileSizeTv == null) {
        break missingId;
      }

      id = R.id.file_time;
      TextView fileTime = rootView.findViewById(id);
      if (fileTime == null) {
        break missingId;
      }

      id = R.id.file_type_tv;
      TextView fileTypeTv = rootView.findViewById(id);
      if (fileTypeTv == null) {
        break missingId;
      }

      // The constructor is private, so this call, reached directly or through either inflate
      // method, is the only way to obtain an instance.
      return new XhyItemDocLayoutBinding((RelativeLayout) rootView, fileIv, fileNameTv, fileSizeTv,
          fileTime, fileTypeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
