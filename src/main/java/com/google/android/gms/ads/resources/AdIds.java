/*
 * Holds seven int values in a nested class, set once by its static initializer when that class
 * first loads.
 */
package com.google.android.gms.ads.resources;

/**
 * Holder of resource IDs used by the ads library.
 */
public final class AdIds {
    public static final class LayoutIds {
        public static final int s1;
        public static final int s2;
        public static final int s3;
        public static final int s4;
        public static final int s5;
        public static final int s6;
        public static final int s7;

        static {
            // Finals assigned here rather than at their declaration are not compile-time
            // constants, so other classes read them at run time; each must be assigned exactly
            // once, and the values rise by one.
            s1 = 2131492926;
            s2 = 2131492927;
            s3 = 2131492928;
            s4 = 2131492929;
            s5 = 2131492930;
            s6 = 2131492931;
            s7 = 2131492932;
        }
    }
}
