// Stand-in for the networking library's request queue (shrunk names as the app calls them).
package b.b.g;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class b_2 {

    public static b_2 instance;

    public final Set<b.b.b.a_2> requests = ConcurrentHashMap.newKeySet();
    public final ExecutorService workers = Executors.newFixedThreadPool(3, task -> {
        Thread thread = new Thread(task, "network");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized b_2 a() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    /** Queues the request. */
    public void a(b.b.b.a_2 request) {
        requests.add(request);
        workers.execute(() -> {
            try {
                request.run();
            } finally {
                requests.remove(request);
            }
        });
    }

    /** Cancels every queued and running request: none of them reports back. */
    public void a(boolean force) {
        for (b.b.b.a_2 request : requests) {
            request.cancel();
        }
        requests.clear();
    }
}
