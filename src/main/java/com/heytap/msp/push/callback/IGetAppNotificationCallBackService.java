package com.heytap.msp.push.callback;

/** The answer to asking the push service for the app's notification switch. */
public interface IGetAppNotificationCallBackService {
    void onGetAppNotificationSwitch(int responseCode, int status);
}
