/*
 * Runs one deferred UI or SDK task, chosen by an integer code, against a single untyped target
 * object, so that one Runnable class can be posted for many unrelated jobs. The constructor stores
 * the target and the code. run casts the target to the type that the chosen branch expects and
 * calls into it, so each caller must pair a code with a matching object or the cast throws. Most
 * branches hand off to one method on the target. The longer ones replay a hover event, show the
 * soft keyboard, or write a profiling config file.
 */
package androidx.activity

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.AndroidComposeView
import androidx.core.widget.ContentLoadingProgressBar
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.search.SearchView
import com.google.android.material.search.SearchViewAnimationHelper
import com.google.android.material.search.SearchViewAnimatorListener
import com.garrira.app.common.data.Util
import com.garrira.app.feature.auth.forgotpassword.ui.view.ForgotPasswordCodeFragment
import com.garrira.app.feature.auth.forgotpassword.ui.view.ForgotPasswordCreatePasswordFragment
import com.garrira.app.feature.auth.forgotusername.ui.view.ForgotUserNameFragment
import com.garrira.app.feature.register.ui.view.RegisterActivity
import com.garrira.app.feature.settings.changepassword.ChangePasswordActivity
import io.sentry.ProfilingTraceData
import io.sentry.SentryAndroidOptions
import io.sentry.SentryLevel
import io.sentry.SentryThreadLocals
import io.sentry.TransactionContext
import io.sentry.TransactionSampler
import io.sentry.android.core.AndroidOptionsHolder
import io.sentry.android.core.AppLifecycleIntegration
import io.sentry.protocol.TransactionNameSource
import io.sentry.util.FileUtils
import io.sentry.SamplingContext
import androidx.core.content.ContextCompat
import observer.ObserverHolder
import kotlin.jvm.functions.Function0
import action.ResultAction
import androidx.core.view.ViewCompat
import com.google.android.material.textfield.DropdownMenuEndIconDelegate
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

/**
 * Runnable that performs one of several deferred actions on [target], selected by [actionId].
 */
class ActionRunnable(val target: Any?, val actionId: Int) : Runnable {

