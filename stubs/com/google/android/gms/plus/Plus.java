package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for the Plus API token (Plus is a sign-in service that no registry serves).
 */
public final class Plus {
    public static final Api API = new Api();
}
