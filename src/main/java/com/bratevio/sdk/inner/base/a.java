package com.bratevio.sdk.inner.base;

/** Permission state: x once granted, w once denied. */
public class a {
    /**
     * Held by the ControlCenter singleton, so values persist across calls.
     */
    public boolean x;
    public boolean w;
}
