/*
 * Builds a form-encoded POST once and sends it asynchronously through one OkHttpClient shared by
 * all requests, so they share its connection pool and threads.
 */
package com.evriro.android.utils;

import com.evriro.android.models.RequestParam;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiRequest {

    private static final OkHttpClient client = new OkHttpClient();
    private final Request request;

    public ApiRequest(String url, List<RequestParam> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (RequestParam param : params) {
            form.add(param.name, param.value);
        }
        // newCall makes a fresh call each time, so one ApiRequest can be enqueued more than once.
        request = new Request.Builder().url(url).post(form.build()).build();
    }

    // A body that can't be read reaches the failure callback; the response is closed once handled
    public void enqueue(Callback callback) {
        // Both callbacks run on OkHttp's background threads, not on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Exceptions other than IOException pass through, and the finally block still
                    // closes the response.
                    callback.onResponse(call, response);
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
