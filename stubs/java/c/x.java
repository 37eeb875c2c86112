// Stand-in for OkHttp's client (shrunk names as the app calls them), handing on to OkHttp 3.
package c;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class x {

    public final List<u> e;
    /** The response cache, or null. */
    public final c_2 k;
    public final OkHttpClient client;

    public x(b_2 builder) {
        e = new ArrayList<>(builder.e);
        k = builder.j != null ? builder.j : builder.k;
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        for (u interceptor : e) {
            client.addInterceptor(chain -> {
                d0 response = interceptor.a(new c.j0.f.f(chain));
                if (response == null) {
                    throw new NullPointerException("Interceptor " + interceptor + " returned null");
                }
                return response.response;
            });
        }
        if (k != null) {
            client.cache(k.cache);
        }
        this.client = client.build();
    }

    public static class b_2 {
        /** Interceptors. */
        public final List<u> e = new ArrayList<>();
        /** The cache to set. */
        public c_2 j;
        /** The cache carried over from a client; j, where set, takes its place. */
        public c_2 k;

        public b_2() {
        }

        public b_2(x client) {
            e.addAll(client.e);
            k = client.k;
        }
    }
}
