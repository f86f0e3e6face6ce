/*
 * Supplies onboarding pages to a fragment pager. Each page fragment is built from the entries at
 * the same index in three parallel int arrays. The page count comes from the titles array alone,
 * so the description and image arrays must be at least as long.
 */
package com.garrira.app.feature.help.onboarding.ui.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garrira.app.feature.help.onboarding.ui.view.PageFragment;

public class OnboardingAdapter extends FragmentPagerAdapter {

    private int[] pageTitles;
    private int[] pageDescriptions;
    private int[] pageImages;

    public OnboardingAdapter(FragmentManager fm, int[] pageTitles, int[] pageDescriptions, int[] pageImages) {
        super(fm);

        this.pageTitles = pageTitles;
        this.pageDescriptions = pageDescriptions;
        this.pageImages = pageImages;
    }

    @Override
    public int getCount() {
        return pageTitles.length;
    }

    @Override
    public Fragment getItem(int index) {
        // The index runs from 0 to getCount() - 1, and each call builds a new fragment instance.
        return PageFragment.newInstance(pageTitles[index], pageDescriptions[index], pageImages[index]);
    }
}
