/*
 * Defines the full name of a custom C2D_MESSAGE permission as a string constant.
 */
package com.dornefen.net.bassbooster;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dornefen.net.bassbooster.permission.C2D_MESSAGE";
    }
}
