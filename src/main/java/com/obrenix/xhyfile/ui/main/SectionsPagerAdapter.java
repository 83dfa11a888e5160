/*
 * Supplies the tabbed pages: one PlaceholderFragment per tab title, with each page's 0-based
 * position shifted to the 1-based section number the fragment expects.
 */
package com.obrenix.xhyfile.ui.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.obrenix.xhyfile.R;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }
    //ViewPage滑动选项卡移动时调用
    @Override
    public Fragment getItem(final int position) {
        // Position 0 becomes section 1, which PlaceholderFragment maps to the "wx" list. Position
        // 4 becomes section 5, "ppt".
        int newPosition = position + 1;//滑动选项卡移动位置
        Log.d("WY+",  "\u8fd0\u884c\u7b2c\u51e0\u6b21\uff1a" + newPosition);//滑动到第几位置
        return PlaceholderFragment.newInstance(newPosition);
    }

    //选项卡文件分类 标题
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles use the same index as getItem, so tab order and content stay aligned.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    //选项卡总量计数
    @Override
    public int getCount() {
        return TAB_TITLES.length;//选项卡总数
    }

    //切换选项卡数，添加之后自动生产选项卡
    private final static int[] TAB_TITLES = new int[]{
        R.string.xhy_tab_text_0,
        R.string.xhy_tab_text_1,
        R.string.xhy_tab_text_2,
        R.string.xhy_tab_text_3,
        R.string.xhy_tab_text_4};

}
