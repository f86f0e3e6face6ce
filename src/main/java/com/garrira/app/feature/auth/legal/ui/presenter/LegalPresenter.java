/*
 * Drives the legal acceptance screen. The Next button is enabled only while both boxes are
 * checked, and the same rule is applied again when Next is clicked.
 */
package com.garrira.app.feature.auth.legal.ui.presenter;

import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics;
import com.garrira.app.feature.auth.legal.ui.presenter.contract.LegalMvpView;

import javax.inject.Inject;

/**
 * Drives the legal terms screen: the user goes on only once both the terms of use and the privacy
 * policy are accepted.
 */
public class LegalPresenter extends BasePresenter<LegalMvpView> {

    private final AuthAnalytics authAnalytics;

    @Inject
    public LegalPresenter(AuthAnalytics authAnalytics) {
        this.authAnalytics = authAnalytics;
    }

    public void onAcceptanceChanged(boolean termsAccepted, boolean privacyAccepted) {
        // checkViewAttached runs before getMvpView in both methods, so the view is confirmed
        // attached before the presenter uses it.
        checkViewAttached();
        getMvpView().showNextEnabled(termsAccepted && privacyAccepted);
    }

    public void onNextClicked(boolean termsAccepted, boolean privacyAccepted) {
        checkViewAttached();
        // Both flags are checked again at click time rather than trusting the button state. If
        // either is false, the button is turned off instead of accepting.
        if (termsAccepted && privacyAccepted) {
            getMvpView().showLegalAccepted();
        } else {
            getMvpView().showNextEnabled(false);
        }
    }
}
