/*
 * Static utilities for Custom Tabs: picking the browser package to use, and adding the keep-alive
 * extra that points the browser at KeepAliveService. The class cannot be instantiated.
 */
package com.garrira.app.common.ui.view.helper.customtabs;

import android.content.Context;
import android.content.Intent;

import androidx.browser.customtabs.CustomTabsClient;

public class CustomTabsHelper {
    /**
     * Extra key that a Custom Tabs browser reads to find a service of this app to bind.
     */
    private static final String EXTRA_CUSTOM_TABS_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE";

    /**
     * Private, so the class is used only through its static methods.
     */
    private CustomTabsHelper() {
    }

    /**
     * Names a service of this app that the browser binds while the tab is open, so the app's
     * process is kept alive behind it.
     */
    public static void addKeepAliveExtra(Context context, Intent intent) {
        // The canonical name is the fully qualified class name, the form setClassName expects. The
        // service must be declared in the manifest for the browser to bind it.
        Intent keepAliveIntent = new Intent().setClassName(context.getPackageName(), KeepAliveService.class.getCanonicalName());
        intent.putExtra(EXTRA_CUSTOM_TABS_KEEP_ALIVE, keepAliveIntent);
    }

    /**
     * The default browser when it supports Custom Tabs, else the first one that does; null when
     * none does.
     */
    public static String getPackageNameToUse(Context context) {
        // A null package list means no extra candidates are preferred beyond the default browser.
        return CustomTabsClient.getPackageName(context, null);
    }
}
