// Stand-in for the networking library's request: a GET that the queue runs off the main thread
// through the app's OkHttp client; Gson parses the answer and the listener hears of it on the main
// thread.
package com.androidnetworking.common;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.internal.ANRequestQueue;
import com.androidnetworking.internal.InternalNetworking;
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

public class ANRequest {

    public static class GetRequestBuilder {
        public final String url;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addQueryParameter(String name, String value) {
            query.put(name, value);
            return this;
        }

        public GetRequestBuilder addHeaders(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public final GetRequestBuilder request;
    /** The type that the answer parses to. */
    public Type mType;
    /** How the answer is handed on. */
    public ResponseType mResponseType;
    /** Who hears the result. */
    public ParsedRequestListener mParsedRequestListener;
    public volatile boolean cancelled;
    public volatile Call call;

    public ANRequest(GetRequestBuilder request) {
        this.request = request;
    }

    /** Asks for a JSON array of items and queues the request. */
    public <T> void getAsObjectList(Class<T> item, ParsedRequestListener<List<T>> listener) {
        mType = TypeToken.getParameterized(List.class, item).getType();
        mResponseType = ResponseType.PARSED;
        mParsedRequestListener = listener;
        ANRequestQueue.getInstance().addRequest(this);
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
        call = InternalNetworking.sHttpClient.newCall(builder.build());
        Object result;
        try (Response response = call.execute()) {
            String body = response.body().string();
            if (response.isSuccessful()) {
                result = mResponseType == ResponseType.PARSED ? new Gson().fromJson(body, mType) : body;
            } else {
                result = new ANError(response.code(), body);
            }
        } catch (IOException | JsonParseException e) {
            result = new ANError(e);
        }
        Object delivered = result;
        ANRequestQueue.mainThread.execute(() -> {
            if (cancelled) {
                return;
            }
            if (delivered instanceof ANError) {
                mParsedRequestListener.onError((ANError) delivered);
            } else {
                mParsedRequestListener.onResponse(delivered);
            }
        });
    }
}
