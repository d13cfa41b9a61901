/*
 * Holds seven integer constants, each assigned once in the static initializer; their values are
 * consecutive, each one greater than the last.
 */
package com.google.android.gms.ads.res;

public final class AdIds {
    public static final int id1;
    public static final int id2;
    public static final int id3;
    public static final int id4;
    public static final int id5;
    public static final int id6;
    public static final int id7;

    static {
        id1 = 2131623967;
        id2 = 2131623968;
        id3 = 2131623969;
        id4 = 2131623970;
        id5 = 2131623971;
        id6 = 2131623972;
        id7 = 2131623973;
    }
}
