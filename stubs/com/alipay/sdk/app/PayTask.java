/*
 * A stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android, not served): billing,
 * plain. No payment is made: every order answers resultStatus 6001 (cancelled, unpaid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "unpaid");
        return result;
    }
}
