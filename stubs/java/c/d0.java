// Stand-in for OkHttp's response (shrunk names as the app calls them).
package c;

import okhttp3.Response;

public class d0 {

    public final Response response;

    public d0(Response response) {
        this.response = response;
    }
}
