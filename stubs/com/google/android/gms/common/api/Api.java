package com.google.android.gms.common.api;

/**
 * Stand-in for a Play services API token (Play services are a sign-in service that no registry
 * serves): a client is built with the APIs it asks for.
 */
public final class Api {
}
