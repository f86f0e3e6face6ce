/*
 * Lets one RxJava Action1 stand in for several callbacks: kind picks which static handler gets the
 * emitted value, and first and second are arguments fixed at construction. Kind 0 forwards an
 * AdvertisementRecord to BelreDexInterfaceBle, kinds 6 and 7 go to DeviceSetupPresenter, and every
 * other kind goes to PdfPreviewPresenterImpl.sendReport.
 */
package com.ixrovik.belredex.comms;

import android.content.Context;

import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel;
import com.garrira.app.feature.device.pairing.setup.DeviceSetupPresenter;
import com.garrira.app.feature.usage.common.domain.model.SharedReport;
import com.garrira.app.feature.usage.preview.ui.presenter.PdfPreviewPresenterImpl;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import advertisement.AdvertisementRecord;

public final class ActionDispatcher implements Action1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionDispatcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void call(Object obj) {
        Context context;
        switch (kind) {
            case 0:
                ((BelreDexInterfaceBle) first).forwardSyncAdvertisement((Subscriber) second, (AdvertisementRecord) obj);
                return;
            case 6:
                DeviceSetupPresenter.fetchPrescriptionReminders((DeviceSetupPresenter) first, (DevicePresentationModel) second, (List) obj);
                return;
            case 7:
                DeviceSetupPresenter.subscribeReminderUpdates((DeviceSetupPresenter) first, (Observable) second, (DevicePresentationModel) obj);
                return;
        }
        // Every kind but 0, 6 and 7 lands here, so first and second must then be a
        // PdfPreviewPresenterImpl and a Context, or the casts throw.
        context = (Context) second;
        PdfPreviewPresenterImpl.sendReport((PdfPreviewPresenterImpl) first, context, (SharedReport) obj);
    }
}
