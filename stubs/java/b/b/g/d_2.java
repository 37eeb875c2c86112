// Stand-in for the networking library's client holder (shrunk names as the app calls them).
package b.b.g;

public class d_2 {

    /** The OkHttp client that every request goes through. */
    public static okhttp3.OkHttpClient a_5;
}
