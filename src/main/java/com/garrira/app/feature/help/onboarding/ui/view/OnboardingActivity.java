/*
 * Shows a fixed set of introductory pages in a pager with a paging indicator, plus buttons that
 * open login or registration. The page content comes from three constant arrays that
 * OnboardingAdapter reads by index. The presenter is attached after injection and detached in
 * onDestroy.
 */
package com.garrira.app.feature.help.onboarding.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.garrira.R;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.ui.presenter.contract.MvpView;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.feature.auth.login.ui.view.LoginActivity;
import com.garrira.app.feature.help.onboarding.ui.presenter.OnboardingPresenter;
import com.garrira.app.feature.help.onboarding.ui.view.adapter.OnboardingAdapter;
import com.garrira.app.feature.register.ui.view.RegisterActivity;

import javax.inject.Inject;

/**
 * The pages that introduce the app to a user who is not signed in, with the way on to logging in
 * or signing up.
 */
public class OnboardingActivity extends BaseActivity implements MvpView {

    /**
     * The three arrays are parallel and must stay the same length: index i in each describes page
     * i, and the page count comes from PAGE_TITLES alone.
     */
    private static final int[] PAGE_TITLES = {R.string.onboarding_page_1_title,
            R.string.onboarding_page_2_title, R.string.onboarding_page_3_title};
    private static final int[] PAGE_DESCRIPTIONS = {R.string.onboarding_page_1_description,
            R.string.onboarding_page_2_description, R.string.onboarding_page_3_description};
    private static final int[] PAGE_IMAGES = {R.drawable.ic_onboarding_page_1,
            R.drawable.ic_onboarding_page_2, R.drawable.ic_onboarding_page_3};

    @Inject
    OnboardingPresenter presenter;
    @Inject
    Analytics analytics;

    /**
     * The caller's flags are added to the intent unchanged, so the caller controls how the
     * activity stack is treated.
     */
    public static Intent getOnboardingActivityIntent(Context context, int flags) {
        Intent intent = new Intent(context, OnboardingActivity.class);
        intent.addFlags(flags);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before attachView and onStart, because both use injected fields.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_onboarding);
        presenter.attachView(this);

        ViewPager pager = findViewById(R.id.onboarding_pager);
        PagingIndicator indicator = findViewById(R.id.onboarding_indicator);
        pager.setAdapter(new OnboardingAdapter(getSupportFragmentManager(), PAGE_TITLES, PAGE_DESCRIPTIONS, PAGE_IMAGES));
        indicator.setPageCount(PAGE_TITLES.length);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator in step with swipes; there is no button here that changes
                // the page.
                indicator.setCurrentPage(position);
            }
        });

        // The login and sign-up screens are started without finishing this one, so Back returns to
        // onboarding.
        findViewById(R.id.onboarding_login).setOnClickListener(view -> startActivity(LoginActivity.getIntent(this, "")));
        findViewById(R.id.onboarding_sign_up).setOnClickListener(view -> startActivity(RegisterActivity.getIntent(this)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so each return to the foreground is tracked again.
        analytics.trackScreen(this, "Onboarding");
    }

    @Override
    protected void onDestroy() {
        // Detached before super so the presenter lets go of the view while the activity still
        // exists.
        presenter.detachView();
        super.onDestroy();
    }
}
