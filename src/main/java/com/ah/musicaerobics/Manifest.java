/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.ah.musicaerobics;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ah.musicaerobics.permission.C2D_MESSAGE";
    }
}
