/*
 * Turns a raw response body into either a typed result or a BN_Exception and hands it to the
 * subclass on the main thread. The constructor reads the result type once from the subclass's type
 * argument, and deliver uses it for every response. ServerApi.post calls deliver from its worker
 * thread.
 */
package com.common.android.library_common.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.android.library_common.http.bean.BN_Exception;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 网络请求回调：应答 {"code":0,"data":…} 的 data 按子类的类型参数解析，结果在主线程回调
 */
public abstract class HttpCallback<T> {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private final Type resultType;

    /**
     * Takes the screen that asked, as the callers hand it; the answer needs nothing of it.
     */
    public HttpCallback(Context context) {
        // Subclasses must name the type argument directly, as in new
        // HttpCallback<BN_Person>(ctx){…}, because a raw subclass's superclass is not a
        // ParameterizedType and this cast throws.
        resultType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected abstract void onSuccess(T result);

    protected abstract void onFailure(BN_Exception exception);

    /**
     * Called off the main thread with the answer's body, or null when the request failed.
     */
    public void deliver(String body) {
        BN_Exception error = null;
        T result = null;
        try {
            // Several inputs throw here or below and end in the catch's generic message: a null
            // body, malformed JSON, a missing code, or a non-zero code without msg.
            JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
            if (answer.get("code").getAsInt() == 0) {
                result = new Gson().fromJson(answer.get("data"), resultType);
            } else {
                error = new BN_Exception(answer.get("msg").getAsString());
            }
        } catch (RuntimeException e) {
            error = new BN_Exception("网络请求失败，请检查网络");
        }
        final BN_Exception failure = error;
        final T data = result;
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    onFailure(failure);
                } else {
                    onSuccess(data);
                }
            }
        });
    }
}
