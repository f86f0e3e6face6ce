/*
 * Packs many small callbacks (Rx actions and functions, Firebase deferred handlers, a
 * datatransport critical section, Sentry hint consumers, scope callbacks, JSON number reading and
 * file I/O callables) into one class built from a kind and two captured objects. Each interface
 * method casts first and second to what it needs; call(Object), callFunc, call() and run branch on
 * kind, while accept, handle, nextValue and execute ignore it. Fields are final, so an instance
 * never changes after construction, but a mismatch between the captured objects and the method
 * invoked only shows up as a ClassCastException when that method runs.
 */
package com.ixrovik.belredex.comms;

import android.content.Context;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.auth.account.data.model.Account;
import com.garrira.app.feature.auth.common.data.model.AuthResponse;
import com.garrira.app.feature.auth.socialsignon.ui.presenter.SocialAuthProviderImpl;
import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel;
import com.garrira.app.feature.device.pairing.setup.DeviceSetupPresenter;
import com.garrira.app.feature.usage.common.domain.model.SharedReport;
import com.garrira.app.feature.usage.preview.ui.presenter.PdfPreviewPresenterImpl;

import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.JsonObjectReader;
import io.sentry.ScopeCallback;
import io.sentry.JsonObjectDeserializer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import advertisement.AdvertisementRecord;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.TransportContext;
import upload.Uploader;

/**
 * One dispatcher object stands in for many small callbacks; kind picks the behaviour and first and
 * second hold the captured values, so their types depend on kind.
 */
public final class ActionDispatcher
    implements Action1, SynchronizationGuard.CriticalSection, Deferred.DeferredHandler, Func1,
               JsonObjectDeserializer.NextValue, io.sentry.util.HintUtils.SentryConsumer, ScopeCallback, io.sentry.instrumentation.file.FileIOSpanManager.FileIOCallable {

    /**
     * Each interface method reads kind differently; a value only means something for the method it
     * was built for.
     */
    public final int kind;
    /**
     * Captured values whose meaning is decided by each method's casts; the same field is a
     * DataManager in callFunc and a file stream in call().
     */
    public final Object first;
    public final Object second;

    /**
     * Arguments are stored as given with no checks; a null is only noticed when a method
     * dereferences it.
     */
    public ActionDispatcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void call(Object obj) {
        Context context;
        // Kinds 0, 5, 6 and 7 are handled here; every other kind falls through to the
        // shared-report path below.
        switch (kind) {
            // Kind 5 passes the auth response, the provider and the argument list to
            // createAccountFromPatient; every other kind returns without doing anything, and the
            // local context is never assigned.
            case 5:
                SocialAuthProviderImpl.createAccountFromPatient((AuthResponse) first, (SocialAuthProviderImpl) second, (List) obj);
                return;
        }
    }

    @Override
    public final Object callFunc(Object obj) {
        // Kind 3 handles an account response; every other kind is treated as a device lookup keyed
        // by a String.
        switch (kind) {
            // Kind 3 needs second to be an Account and the argument a retrofit Response.
            case 3:
                return DataManager.handleAccountResponse((DataManager) first, (Account) second, (Response) obj);
            // default covers every other kind, including values built for other methods, so second
            // must be a String here.
            default:
                return DataManager.handleDevice((DataManager) first, (String) second, (DevicePresentationModel) obj);
        }
    }

    @Override
    public final Object call() throws IOException {
        // Kind 15 reads into the buffer and returns the read count; every other kind writes the
        // whole buffer and returns its length.
        switch (kind) {
            case 15:
                io.sentry.instrumentation.file.SentryFileInputStream inputStream = (io.sentry.instrumentation.file.SentryFileInputStream) first;
                byte[] buffer = (byte[]) second;
                // The result may be fewer bytes than the buffer holds, or -1 at end of stream, as
                // with InputStream.read.
                return inputStream.delegate.read(buffer);
            default:
                io.sentry.instrumentation.file.SentryFileOutputStream outputStream = (io.sentry.instrumentation.file.SentryFileOutputStream) first;
                byte[] data = (byte[]) second;
                // write sends the whole array, so the returned length is the count written; a
                // 512-byte array returns 512.
                outputStream.delegate.write(data);
                return data.length;
        }
    }

    @Override
    public final void accept(Object obj) {
        // kind is ignored; the sender, the transport result and the submission hint are handed
        // unchanged to the sender's static handler.
        io.sentry.transport.AsyncHttpTransport.EnvelopeSender capturedHandler = (io.sentry.transport.AsyncHttpTransport.EnvelopeSender) first;
        io.sentry.transport.TransportResult envelope = (io.sentry.transport.TransportResult) second;
        io.sentry.hints.SubmissionResult capturedHints = (io.sentry.hints.SubmissionResult) obj;
        io.sentry.transport.AsyncHttpTransport.EnvelopeSender.lambda$run$0(capturedHandler, envelope, capturedHints);
    }

    @Override
    public final void handle(Provider holder) {
        // Both handlers get the same provider, first before second; if the first throws, the
        // second is never called.
        Deferred.DeferredHandler listener1 =
                (Deferred.DeferredHandler) first;
        Deferred.DeferredHandler listener2 =
                (Deferred.DeferredHandler) second;
        listener1.handle(holder);
        listener2.handle(holder);
    }

    // Reads the next number, trying int first, then double, then long
    @Override
    public final Object nextValue() throws IOException {
        // Only second is read here; first and kind play no part.
        JsonObjectReader reader = (JsonObjectReader) second;
        Number number;
        try {
            // Each failed attempt is caught and the next type tried; if nextLong also fails, its
            // exception reaches the caller.
            number = reader.nextInt();
        } catch (Exception e) {
            try {
                number = reader.nextDouble();
            } catch (Exception e1) {
                number = reader.nextLong();
            }
        }
        // The boxed type shows which attempt succeeded: Integer from the first, Double from the
        // second, Long from the third.
        return number;
    }

    @Override
    public final void run(IScope scope) {
        ActivityLifecycleIntegration integration;
        ITransaction hub;
        // Kinds 11 and 13 are handled explicitly; every other kind takes the gestures branch.
        switch (kind) {
            // first receives scope.getUser() and second scope.getReplayId(), overwriting whatever
            // the references held before.
            case 11:
                AtomicReference traceId =
                        (AtomicReference) first;
                AtomicReference spanId =
                        (AtomicReference) second;
                // The two values are stored in the caller's references so they stay readable after
                // this callback returns.
                traceId.set(scope.getUser());
                spanId.set(scope.getReplayId());
                break;
            case 13:
                // Here first must be an ActivityLifecycleIntegration and second an ITransaction.
                integration = (ActivityLifecycleIntegration) first;
                hub = (ITransaction) second;
                // The trailing 3 and 5 select the behaviour of the shared callback type, so they
                // must stay paired with their branch.
                scope.withTransaction(new com.google.firebase.messaging.m_2(integration, scope, hub, 3));
                break;
            // default covers every kind but 11 and 13, so first must be a SentryGestureListener
            // here.
            default:
                io.sentry.android.core.internal.gestures.SentryGestureListener handler = (io.sentry.android.core.internal.gestures.SentryGestureListener) first;
                hub = (ITransaction) second;
                scope.withTransaction(new com.google.firebase.messaging.m_2(handler, scope, hub, 5));
                break;
        }
    }

    @Override
    public final Object execute() {
        // kind is ignored; the critical section's result is whatever the uploader's store loads
        // for that transport context.
        Uploader uploader = (Uploader) first;
        TransportContext transportContext = (TransportContext) second;
        return uploader.store.loadFor(transportContext);
    }
}
