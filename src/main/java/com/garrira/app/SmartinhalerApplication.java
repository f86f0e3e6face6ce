/*
 * get casts the application context, so it works only when this class is the application the app
 * actually runs as.
 */
package com.garrira.app;

import android.content.Context;

public class SmartinhalerApplication extends SmartinhalerApplicationBase {

    public static SmartinhalerApplication get(Context context) {
        return (SmartinhalerApplication) context.getApplicationContext();
    }
}
