// Stand-in for the networking library's error (shrunk names as the app calls them): a failed
// request, with the server's status and body when it answered.
package b.b.d;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class a_2 extends Exception {

    public final int code;
    public final String body;

    public a_2(int code, String body) {
        super("HTTP " + code);
        this.code = code;
        this.body = body;
    }

    public a_2(Throwable cause) {
        super(cause);
        code = 0;
        body = null;
    }

    /** The body parsed as that class, or null when there is none or it does not parse. */
    public <T> T a(Class<T> type) {
        try {
            return body == null ? null : new Gson().fromJson(body, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
