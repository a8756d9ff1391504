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

    /** Blocking, as the SDK's: returns resultStatus, result and memo for the order string. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> rst = new HashMap<>();
        if (orderInfo == null || orderInfo.isEmpty()) {
            rst.put("resultStatus", "4000");
            rst.put("memo", "订单信息为空");
            rst.put("result", "");
            return rst;
        }
        Predicate<String> p = payer;
        if (p != null && p.test(orderInfo)) {
            rst.put("resultStatus", "9000");
            rst.put("memo", "");
            rst.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"out_trade_no\":\""
                    + param(orderInfo, "out_trade_no") + "\",\"total_amount\":\"" + param(orderInfo, "total_amount") + "\"}}");
        } else {
            rst.put("resultStatus", "6001");
            rst.put("memo", "用户中途取消");
            rst.put("result", "");
        }
        return rst;
    }

    private static String param(String orderInfo, String key) {
        for (String kv : orderInfo.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0 && kv.substring(0, i).equals(key)) return kv.substring(i + 1);
        }
        return "";
    }
}
