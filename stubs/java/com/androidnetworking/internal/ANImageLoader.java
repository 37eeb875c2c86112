// Stand-in for the networking library's image loader: the app loads no images through it, so
// there is nothing to set up.
package com.androidnetworking.internal;

public class ANImageLoader {

    public static void initialize() {
    }
}
