package com.gun0912.tedpermission;

import java.util.List;

/**
 * Stand-in for TedPermission's listener (com.gun0912.tedpermission, 2.x form), which no package
 * registry here serves. TedPermission's check() calls one of the two with the platform's answer.
 */
public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
