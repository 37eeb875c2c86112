// Stand-in for OkHttp's request (shrunk names as the app calls them).
package c;

import okhttp3.Request;

public class a0 {

    public final Request request;

    public a0(Request request) {
        this.request = request;
    }

    /** A builder that starts from this request. */
    public a_2 c() {
        return new a_2(request.newBuilder());
    }

    public static class a_2 {
        public final Request.Builder builder;

        public a_2(Request.Builder builder) {
            this.builder = builder;
        }

        /** Sets a header. */
        public a_2 a(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public a0 a() {
            return new a0(builder.build());
        }
    }
}
