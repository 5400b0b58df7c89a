/*
 * A lazily created, process-wide holder for the application context, used by code that has no
 * Context of its own.
 */
package com.lanvirix.internal;

import android.content.Context;

public class Registry {
    private static Registry instance;
    private Context applicationContext;

    public static Registry getInstance() {
        if (instance == null) {
            instance = new Registry();
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(final Context context) {
        // Stores the application context rather than the given one, so an activity passed in is
        // not retained.
        this.applicationContext = context.getApplicationContext();
    }
}
