// Replacement for XXPermissions 5.x (not served by Maven Central): the permission names in use.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {

    public static final String CAMERA = Manifest.permission.CAMERA;

    public static final class Group {

        public static final String[] CAMERA = new String[]{Permission.CAMERA};
    }
}
