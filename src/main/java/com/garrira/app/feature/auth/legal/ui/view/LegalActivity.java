/*
 * Shows the terms of use and the privacy policy in a WebView. When acceptance is required, it
 * forwards both checkbox states to LegalPresenter on every change and again on next. The presenter
 * answers through showNextEnabled and showLegalAccepted; the latter sets RESULT_OK and, on a first
 * run, opens LocationActivity before finishing. The two intent extras are read once in onCreate
 * and fix the screen's mode for its whole life.
 */
package com.garrira.app.feature.auth.legal.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.garrira.R;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.feature.auth.legal.ui.presenter.LegalPresenter;
import com.garrira.app.feature.auth.legal.ui.presenter.contract.LegalMvpView;

import javax.inject.Inject;

/**
 * The terms of use and the privacy policy. To accept them the user ticks both and goes on (on a
 * first run to the location permission screen); otherwise they are only shown, as accepted.
 */
public class LegalActivity extends BaseActivity implements LegalMvpView {

    /**
     * Keys of the two booleans that getStartIntent writes and onCreate reads; a missing extra
     * reads as false.
     */
    private static final String EXTRA_ACCEPTANCE_REQUIRED = "acceptance_required";
    private static final String EXTRA_FIRST_RUN = "first_run";

    @Inject
    LegalPresenter legalPresenter;
    @Inject
    Analytics analytics;

    TextView textTerms;
    TextView textPrivacy;
    CheckBox checkTermsAccepted;
    CheckBox checkPrivacyAccepted;
    Button btnNext;
    ImageButton btnScrollDown;
    View legalLayout;
    WebView webView;
    TextView legal_textView;
    Toolbar toolbar;
    NestedScrollView scrollView;
    FrameLayout btnContainer;

    private boolean isAcceptanceRequired;
    private boolean isFirstRun;

    /**
     * @param isAcceptanceRequired the user must accept both documents to go on
     * @param isFirstRun once accepted, the location permission screen follows
     */
    public static Intent getStartIntent(Context context, boolean isAcceptanceRequired, boolean isFirstRun) {
        Intent intent = new Intent(context, LegalActivity.class);
        intent.putExtra(EXTRA_ACCEPTANCE_REQUIRED, isAcceptanceRequired);
        intent.putExtra(EXTRA_FIRST_RUN, isFirstRun);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);
        ButterKnife.bind(this);
        // Injection must come before attachView, which uses the injected legalPresenter.
        getActivityComponent().inject(this);
        legalPresenter.attachView(this);

        isAcceptanceRequired = getIntent().getBooleanExtra(EXTRA_ACCEPTANCE_REQUIRED, false);
        isFirstRun = getIntent().getBooleanExtra(EXTRA_FIRST_RUN, false);

        toolbar.setTitle(R.string.legal_title);
        toolbar.setNavigationOnClickListener(view -> finish());
        webView.setWebViewClient(new WebViewClient());
        showDocument(R.string.terms_file);

        if (isAcceptanceRequired) {
            legal_textView.setText(R.string.legal_accept_description);
            // The starting states are sent at once, so the next button reflects the boxes before
            // any change event arrives.
            legalPresenter.onAcceptanceChanged(checkTermsAccepted.isChecked(), checkPrivacyAccepted.isChecked());
        } else {
            // Shown after the fact: both were accepted, nothing to go on to.
            legal_textView.setText(R.string.legal_accepted_description);
            // termsCheckChanged and privacyCheckChanged reach the presenter only when
            // isAcceptanceRequired is true, so these forced ticks are never reported as an
            // acceptance.
            checkTermsAccepted.setChecked(true);
            checkPrivacyAccepted.setChecked(true);
            checkTermsAccepted.setEnabled(false);
            checkPrivacyAccepted.setEnabled(false);
            btnContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        analytics.trackScreen(this, "Legal");
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, so the presenter stops holding this activity as it is
        // torn down.
        legalPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Loads the document whose address is in the given string resource, then returns the outer
     * scroll to the top so the new text starts at its beginning.
     */
    private void showDocument(int fileResId) {
        webView.loadUrl(getString(fileResId));
        scrollView.scrollTo(0, 0);
    }

    void termsLayoutClicked() {
        showDocument(R.string.terms_file);
    }

    void privacyLayoutClicked() {
        showDocument(R.string.privacy_file);
    }

    /**
     * The new value of this box is paired with the current value of the other, so the presenter
     * always sees both states; in the view-only mode the change is ignored.
     */
    void termsCheckChanged(CompoundButton button, boolean checked) {
        if (isAcceptanceRequired) {
            legalPresenter.onAcceptanceChanged(checked, checkPrivacyAccepted.isChecked());
        }
    }

    void privacyCheckChanged(CompoundButton button, boolean checked) {
        if (isAcceptanceRequired) {
            legalPresenter.onAcceptanceChanged(checkTermsAccepted.isChecked(), checked);
        }
    }

    /**
     * The scroll down button brings the acceptance into view and gives way to next.
     */
    void onNextButtonClicked(View view) {
        // Both buttons share this handler and are told apart by id: the scroll down button reveals
        // the acceptance area and swaps itself for next, and any other view counts as next.
        if (view.getId() == R.id.btn_scroll_down) {
            scrollView.fullScroll(View.FOCUS_DOWN);
            btnScrollDown.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        } else {
            // The presenter gets both box states again here instead of relying on its last
            // onAcceptanceChanged call.
            legalPresenter.onNextClicked(checkTermsAccepted.isChecked(), checkPrivacyAccepted.isChecked());
        }
    }

    @Override
    public void showNextEnabled(boolean enabled) {
        btnNext.setEnabled(enabled);
        // A disabled button is drawn at half opacity, 0.5 against 1.0, so its state is visible as
        // well as enforced.
        btnNext.setAlpha(enabled ? 1.0f : 0.5f);
    }

    @Override
    public void showLegalAccepted() {
        // RESULT_OK tells a caller that started this screen for a result that the documents were
        // accepted; finish runs in both branches.
        setResult(RESULT_OK);
        if (isFirstRun) {
            startActivity(new Intent(this, LocationActivity.class));
        }
        finish();
    }
}
