package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask (billing). No payment can be made here: payV2 answers every order
 * unpaid (resultStatus "6001", memo "支付未完成"). Only a test's own call of payNextOrder() makes
 * the next payV2 answer paid (resultStatus "9000", result = the order info). The answer map has
 * the keys "resultStatus", "result" and "memo".
 */
public class PayTask {

    private static boolean payNext;

    /**
     * The activity is ignored. Alipay's PayTask shows its payment screens over it.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: the next order handed to payV2 is paid. */
    public static synchronized void payNextOrder() {
        payNext = true;
    }

    private static synchronized boolean takePaid() {
        boolean paid = payNext;
        payNext = false;
        return paid;
    }

    /** Pays orderInfo; blocks like the real call, so run it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (takePaid()) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "支付未完成");
        }
        return result;
    }
}
