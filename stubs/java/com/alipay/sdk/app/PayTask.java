// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk), which can't be had here. A billing
// stand-in: no payment is ever made, so payV2 answers unpaid ("6001", cancelled) unless a test's
// own code has set payer and that payer reports the order paid ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public class PayTask {
    /** Test hook only: decides, for the order string, whether the user paid. Null: never paid. */
    public static volatile Predicate<String> payer;

    public PayTask(Activity activity) {
    }

    /** Blocking, as the SDK's: returns resultStatus and memo for the order string. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> rst = new HashMap<>();
        Predicate<String> p = payer;
        boolean paid = p != null && p.test(orderInfo);
        rst.put("resultStatus", paid ? "9000" : "6001");
        rst.put("memo", paid ? "" : "用户中途取消");
        return rst;
    }
}
