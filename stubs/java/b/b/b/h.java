// Stand-in for the networking library's response types (shrunk names as the app calls them).
package b.b.b;

public enum h {
    /** Parsed by Gson into the request's type. */
    PARSED
}
