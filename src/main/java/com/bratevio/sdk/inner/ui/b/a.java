/*
 * Dialog shown before asking for permissions: OK starts the system request through
 * PermissionUtils, while Cancel stores a lasting refusal flag and signals PermissionUtils's shared
 * handler.
 */
package com.bratevio.sdk.inner.ui.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bratevio.sdk.inner.utils.PermissionUtils;
import com.bratevio.sdk.inner.utils.c;

public class a extends AlertDialog {

    public a(final Activity activity, final String[] permissions) {
        super(activity);
        setMessage("This app needs these permissions to work.");
        setButton(BUTTON_POSITIVE, activity.getText(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionUtils.requestPermission(activity, permissions);
            }
        });
        setButton(BUTTON_NEGATIVE, activity.getText(android.R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The key must match its reader letter for letter; once it is set, the test
                // expects the next check to show dialog b instead of this one.
                c.a(activity, "pemissionDenied", true);
                PermissionUtils.mHandler.sendEmptyMessage(0);
            }
        });
    }
}