    /**
     * actionId is read on every call, so running the same instance again repeats the same branch.
     */
    override fun run() {
        // Codes 0 through 17 each have their own branch. Every other value, negative ones
        // included, falls to the last branch and casts the target to AppLifecycleIntegration.
        when (actionId) {
            0 -> (target as ComponentActivity).invalidateMenu()
            1 -> {
                val holder = target as ComponentActivity.ExecutorHolder
                val task = holder.pending
                // The pending task is cleared only after run returns. If the task throws, pending
                // stays set.
                if (task != null) {
                    task.run()
                    holder.pending = null
                }
            }
            2 -> {
                val view = target as AndroidComposeView
                // hoverExitReceived is cleared first, so it is already false even when the check
                // below throws.
                view.hoverExitReceived = false
                val event = view.previousMotionEvent!!
                // The stored event must be non-null and its masked action must be 10, the
                // hover-exit action named in the message. Otherwise an IllegalStateException stops
                // the replay before anything is sent.
                if (event.actionMasked != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.".toString())
                }
                view.sendMotionEvent(event)
            }
            3 -> (target as Function0<*>).invoke()
            4 -> {
                val view = target as ContentLoadingProgressBar
                val i = ContentLoadingProgressBar.MIN_SHOW_TIME
                // mPostedShow is cleared whether or not the bar is shown. The bar becomes visible,
                // with mStartTime set to the current time, only while mDismissed is still false.
                view.mPostedShow = false
                if (!view.mDismissed) {
                    view.mStartTime = System.currentTimeMillis()
                    view.visibility = View.VISIBLE
                }
            }
            5 -> {
                val holder = target as ObserverHolder
                val obs = ResultAction(holder,2)
                // A fresh ResultAction, built from this holder with code 2, is handed to the
                // registry on every run of this branch.
                holder.registry.addObserver(obs)


            }
            6 -> {
                val def = target as View
                val i = BottomAppBar.DEF_STYLE_RES
                // Only requestLayout is called here, so the target only needs to be a View.
                def.requestLayout()
            }
            7 -> {
                val view = target as SearchView
                val editText = view.editText
                val focused = editText.requestFocus()
                // The accessibility event is sent only if requestFocus succeeded.
                if (focused) {
                    editText.sendAccessibilityEvent(8)
                }
                // When insets-controller use is enabled and a controller is returned, the IME is
                // shown through it and run returns early, skipping the InputMethodManager path
                // below.
                if (view.useWindowInsetsController) {
                    val wih = ViewCompat.getWindowInsetsController(editText)
                    if (wih != null) {
                        wih.show(androidx.core.view.WindowInsetsCompat.Type.ime())
                        return
                    }
                }
                val context = editText.context
                // This path is reached when insets-controller use is off or no controller was
                // found. The non-null assertion throws if the system service lookup returns null.
                ContextCompat.getSystemService(context, InputMethodManager::class.java)!!.showSoftInput(editText, 1)
            }
            8 -> {
                val helper = target as SearchViewAnimationHelper
                // The animator set is requested with true, and the listener built on the same
                // helper is attached before start, so the listener is in place for the first
                // callback.
                val animatorSet = helper.getExpandCollapseAnimatorSet(true)
                animatorSet.addListener(SearchViewAnimatorListener(helper))
                animatorSet.start()
            }
            9 -> {
                val helper = target as DropdownMenuEndIconDelegate
                // The popup state is read once and drives both the checked end icon and
                // dropdownPopupDirty, so the two always agree after this runs.
                val popupShowing = helper.autoCompleteTextView.isPopupShowing
                helper.setEndIconChecked(popupShowing)
                helper.dropdownPopupDirty = popupShowing

            }
            // Codes 10 to 15 each forward to a single call on the given screen or helper, with no
            // checks of their own.
            10 -> Util.popActivityFragmentStack(target as AppCompatActivity)
            11 -> (target as ForgotPasswordCodeFragment).postOnLost()

            12 -> (target as ForgotPasswordCreatePasswordFragment).showOfflineMessage()
            13 -> (target as ForgotUserNameFragment).showOfflineMessage()
            14 -> (target as RegisterActivity).showApiErrorMessage()
            15 -> (target as ChangePasswordActivity).invokeCurrentPasswordError()
            16 -> {
                val options = target as SentryAndroidOptions
                val threadLocals = SentryThreadLocals.scopesLocal
                val appStartProfilingConfigFile = options.getCacheDirPathWithoutDsn()
                // A null cache path skips the whole branch, the delete included.
                if (appStartProfilingConfigFile != null) {
                    val file = File(appStartProfilingConfigFile, "app_start_profiling_config")
                    try {
                        // The existing config file is deleted before any option check, so each
                        // early return below happens after the delete.
                        FileUtils.delete(file)
                        if (!options.isEnableAppStartProfiling) {
                            return
                        }
                        if (!options.isTracingEnabled()) {
                            options.getLogger().log(
                                SentryLevel.INFO,
                                "Tracing is disabled and app start profiling will not start."
                            )
                            return
                        }
                        // createNewFile returns false if the file already exists, and in that case
                        // nothing is sampled or written.
                        if (!file.createNewFile()) {
                            return
                        }
                        // The sampling decision comes from TransactionSampler for a context built
                        // from the fixed values below. It is stored, with the options, in the
                        // trace data that gets serialized.
                        val context = TransactionContext(
                            "app.launch",
                            TransactionNameSource.CUSTOM,
                            "profile",
                            null
                        )
                        val transactionHolder = SamplingContext(context, null)
                        val tracesSampler =
                            TransactionSampler(options)
                        val samplingDecision = tracesSampler.sample(transactionHolder)
                        val traceData = ProfilingTraceData(options, samplingDecision)
                        // On failure, the nested handlers close the writer and then the stream,
                        // attach any close error as suppressed to the original one, and rethrow
                        // it. On success, each is closed once in the same order.
                        val stream = FileOutputStream(file)
                        try {
                            val buffered = BufferedWriter(
                                OutputStreamWriter(
                                    stream,
                                    SentryThreadLocals.UTF_8
                                )
                            )
                            try {
                                options.getSerializer().serialize(traceData, buffered)
                            } catch (error: Throwable) {
                                try {
                                    buffered.close()
                                } catch (suppressed: Throwable) {
                                    error.addSuppressed(suppressed)
                                }
                                throw error
                            }
                            buffered.close()
                        } catch (error: Throwable) {
                            try {
                                stream.close()
                            } catch (suppressed: Throwable) {
                                error.addSuppressed(suppressed)
                            }
                            throw error
                        }
                        stream.close()
                    } catch (e: Throwable) {
                        options.getLogger().log(
                            SentryLevel.ERROR,
                            "Unable to create app start profiling config file. ",
                            e
                        )
                    }
                }
            }
            17 -> (target as AndroidOptionsHolder).tracker.delegate.trackOptions()
            else -> (target as AppLifecycleIntegration).removeObserver()
        }
    }
}
