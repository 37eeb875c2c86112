// Stand-in for the networking library's response types.
package com.androidnetworking.common;

public enum ResponseType {
    /** Parsed by Gson into the request's type. */
    PARSED
}
