// Stand-in for OkHttp's response cache (shrunk names as the app calls them).
package c;

import java.io.File;

import okhttp3.Cache;

public class c_2 {

    public final Cache cache;

    public c_2(File directory, long maxSize) {
        cache = new Cache(directory, maxSize);
    }
}
