// Stand-in for the networking library's request queue; results are delivered on the main thread.
package com.androidnetworking.internal;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.ANRequest;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ANRequestQueue {

    public static ANRequestQueue instance;
    /** Where results are delivered. */
    public static Executor mainThread;

    public final Set<ANRequest> requests = ConcurrentHashMap.newKeySet();
    public final ExecutorService workers = Executors.newFixedThreadPool(3, task -> {
        Thread thread = new Thread(task, "network");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized void initialize() {
        if (instance == null) {
            instance = new ANRequestQueue();
        }
        mainThread = new Handler(Looper.getMainLooper())::post;
    }

    public static ANRequestQueue getInstance() {
        return instance;
    }

    public void addRequest(ANRequest request) {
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
    public void cancelAll(boolean forceCancel) {
        // forceCancel is ignored in this stub, so every request is cancelled either way, whereas
        // the library passes the flag on to each request's own cancel.
        for (ANRequest request : requests) {
            request.cancel();
        }
        requests.clear();
    }
}
