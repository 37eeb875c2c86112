// Stand-in for the networking library's client holder.
package com.androidnetworking.internal;

import okhttp3.OkHttpClient;

public class InternalNetworking {

    /** The OkHttp client that every request goes through. */
    public static OkHttpClient sHttpClient;
}
