// Stand-in for com.google.android.gms.common.api.Scope (play-services-base, not served here).
package com.google.android.gms.common.api;

public final class Scope {
    public Scope(String scopeUri) {
    }
}
