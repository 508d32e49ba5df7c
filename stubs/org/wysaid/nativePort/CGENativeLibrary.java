/*
 * Stand-in for android-gpuimage-plus's CGENativeLibrary (org.wysaid, a native camera-filter library
 * no registry serves; a device). Plain stand-in: it has one custom filter, which leaves the picture
 * as it is; a filter is a handle numbered from 1. Only the members the app calls.
 */
package org.wysaid.nativePort;

public class CGENativeLibrary {

    public static int cgeGetCustomFilterNum() {
        return 1;
    }

    public static long cgeCreateCustomNativeFilter(int index, float intensity, boolean useWrapper) {
        return index + 1;
    }
}
