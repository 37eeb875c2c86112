// Stand-in for Gson's JsonIOException (shrunk names as the app calls them).
package b.e.c;

public class p extends RuntimeException {

    public p(Throwable cause) {
        super(cause);
    }
}
