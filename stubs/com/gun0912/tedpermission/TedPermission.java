package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TedPermission library (com.gun0912.tedpermission, 2.x form), which no package
 * registry here serves. with(context) gives a builder whose check() asks the platform whether the
 * permissions are granted. When all are, the listener's onPermissionGranted is called. Otherwise,
 * when the context is an Activity, the platform's permission request is shown for the missing
 * ones, and the listener is told at once with the answer there is now: onPermissionDenied with
 * the missing permissions, with the denied message shown as a toast. The user's later answer to
 * the request is not reported back.
 */
public class TedPermission {

    private static final int REQUEST_CODE = 2000;

    private TedPermission() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private PermissionListener permissionListener;
        private CharSequence deniedMessage;
        private String[] permissions = new String[0];

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener permissionListener) {
            this.permissionListener = permissionListener;
            return this;
        }

        public Builder setDeniedMessage(CharSequence deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void check() {
            List<String> deniedPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                    deniedPermissions.add(permission);
            }

            if (deniedPermissions.isEmpty()) {
                if (permissionListener != null)
                    permissionListener.onPermissionGranted();
                return;
            }

            if (context instanceof Activity)
                ActivityCompat.requestPermissions((Activity) context, deniedPermissions.toArray(new String[0]), REQUEST_CODE);

            // The library shows the denied message in a dialog after the user refuses. Here it is
            // a toast, shown before the user has answered.
            if (deniedMessage != null)
                Toast.makeText(context, deniedMessage, Toast.LENGTH_LONG).show();
            if (permissionListener != null)
                permissionListener.onPermissionDenied(deniedPermissions);
        }
    }
}
