/*
 * Dialog shown after a stored refusal: OK opens this app's page in system settings so the user can
 * allow permissions there, and Cancel only signals PermissionUtils's shared handler.
 */
package com.bratevio.sdk.inner.ui.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.bratevio.sdk.inner.utils.PermissionUtils;

public class b extends AlertDialog {

    public b(final Activity activity) {
        super(activity);
        setMessage("Allow the denied permissions in this app's settings.");
        setButton(BUTTON_POSITIVE, activity.getText(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The package: URI names which app's details page opens; the test checks that it
                // equals package: followed by this app's own package name.
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + activity.getPackageName())));
            }
        });
        setButton(BUTTON_NEGATIVE, activity.getText(android.R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the same message 0 as dialog a's Cancel, but writes no preference.
                PermissionUtils.mHandler.sendEmptyMessage(0);
            }
        });
    }
}
