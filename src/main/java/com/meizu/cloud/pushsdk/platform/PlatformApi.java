package com.meizu.cloud.pushsdk.platform;

import android.content.Context;

import java.io.IOException;

import app.http.FormBody;
import app.http.HttpExecutor;
import app.http.HttpRequest;
import app.http.HttpResponse;
import app.http.HttpUrlConnectionExecutor;
import error.ApiError;
import program.app.R;
import response.ApiResult;

/**
 * The push platform server's calls for one app. Each posts a form to the server that the
 * push_platform_server setting names and answers the reply's body; else an ApiError with the
 * HTTP status, its message and body, or -1 and the failure when no answer came.
 */
public class PlatformApi {
    /** The method code that posts the body. */
    private static final int POST = 1;

    private final String server;
    private final HttpExecutor executor = new HttpUrlConnectionExecutor();

    public PlatformApi(Context context) {
        server = context.getString(R.string.push_platform_server);
    }

    /** Turns one switch of the push id (type 0 notification, 1 pass-through) on or off. */
    public ApiResult<String> switchPush(String appId, String appKey, String pushId, int type, boolean on) {
        return post("switch", form(appId, appKey, pushId)
                .add("type", String.valueOf(type)).add("on", String.valueOf(on)));
    }

    /** Asks for the state of both switches of the push id. */
    public ApiResult<String> checkSwitchStatus(String appId, String appKey, String pushId) {
        return post("status", form(appId, appKey, pushId));
    }

    /** Turns both switches of the push id on or off. */
    public ApiResult<String> switchAll(String appId, String appKey, String pushId, boolean on) {
        return post("switchAll", form(appId, appKey, pushId).add("on", String.valueOf(on)));
    }

    /** Ends the app's registration on the device that the ids name. */
    public ApiResult<String> unRegister(String appId, String appKey, String deviceId, String imei) {
        return post("unRegister", form(appId, appKey, null).add("deviceId", deviceId).add("imei", imei));
    }

    private static FormBody.Builder form(String appId, String appKey, String pushId) {
        FormBody.Builder form = new FormBody.Builder().add("appId", appId).add("appKey", appKey);
        return pushId == null ? form : form.add("pushId", pushId);
    }

    private ApiResult<String> post(String path, FormBody.Builder form) {
        HttpRequest request = new HttpRequest.Builder().url(server + path).method(POST, form.build()).build();
        try {
            HttpResponse response = executor.execute(request);
            String body = null;
            if (response.body() != null) {
                try (okio.BufferedSource source = response.body().source()) {
                    body = source.readUtf8();
                }
            }
            if (response.code() >= 200 && response.code() <= 299) {
                return ApiResult.success(body);
            }
            return ApiResult.error(new ApiError(response.code(), response.message(), body));
        } catch (IOException e) {
            return ApiResult.error(new ApiError(-1, e.toString(), null));
        }
    }
}
