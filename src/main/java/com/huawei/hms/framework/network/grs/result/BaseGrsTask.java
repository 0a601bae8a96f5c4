package com.huawei.hms.framework.network.grs.result;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.e.GrsSharedPrefs;

import java.util.concurrent.Callable;

/**
 * One GRS request to one server: the server URL, its place in the dispatcher's list, and what the
 * request is sent with. toCallable gives the HTTP task that sends it.
 */
public class BaseGrsTask {
    /**
     * The answer, once the request has run.
     */
    protected GrsResponse response;

    private final String url;

    private final int index;

    private final GrsRequestDispatcher dispatcher;

    private final Context context;

    private final String appConfigName;

    private final GrsBaseInfo baseInfo;

    private final GrsSharedPrefs sharedPrefs;

    public BaseGrsTask(String url, int index, GrsRequestDispatcher dispatcher, Context context,
        String appConfigName, GrsBaseInfo baseInfo, GrsSharedPrefs sharedPrefs) {
        this.url = url;
        this.index = index;
        this.dispatcher = dispatcher;
        this.context = context;
        this.appConfigName = appConfigName;
        this.baseInfo = baseInfo;
        this.sharedPrefs = sharedPrefs;
    }

    public Callable<GrsResponse> toCallable() {
        return new HttpRequestTask(url, index, dispatcher, context, appConfigName, baseInfo, sharedPrefs);
    }

    public String getUrl() {
        return url;
    }

    public Context getContext() {
        return context;
    }

    public String getAppConfigName() {
        return appConfigName;
    }

    public GrsRequestDispatcher getDispatcher() {
        return dispatcher;
    }

    public GrsSharedPrefs getSharedPrefs() {
        return sharedPrefs;
    }

    /**
     * The redirect value that the answer's headers carried; "" before there is an answer.
     */
    public String getRedirectUrl() {
        return response == null ? "" : response.getRedirectUrl();
    }
}
