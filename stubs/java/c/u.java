// Stand-in for OkHttp's interceptor (shrunk names as the app calls them).
package c;

public interface u {

    /** Handles the chain's request; null when there is no response. */
    d0 a(a_2 chain);

    interface a_2 {
    }
}
