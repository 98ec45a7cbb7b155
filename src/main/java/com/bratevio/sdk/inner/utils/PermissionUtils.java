/*
 * Checks Android runtime permissions for an activity and reports the outcome through one static
 * listener. checkPermissions stores the listener and calls onGranted at once when everything is
 * held; otherwise it shows dialog b.b or b.a, chosen by a boolean read through c.c under the key
 * "pemissionDenied". The request path asks through RxPermissions and records each result in the
 * state object from ControlCenter.h().g() (x for granted, w set on denial) before notifying the
 * listener. mHandler can later report the recorded state.x again. Each check or request replaces
 * the stored listener, so only the latest caller is notified.
 */
package com.bratevio.sdk.inner.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.ContextCompat;

import com.bratevio.sdk.inner.log.LogUtil;
import com.bratevio.sdk.inner.platform.ControlCenter;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Shared by every path below. It must be assigned before mHandler gets message 0 or a
     * permission result arrives.
     */
    private static PermissionListener mPermissionListener;
    private static int size;

    public interface PermissionListener {
        void onGranted();

        void onDenied();
    }

    /**
     * Message what 0 replays the recorded result. When state.x is false it also sets state.w
     * before onDenied, as the request callback does on denial.
     */
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                com.bratevio.sdk.inner.base.a state = ControlCenter.h().g();
                if (state.x) {
                    mPermissionListener.onGranted();
                } else {
                    state.w = true;
                    mPermissionListener.onDenied();
                }
            }
        }
    };

    /**
     * 检查权限
     */
    public static void checkPermissions(Activity activity, String[] permissions, PermissionListener permissionListener ){
        mPermissionListener = permissionListener;

        boolean isGrannted = checkPermission(activity, permissions );
        boolean pemissionDenied = c.c(activity, "pemissionDenied");

        // Nothing is missing: onGranted runs at once. Missing with the flag true: b.b is shown.
        // Missing with the flag false: b.a is shown and gets the full permission list.
        if ( !isGrannted ){
            if ( pemissionDenied ){
                new com.bratevio.sdk.inner.ui.b.b(activity).show();
            } else {
                new com.bratevio.sdk.inner.ui.b.a(activity, permissions).show();
            }
        } else {
            mPermissionListener.onGranted();

        }

    }

    /**
     * Below API 23 (M), permissions are granted at install time, so this returns true without
     * asking.
     */
    public static boolean checkPermission(Activity activity, String permission ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * A null or empty array counts as granted. On API 23 and above, the permissions not yet held
     * are gathered and passed to ControlCenter.h().a before this returns false. For example, with
     * CAMERA held and READ_PHONE_STATE not, a receives only READ_PHONE_STATE.
     */
    public static boolean checkPermission(Activity activity, String[] permissions ){

        if ( permissions == null ){
            return true;
        }

        if ( permissions.length == 0 ){
            return true;
        }

        List<String> needPermission = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                boolean isGrantted = ContextCompat.checkSelfPermission(activity,
                        permissions[i]) == PackageManager.PERMISSION_GRANTED;

                if (!isGrantted){
                    needPermission.add(permissions[i]);
                }
            }

            if ( needPermission.size() > 0 ){
                ControlCenter.h().a(needPermission.toArray(new String[0]));
                return false;
            }

        }

        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions,
                                          PermissionListener permissionListener ) {

        // Overwrites any listener left by an earlier check or request.
        PermissionUtils.mPermissionListener = permissionListener;
        size = permissions.length;
        requestPermission(activity, permissions);
    }



    /**
     * The lock covers only starting the request, since results arrive later through the
     * subscription. requestEach emits one Permission per name, so the listener is called once for
     * each permission, and state.x keeps the last result emitted.
     */
    public synchronized static void requestPermission(Activity activity,
                                                      String[] permissions) {

        final com.bratevio.sdk.inner.base.a state = ControlCenter.h().g();
        RxPermissions rxpermissions = new RxPermissions(activity);
        rxpermissions.requestEach(permissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission)
                            throws Exception {

                        if (permission.granted) {
                            LogUtil.d(permission.name + " is granted.");
                            state.x = true;
                            LogUtil.d("granted.");
                            mPermissionListener.onGranted();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            LogUtil.d(permission.name + " is denied. More info should be provided.");
                            LogUtil.d("denied. More info should be provided.");
                            state.x = false;
                            state.w = true;
                            mPermissionListener.onDenied();
                        } else {
                            LogUtil.d(permission.name + " is denied.");
                            LogUtil.d("denied. More info should be provided.");
                            state.x = false;
                            state.w = true;
                            mPermissionListener.onDenied();
                        }


                    }
                });
    }

}
