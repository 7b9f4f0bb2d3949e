package zzj.library;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.example.annotation.PermissionDenied;
import com.example.annotation.PermissionGranted;

import java.lang.reflect.Method;

/** Stand-in for the zzj permission library: asks for permissions and calls the method annotated for the request code. */
public class PermissionRequest {
    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(permissions, requestCode);
                return;
            }
        }
        invoke(fragment, requestCode, true);
    }

    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        invoke(target, requestCode, granted);
    }

    private static void invoke(Object target, int requestCode, boolean granted) {
        for (Method method : target.getClass().getMethods()) {
            PermissionGranted onGranted = method.getAnnotation(PermissionGranted.class);
            PermissionDenied onDenied = method.getAnnotation(PermissionDenied.class);
            if (granted ? onGranted != null && onGranted.value() == requestCode
                    : onDenied != null && onDenied.value() == requestCode) {
                try {
                    method.invoke(target);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
