package com.google.android.gms.appstate;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for the AppState API token (a sign-in service that no registry serves).
 */
public final class AppStateManager {
    public static final Api API = new Api();
}
