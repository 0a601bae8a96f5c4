package com.huawei.hms.framework.network.grs;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.util.AppInfo;

/**
 * What a GRS lookup is made for: the app's name and the service, registration and issue
 * countries. Its parameters form the query sent to the servers and the key that results are
 * cached under.
 */
public class GrsBaseInfo {
    private final String appName;

    private final String serCountry;

    private final String regCountry;

    private final String issueCountry;

    public GrsBaseInfo(String appName, String serCountry, String regCountry, String issueCountry) {
        this.appName = appName;
        this.serCountry = serCountry;
        this.regCountry = regCountry;
        this.issueCountry = issueCountry;
    }

    public String getSerCountry() {
        return serCountry;
    }

    public String getRegCountry() {
        return regCountry;
    }

    public String getIssueCountry() {
        return issueCountry;
    }

    /**
     * The cache key: this lookup's parameters with its own app name.
     */
    public String getGrsParasKey(boolean withPackageName, boolean withAppVersion, Context context) {
        return getGrsReqParamJoint(withPackageName, withAppVersion, appName, context);
    }

    /**
     * name=value pairs joined by '&', values URL-encoded, empty values left out. The package name
     * and app version are added only when asked for: a request carries both in its User-Agent.
     */
    public String getGrsReqParamJoint(boolean withPackageName, boolean withAppVersion, String appName,
        Context context) {
        StringBuilder joint = new StringBuilder();
        append(joint, "appName", appName);
        append(joint, "serCountry", serCountry);
        append(joint, "regCountry", regCountry);
        append(joint, "issueCountry", issueCountry);
        if (withPackageName) {
            append(joint, "packageName", context.getPackageName());
        }
        if (withAppVersion) {
            append(joint, "appVersion", AppInfo.getAppVersion(context));
        }
        return joint.toString();
    }

    private static void append(StringBuilder joint, String name, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (joint.length() > 0) {
            joint.append('&');
        }
        joint.append(name).append('=').append(Uri.encode(value));
    }
}
