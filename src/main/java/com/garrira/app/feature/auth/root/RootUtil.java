package com.garrira.app.feature.auth.root;

import android.content.Context;

/**
 * The root check of the onboarding pages, made for the activity's context.
 */
public class RootUtil {
    private final Context context;

    public RootUtil(Context context) {
        this.context = context;
    }
}
