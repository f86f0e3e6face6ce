/*
 * Acts as the subscribe step of an rx.Single for three unrelated services, and carries one
 * argument besides the target. On each subscription it passes target, argument and the incoming
 * SingleSubscriber to a static method chosen by kind. The caller must therefore pair kind with a
 * target and an argument of the matching types.
 */
package com.garrira.app.feature.auth.auth0.domain;

import com.garrira.app.feature.peakflow.data.PeakFlowDataService;
import com.garrira.app.feature.peakflow.data.model.PeakFlow;
import com.garrira.app.feature.prescription.common.data.DosagePeriodDataService;
import com.garrira.app.feature.prescription.common.data.model.DosagePeriod;

import rx.SingleSubscriber;

// Hands the subscriber, target and argument to the subscribe callback selected by kind.
public final class SubscribeDispatch implements rx.Single.OnSubscribe  {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SubscribeDispatch(int kind, java.lang.Object target, java.lang.Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void call(java.lang.Object subscriber) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        // kind 0 takes an AuthenticatorAgentImpl target with a String argument, and kind 1 a
        // PeakFlowDataService with a PeakFlow. Any other value takes a DosagePeriodDataService
        // with a DosagePeriod. Mismatched types throw ClassCastException when the Single is
        // subscribed.
        switch (kind) {
            case 0: {
                com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgentImpl.subscribeWithString(
                        (com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgentImpl) target,
                        ( java.lang.String) argument, (rx.SingleSubscriber) subscriber);
                return;
            }
            case 1: {
                PeakFlowDataService.subscribeWithPeakFlow((PeakFlowDataService) target, (PeakFlow) argument, (SingleSubscriber) subscriber);
                return;
            }
            default: {
                DosagePeriodDataService.subscribeWithDosagePeriod(
                        (DosagePeriodDataService) target,
                        (DosagePeriod) argument, (SingleSubscriber) subscriber);
                return;
            }
        }
    }
}
