/*
 * Holds two custom permission name strings as compile-time constants in a nested permission class.
 */
package com.velrelia.tuerqi.vivo;

public final class Manifest {

    public static final class permission {
        public static final String KW_SDK_BROADCAST = "com.velrelia.tuerqi.vivo.permission.KW_SDK_BROADCAST";
        public static final String TT_PANGOLIN = "com.velrelia.tuerqi.vivo.openadsdk.permission.TT_PANGOLIN";
    }
}
