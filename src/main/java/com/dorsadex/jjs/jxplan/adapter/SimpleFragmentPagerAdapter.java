/*
 * Supplies two tabs. Each page is a JxPlanUserHomeFragment whose type is one more than its tab
 * index, and each tab is titled from tabTitles.
 */
package com.dorsadex.jjs.jxplan.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorsadex.jjs.jxplan.fragment.JxPlanUserHomeFragment;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * This count must not exceed the length of tabTitles, because getPageTitle indexes that array
     * directly.
     */
    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[]{ "等待匹配", "匹配成功"};
    private Context context;

    public SimpleFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // Tab 0 gets type 1 and tab 1 gets type 2. FragmentPagerAdapter calls this only when that
        // page's fragment does not already exist.
        return JxPlanUserHomeFragment.newInstance(position + 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        return tabTitles[position];
    }

}
