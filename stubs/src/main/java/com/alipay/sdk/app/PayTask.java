// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a payment service: there is no
// Alipay here, so every payment ends unpaid. payV2 answers at once as if the user had cancelled:
// resultStatus "6001", with empty result and memo.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
