/*
 * Bundles several single-method callbacks behind one type code. As a Function it maps a Cursor row
 * to a reminder (0), a physiological log (1) or an unsynced manual log (any other code). As a
 * ComponentFactory it uses TransportRegistrar for code 0 and the heartbeat controller's factory
 * otherwise. As an Action1 it passes results to SyncAdapter for codes 0 and 1 and ignores the
 * rest. The remaining callbacks do not look at the type.
 */
package com.garrira.app.feature.sync.domain;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.database.Cursor;

import androidx.activity.p_2;

import com.ixrovik.belredex.comms.BelreDexInterface;
import com.ixrovik.belredex.comms.BelreDexNotification;
import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.google.firebase.datatransport.TransportRegistrar;
import com.garrira.app.common.data.sqlite.Db;
import com.garrira.app.feature.auth.account.data.model.Account;
import com.garrira.app.feature.reminder.data.AppReminderDataService;
import com.garrira.app.feature.sync.data.UnsyncedManualLogDataService;
import com.garrira.app.feature.usage.preview.domain.usecase.GetPatientEmailIdUseCaseImpl;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.Util;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import io.sentry.android.core.SentryAndroid;
import io.sentry.Scope;
import io.sentry.IScope;
import io.sentry.ScopeCallback;
import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.hints.Retryable;
import io.sentry.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import com.google.firebase.platforminfo.UserAgentPublisher;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.internal.operators.EmptyObservableHolder;
import rx.internal.util.ScalarSynchronousObservable;

public final class SyncMultiHandler implements Action1, ScopeCallback, Scope.IWithSession, Sentry.OptionsConfiguration, io.sentry.util.HintUtils.SentryConsumer, io.reactivex.functions.Function, ComponentFactory {
    /**
     * Set only by the constructor; the same value picks the branches in apply, create and call at
     * once.
     */
    public final int type;

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            case 0:
                Cursor cursor = (Cursor) obj;
                return AppReminderDataService.mapCursorToReminder(cursor);
            case 1:
                return Db.PhysiologicalLogTable.parseCursor((Cursor) obj);
            default:
                return UnsyncedManualLogDataService.mapCursorToLog((Cursor) obj);
        }
    }

    @Override
    public void accept(Object obj) {
        ((Retryable) obj).setRetry(true);
    }

    @Override
    public void accept(Session session) {
    }

    @Override // ComponentFactory
    public Object create(ComponentContainer container) {
        switch (this.type) {
            case 0:
                return TransportRegistrar.a(container);
            default:
                return com.google.firebase.heartbeatinfo.DefaultHeartBeatController.component().getFactory().create(container);
        }
    }

    @Override
    public void configure(SentryOptions options) {
        int value = SentryAndroid.b;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // There is no default case, so codes other than 0 and 1 return without doing anything.
        switch (this.type) {
            case 0:
                SyncAdapter.acceptManualLogUploadResult(obj);
                return;
            case 1:
                SyncAdapter.onSyncCompleted(obj);
                return;
        }
    }

    public SyncMultiHandler(int type) {
        this.type = type;
    }

    @Override
    public void run(IScope scope) {
        // Clears the whole scope passed in, for every type.
        scope.clear();
    }
}
