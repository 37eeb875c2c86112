// Stand-in for OkHttp's interceptor chain (shrunk names as the app calls them).
package c.j0.f;

import c.a0;
import c.d0;
import c.u;

import java.io.IOException;

import okhttp3.Interceptor;

public class f implements u.a_2 {

    /** The request so far. */
    public final a0 f;
    public final Interceptor.Chain chain;

    public f(Interceptor.Chain chain) {
        this.chain = chain;
        f = new a0(chain.request());
    }

    /** Sends the request on down the chain. */
    public d0 a(a0 request) throws IOException {
        return new d0(chain.proceed(request.request));
    }
}
