// Stand-in for the networking library's request (shrunk names as the app calls them): a GET that
// the queue runs off the main thread through the app's OkHttp client; Gson parses the answer and
// the listener hears of it on the main thread.
package b.b.b;

import b.b.f.c_2;
import b.b.g.b_2;
import b.b.g.d_2;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class a_2 {

    /** Builder of a GET request. */
    public static class f {
        public final String url;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();

        public f(String url) {
            this.url = url;
        }

        /** Adds a query parameter. */
        public f b(String name, String value) {
            query.put(name, value);
            return this;
        }

        /** Adds a header. */
        public f a(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public final f request;
    /** The type that the answer parses to. */
    public Type M;
    /** How the answer is handed on. */
    public h f_2;
    /** Who hears the result. */
    public c_2 B;
    public volatile boolean cancelled;
    public volatile Call call;

    public a_2(f request) {
        this.request = request;
    }

    /** Asks for a JSON array of items and queues the request. */
    public <T> void a(Class<T> item, c_2<List<T>> listener) {
        M = TypeToken.getParameterized(List.class, item).getType();
        f_2 = h.PARSED;
        B = listener;
        b_2.a().a(this);
    }

    public void cancel() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }

    /** Runs on a worker thread of the queue. */
    public void run() {
        HttpUrl.Builder url = HttpUrl.get(request.url).newBuilder();
        request.query.forEach(url::addQueryParameter);
        Request.Builder builder = new Request.Builder().url(url.build());
        request.headers.forEach(builder::header);
        call = d_2.a_5.newCall(builder.build());
        Object result;
        try (Response response = call.execute()) {
            String body = response.body().string();
            if (response.isSuccessful()) {
                result = f_2 == h.PARSED ? new Gson().fromJson(body, M) : body;
            } else {
                result = new b.b.d.a_2(response.code(), body);
            }
        } catch (IOException | JsonParseException e) {
            result = new b.b.d.a_2(e);
        }
        Object delivered = result;
        b.b.g.a_2.mainThread.execute(() -> {
            if (cancelled) {
                return;
            }
            if (delivered instanceof b.b.d.a_2) {
                B.a((b.b.d.a_2) delivered);
            } else {
                B.a(delivered);
            }
        });
    }
}
