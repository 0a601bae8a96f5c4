package com.heytap.msp.push.callback;

/**
 * The app's answers from the push service to PushClient's commands. A code of 0 is success; -2
 * means the client was not ready (no context or no registration id) and the command was not sent.
 */
public interface ICallBackResultService {
    void onRegister(int responseCode, String registerId);

    void onUnRegister(int responseCode);

    void onGetPushStatus(int responseCode, int status);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetNotificationStatus(int responseCode, int status);

    /** A refused command, such as one past the per-command rate limit. */
    void onError(int errorCode, String message);
}
