/*
 * Holds one constant: the full name of this package's C2D_MESSAGE permission.
 */
package com.cyvalia.stallion;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.cyvalia.stallion.permission.C2D_MESSAGE";
    }
}
