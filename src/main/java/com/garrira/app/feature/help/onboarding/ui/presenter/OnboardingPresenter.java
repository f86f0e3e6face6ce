/*
 * Presenter for the onboarding pages that takes a RootUtil through its injectable constructor.
 */
package com.garrira.app.feature.help.onboarding.ui.presenter;

import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.common.ui.presenter.contract.MvpView;
import com.garrira.app.feature.auth.root.RootUtil;

import javax.inject.Inject;

/**
 * Presenter of the onboarding pages; it holds the view and the root check it is built with.
 */
public class OnboardingPresenter extends BasePresenter<MvpView> {

    /**
     * Received through the constructor, so it is set before member injection fills BasePresenter's
     * fields.
     */
    private final RootUtil rootUtil;

    @Inject
    public OnboardingPresenter(RootUtil rootUtil) {
        this.rootUtil = rootUtil;
    }
}
