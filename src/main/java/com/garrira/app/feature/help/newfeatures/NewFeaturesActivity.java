/*
 * Builds a pager of "what's new" pages from ResourceHelper's feature list, with a paging indicator
 * and one button that advances or closes. The presenter is attached after injection and detached
 * in onDestroy. The feature count drives the indicator, the button label and the point where a
 * click finishes the screen.
 */
package com.garrira.app.feature.help.newfeatures;

import android.os.Bundle;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.garrira.R;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.data.ResourceHelper;
import com.garrira.app.common.ui.presenter.contract.MvpView;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.feature.help.onboarding.ui.view.PagingIndicator;
import com.garrira.app.feature.help.onboarding.ui.view.adapter.OnboardingAdapter;

import javax.inject.Inject;

/**
 * What is new in this version: a page for each of ResourceHelper's new features; the button goes
 * to the next page and closes the screen on the last.
 */
public class NewFeaturesActivity extends BaseActivity implements MvpView {

    /**
     * Both fields are package-visible so NewFeaturesActivity_MembersInjector can set them during
     * inject.
     */
    @Inject
    NewFeaturesPresenter presenter;
    @Inject
    Analytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before attachView and onStart, because both use injected fields.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_new_features);
        presenter.attachView(this);

        // The feature objects are split into three parallel arrays because OnboardingAdapter takes
        // them that way; index i in each array describes page i.
        ResourceHelper.NewFeatureResource[] features = ResourceHelper.getNewFeatureResources();
        int[] titles = new int[features.length];
        int[] descriptions = new int[features.length];
        int[] images = new int[features.length];
        for (int i = 0; i < features.length; i++) {
            titles[i] = features[i].getPageTitle();
            descriptions[i] = features[i].getPageDescription();
            images[i] = features[i].getPageImage();
        }

        ViewPager pager = findViewById(R.id.new_features_pager);
        PagingIndicator indicator = findViewById(R.id.new_features_indicator);
        Button next = findViewById(R.id.new_features_next);
        pager.setAdapter(new OnboardingAdapter(getSupportFragmentManager(), titles, descriptions, images));
        indicator.setPageCount(features.length);
        // Sets the label for page 0: a single feature shows done right away.
        next.setText(features.length > 1 ? R.string.next : R.string.done);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentPage(position);
                // With 3 features, selecting position 2 shows done, and going back to position 1
                // shows next again.
                next.setText(position == features.length - 1 ? R.string.done : R.string.next);
            }
        });
        next.setOnClickListener(view -> {
            // With 3 features, a click on page 1 moves to page 2, and a click on page 2 finishes.
            // With no features, 0 < -1 is false and the first click finishes.
            if (pager.getCurrentItem() < features.length - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the screen is tracked again each time it returns to the
        // foreground.
        analytics.trackScreen(this, "New features");
    }

    @Override
    protected void onDestroy() {
        // Detached before super so the presenter lets go of the view while the activity still
        // exists.
        presenter.detachView();
        super.onDestroy();
    }
}
