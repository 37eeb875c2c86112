// Stand-in for the networking library's error: a failed request, with the server's status and
// body when it answered.
package com.androidnetworking.error;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class ANError extends Exception {

    public final int code;
    public final String body;

    public ANError(int code, String body) {
        super("HTTP " + code);
        this.code = code;
        this.body = body;
    }

    public ANError(Throwable cause) {
        super(cause);
        code = 0;
        body = null;
    }

    /** The body parsed as that class, or null when there is none or it does not parse. */
    public <T> T getErrorAsObject(Class<T> type) {
        try {
            return body == null ? null : new Gson().fromJson(body, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
