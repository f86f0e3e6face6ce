/*
 * Opens URIs in a Custom Tab in the browser package that CustomTabsHelper picks, or hands them to
 * a fallback when no browser supports Custom Tabs. bindCustomTabsService and
 * unbindCustomTabsService are paired around the screen's lifetime. Binding stores the connection,
 * the connection callback stores the client and warms the browser up, and unbinding drops both.
 * Binding is skipped while a client is held.
 */
package com.garrira.app.common.ui.view.helper.customtabs;

import android.app.Activity;
import android.content.ComponentName;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;

/**
 * Opens links in a Custom Tab and keeps the browser's Custom Tabs service bound (and warmed up)
 * while the screen that binds it is shown.
 */
public class CustomTabActivityHelper {
    /**
     * Set only by the connection callback and cleared on disconnect or unbind; non-null means the
     * service is live.
     */
    private CustomTabsClient client;
    /**
     * Non-null from bind until unbind, even before the callback fires. Unbinding keys off this
     * field, not the client.
     */
    private CustomTabsServiceConnection connection;

    /**
     * The fallback opens the link when no browser on the device supports Custom Tabs.
     */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, CustomTabFallback fallback) {
        // Null means no installed browser supports Custom Tabs.
        String packageName = CustomTabsHelper.getPackageNameToUse(activity);

        if (packageName == null) {
            // With no fallback, the link is not opened at all.
            if (fallback != null) {
                fallback.openUri(activity, uri);
            }
        } else {
            // Pins the intent to that browser so launchUrl opens it there, rather than leaving the
            // choice to the system.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    public void bindCustomTabsService(Activity activity) {
        if (client != null) {
            return;
        }

        String packageName = CustomTabsHelper.getPackageNameToUse(activity);
        // With no supporting browser nothing is bound, and a later unbind returns at once.
        if (packageName == null) {
            return;
        }

        connection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient customTabsClient) {
                client = customTabsClient;
                // Warms up the browser process so the next tab opens faster; flags are 0.
                client.warmup(0L);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the client is dropped; the connection stays, so unbind still releases the
                // binding.
                client = null;
            }
        };
        // Binding is asynchronous, so the client stays null until onCustomTabsServiceConnected
        // runs.
        CustomTabsClient.bindCustomTabsService(activity, packageName, connection);
    }

    public void unbindCustomTabsService(Activity activity) {
        // Returns at once when nothing was bound, so callers may unbind unconditionally.
        if (connection == null) {
            return;
        }
        activity.unbindService(connection);
        client = null;
        // Clearing both lets a later bind start over.
        connection = null;
    }

    /**
     * Called with the same activity and URI when no Custom Tabs browser exists.
     */
    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }
}
