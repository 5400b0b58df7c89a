package com.google.android.gms.common.api;

/**
 * Stand-in for a Play services API token (a sign-in service that no registry serves).
 */
public final class Api {
}
