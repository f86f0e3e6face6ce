/*
 * Packs a deferred call into one Runnable. The constructor stores a kind code, a target and an
 * argument, and run() switches on the kind, casts both objects to the types that branch expects
 * and calls into the target. Kinds 0 to 12 each have their own branch, and any other value falls
 * to the default. The caller must pair each kind with matching object types, because a mismatch
 * only shows up as a ClassCastException once run() executes.
 */
package app.core;

import com.google.firebase.inject.Provider;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.LongSparseArray;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.garrira.app.feature.auth.forgotpassword.ui.view.ForgotPasswordCodeFragment;
import com.garrira.app.feature.register.ui.view.RegisterActivity;

import androidx.core.content.res.ResourcesCompat;

import io.sentry.SentryOptions;
import io.sentry.android.core.SentryPerformanceProvider;
import io.sentry.IHub;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.firebase.components.LazySet;

import v4.ScanScheduler;

public final class DispatchRunnable
    implements Runnable
{

    /**
     * Selects the branch in run(); it is fixed at construction, so an instance always performs the
     * same call.
     */
    public final int kind;
    /**
     * Receiver of the call; its expected type depends on kind, for example a LazySet for kind 5 or
     * a Map.Entry whose key is the handler for kind 6.
     */
    public final Object target;
    public final Object argument;

    /**
     * Runs for kind 12. The AtomicBoolean in argument lets only the first caller past
     * compareAndSet, so later runs sharing that flag return at once. Both app start spans are
     * stopped before the null checks on app and activityCallback, so they end even when there is
     * nothing to unregister.
     */
    private void unregisterLifecycle()
        {
        io.sentry.android.core.SentryPerformanceProvider$1 owner = (io.sentry.android.core.SentryPerformanceProvider$1) target;
        AtomicBoolean unregistered = (AtomicBoolean) argument;
        if (!unregistered.compareAndSet(false, true))
            {
            return;
            }
        SentryPerformanceProvider provider = owner.this$0;
        // Holding the provider's lock keeps reading app and activityCallback and unregistering as
        // one step.
        synchronized (provider)
            {
            io.sentry.android.core.performance.AppStartMetrics appStart =
                    io.sentry.android.core.performance.AppStartMetrics.getInstance();
            appStart.sdkInitTimeSpan.stop();
            appStart.appStartSpan.stop();
            Application application = provider.app;
            if (application == null)
                {
                return;
                }
            Application.ActivityLifecycleCallbacks lifecycleHandler = provider.activityCallback;
            if (lifecycleHandler == null)
                {
                return;
                }
            application.unregisterActivityLifecycleCallbacks(lifecycleHandler);
            }
        }

    @Override
    public void run()
        {
        switch (kind)
        {
        case 0: // '\0'
            androidx.appcompat.app.AppCompatDelegate.SerialExecutor delegate =
                    (androidx.appcompat.app.AppCompatDelegate.SerialExecutor) target;
            Runnable local = (Runnable) argument;
            // The delegate is always notified, even when the wrapped runnable throws; the
            // exception still propagates after delegate.scheduleNext() runs.
            try
                {
                local.run();
                }
            finally
                {
                delegate.scheduleNext();
                }
            break;

        case 1: // '\001'
            AndroidComposeViewAccessibilityDelegateCompat accessibilityDelegateCompat =
                    (AndroidComposeViewAccessibilityDelegateCompat) target;
            ((AndroidComposeViewAccessibilityDelegateCompat.j) null).a(accessibilityDelegateCompat, (LongSparseArray) argument);
            break;

        // Kind 2 hands the loaded Typeface straight to the font callback, on whatever thread runs
        // this.
        case 2: // '\002'
            ((ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) argument);
            break;

        case 3: // '\003'
            ScanScheduler monitor = (ScanScheduler) target;
            Context context = (Context) argument;
            // The scan receives the application context obtained from argument, not argument
            // itself.
            monitor.scanner.backgroundScan(context.getApplicationContext());
            break;
        case 4: // '\004'
            JobService jobService = (JobInfoSchedulerService) target;
            JobParameters jobParameters =
                (JobParameters) argument;
            // Passing false tells the JobScheduler that the job is done and needs no rescheduling.
            jobService.jobFinished(jobParameters, false);
            break;

        case 5: // '\005'
            LazySet emailInitializer = (LazySet) target;
            Provider holder = (Provider) argument;
            // Locking the set keeps the null check on actualSet and the add as one step, so a holder
            // cannot be dropped if actualSet is filled in between.
            synchronized (emailInitializer)
                {
                if (emailInitializer.actualSet == null)
                    {
                    // actualSet not available yet: keep the provider for later
                    emailInitializer.providers.add(holder);
                    }
                else
                    {
                    // Once actualSet exists, the holder is resolved right away and its result stored
                    // instead of the holder itself.
                    emailInitializer.actualSet.add(holder.get());
                    }
                }
            break;

        case 6: // '\006'
            Map.Entry entry = (Map.Entry) target;
            Event event = (Event) argument;
            ((EventHandler) entry.getKey()).handle(event);
            break;

        case 7: // '\007'
            com.google.firebase.messaging.FcmLifecycleCallbacks worker =
                (com.google.firebase.messaging.FcmLifecycleCallbacks) target;
            Intent intent = (Intent) argument;
            com.google.firebase.messaging.FcmLifecycleCallbacks.logNotificationOpen(intent);
            break;

        case 8: // '\b'
            ForgotPasswordCodeFragment fragment =
                (ForgotPasswordCodeFragment) target;
            String email = (String) argument;
            // This kind and kind 9 both pass the instance and the posted string to a static
            // handler on the receiver's class.
            ForgotPasswordCodeFragment.handlePostedText(fragment, email);
            break;

        case 9: // '\t'
            RegisterActivity activity =
                (RegisterActivity) target;
            String email2 = (String) argument;
            RegisterActivity.handlePostedText(activity, email2);
            break;

        case 10: // '\n'
            ((IHub) target).flush(((SentryOptions) argument).getFlushTimeoutMillis());
            break;

        case 11: // '\013'
            io.sentry.android.core.ActivityFramesTracker enableScreenTracking =
                (io.sentry.android.core.ActivityFramesTracker) target;
            Activity activity3 = (Activity) argument;
            enableScreenTracking.frameMetricsAggregator.mInstance.add(activity3);
            break;

        case 12: // '\f'
            unregisterLifecycle();
            break;

        // Every kind outside 0 to 12 lands here and persists the collection under the file name
        // breadcrumbs.json.
        default:
            ((io.sentry.cache.PersistingScopeObserver) target).store((Collection) argument, "breadcrumbs.json");
            break;
        }
        }

    /**
     * No checks are made here; an unknown kind is accepted and is later handled by the default
     * branch.
     */
    public DispatchRunnable(int kind, Object target, Object argument)
        {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        }
}
