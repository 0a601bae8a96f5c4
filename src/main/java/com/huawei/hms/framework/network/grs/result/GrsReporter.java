/*
 * Builds one analytics event from a batch of GrsResponse objects and hands it to HianalyticsHelper
 * on its report executor. reportGrsResults picks a single response for the event's top-level
 * fields. It turns the other responses into JSON objects, appends them to the shared JSONArray and
 * stores that array as text in the event. buildReportMap supplies the per-response fields in both
 * places. The work runs later on the executor and removes entries from the caller's list, so the
 * list and the array change after the call has returned.
 */
package com.huawei.hms.framework.network.grs.result;

import android.content.Context;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.ExceptionCode;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;
import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;
import com.huawei.hms.framework.common.hianalytics.LinkedHashMapPack;
import com.huawei.hms.framework.network.grs.report.ReportBaseData;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GrsReporter {
    /**
     * Does nothing when context is null, the list is null or empty, or reporting is disabled for
     * that context. Otherwise it only submits the task, and the time value goes into the event
     * unchanged.
     */
    public static void reportGrsResults(final ArrayList<GrsResponse> responses, final long time, final JSONArray results, Context context) {
        if (context != null && responses != null && responses.size() > 0) {
            if (HianalyticsHelper.getInstance().isEnableReport(context)) {
                HianalyticsHelper.getInstance().getReportExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        HianalyticsBaseData data = new ReportBaseData();
                        data.put(DecryptString.decryptString("998d0e025ef1ac7437b05f204f168b6e"), time);
                        boolean reported = false;
                        Iterator<GrsResponse> iterator = responses.iterator();

                        GrsResponse response;
                        // Picks the first 200 or 304 response as the main entry. Removing it from
                        // the list is followed at once by break, so the iterator is not advanced
                        // after the list changes.
                        while (iterator.hasNext()) {
                            response = iterator.next();
                            if (response.isSuccess() || response.isNotModified()) {
                                data.put(GrsReporter.buildReportMap(response));
                                responses.remove(response);
                                reported = true;
                                break;
                            }
                        }

                        // With no 200 or 304 response, the last response becomes the main entry.
                        // For example, [503, exception] puts the exception response at the top
                        // level and the 503 into results, while [503, 200, exception] promotes the
                        // 200 and sends the other two to results.
                        if (!reported && responses.size() > 0) {
                            response = responses.get(responses.size() - 1);
                            data.put(GrsReporter.buildReportMap(response));
                            responses.remove(response);
                        }

                        if (responses.size() > 0) {
                            for (GrsResponse remaining : responses) {
                                JSONObject json = new JSONObject(GrsReporter.buildReportMap(remaining));
                                results.put(json);
                            }
                        }

                        // The array may already hold entries the caller added, so it can be
                        // written even when only one response was passed.
                        if (results.length() > 0) {
                            String resultsText = results.toString();
                            data.put(DecryptString.decryptString("e99ce2fd0e79acea7bc0a96bba9279a3"), resultsText);
                        }

                        Logger.d(DecryptString.decryptString("742a77b431086079c0d37a6fe286a379"), DecryptString.decryptString("f8236d13ff0b477c514f007faa186b846458b2418b8f43f2482b4eb236e438e64a40ede2d45ee6d9d3ad4b51b642d0ef"), new Object[]{new JSONObject(data.get())});
                        HianalyticsHelper.getInstance().onEvent(data.get(), DecryptString.decryptString("a73e0c509ebed66f0b862f220c89a525"));
                    }
                });
            }
        }

    }

    /**
     * For a response that carries an exception, reports the code derived from that exception, its
     * simple class name and an anonymized message. Otherwise it reports the HTTP status and
     * errorCode under the same two keys. The host is parsed from the URL and is left out, with a
     * warning, when parsing fails; the three timestamps are always added, in insertion order.
     */
    private static LinkedHashMap<String, String> buildReportMap(GrsResponse response) {
        LinkedHashMapPack pack = new LinkedHashMapPack();
        Exception exception = response.getException();
        String detailKey = DecryptString.decryptString("6cea1c7a993c1960b682e3f030c227ef");
        String codeKey = DecryptString.decryptString("6edd88a2c5a06066b6068b189f504a71");
        if (exception != null) {
            pack.put(codeKey, ExceptionCode.getErrorCodeFromException(exception));
            pack.put(detailKey, exception.getClass().getSimpleName());
            String message = StringUtils.anonymizeMessage(exception.getMessage());
            pack.put(DecryptString.decryptString("58974029dbf580305c448bca74cc4c23"), message);
        } else {
            pack.put(codeKey, response.getStatusCode());
            pack.put(detailKey, response.getErrorCode());
        }

        String hostKey = DecryptString.decryptString("aec6845021d178217680e384fc3e9b30");

        try {
            pack.put(hostKey, (new URL(response.getUrl())).getHost());
        } catch (MalformedURLException e) {
            Logger.w(DecryptString.decryptString("742a77b431086079c0d37a6fe286a379"), DecryptString.decryptString("acd994911e1c8ff40e707155c4f8a340eb568ac89883a1766d51f5bc6a0e4c502a9706c5036964c0460478544dff7f4e"), e);
        }

        pack.put(DecryptString.decryptString("cf98db47e479048285f0513b1a1c9cf6"), response.getExpireTime());
        pack.put(DecryptString.decryptString("3345a40bb71b743d768bb40ce2c6526b"), response.getUpdateTime());
        pack.put(DecryptString.decryptString("d5a1846c19c572acd472b7267a3d711f"), response.getRequestTime());
        return pack.getAll();
    }
}
