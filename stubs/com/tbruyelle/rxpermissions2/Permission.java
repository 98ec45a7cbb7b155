// Stand-in for the RxPermissions library, which no registry here serves.
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    /**
     * Package-private in this stub. The library's constructor is public.
     */
    Permission(String name, boolean granted, boolean rationale) {
        this.name = name;
        this.granted = granted;
        shouldShowRequestPermissionRationale = rationale;
    }
}
