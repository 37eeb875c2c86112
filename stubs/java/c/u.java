// Stand-in for OkHttp's interceptor (shrunk names as the app calls them).
package c;

import java.io.IOException;

public interface u {

    /** Handles the chain's request. */
    d0 a(a_2 chain) throws IOException;

    interface a_2 {
    }
}
