package com.heytap.msp.push.callback;

/** The answer to setting the app's notification switch through the push service. */
public interface ISetAppNotificationCallBackService {
    void onSetAppNotificationSwitch(int responseCode);
}
