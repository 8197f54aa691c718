/*
 * Holds, as a string constant, the name of the custom permission used for JPush messages.
 */
package com.dorvovik.android;

public final class PermissionConfig {
    /**
     * JPush
     */
    public static final class JPush {
        public static final String JPUSH_MESSAGE_PERMISSION = "com.dorvovik.android.permission.JPUSH_MESSAGE";
    }
}
