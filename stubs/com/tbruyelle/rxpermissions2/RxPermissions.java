// Stand-in for the RxPermissions library, which no registry here serves.
package com.tbruyelle.rxpermissions2;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.Activity;
import android.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(ObservableEmitter<Permission> emitter) {
                List<String> ask = new ArrayList<>();
                // This stub emits already granted permissions first and asked ones later, so
                // output order can differ from argument order; RxPermissions itself emits results
                // in the order the permissions were passed.
                for (String name : permissions) {
                    if (activity.checkSelfPermission(name) == PERMISSION_GRANTED) {
                        emitter.onNext(new Permission(name, true, false));
                    } else {
                        ask.add(name);
                    }
                }
                if (ask.isEmpty()) {
                    emitter.onComplete();
                    return;
                }
                Request request = new Request();
                request.emitter = emitter;
                activity.getFragmentManager().beginTransaction().add(request, null).commitNow();
                request.requestPermissions(ask.toArray(new String[0]), 1);
            }
        });
    }

    public static class Request extends Fragment {
        ObservableEmitter<Permission> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            for (int i = 0; i < names.length; i++) {
                emitter.onNext(new Permission(names[i], results[i] == PERMISSION_GRANTED,
                        getActivity().shouldShowRequestPermissionRationale(names[i])));
            }
            emitter.onComplete();
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
