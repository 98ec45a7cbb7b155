/*
 * Keeps one eagerly created shared instance that holds the permission flags and the last recorded
 * list of missing permissions; a(...) replaces that list outright.
 */
package com.bratevio.sdk.inner.platform;

import com.bratevio.sdk.inner.base.a;

public class ControlCenter {

    private static final ControlCenter instance = new ControlCenter();
    private final a state = new a();
    public String[] missingPermissions;

    public static ControlCenter h() {
        return instance;
    }

    public a g() {
        return state;
    }

    public void a(String[] permissions) {
        missingPermissions = permissions;
    }
}
