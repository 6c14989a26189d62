package com.belsara.dianda.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their tab titles, for a ViewPager under a tab strip. Built with an
 * activity it uses the activity's fragment manager, built with a fragment its child manager.
 */
public class SimpeViewPaperAdaper extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public SimpeViewPaperAdaper(FragmentActivity activity, List<Fragment> fragments, List<String> titles) {
        this(activity.getSupportFragmentManager(), fragments, titles);
    }

    public SimpeViewPaperAdaper(Fragment fragment, List<Fragment> fragments, List<String> titles) {
        this(fragment.getChildFragmentManager(), fragments, titles);
    }

    private SimpeViewPaperAdaper(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
