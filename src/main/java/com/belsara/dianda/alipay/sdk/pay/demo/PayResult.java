package com.belsara.dianda.alipay.sdk.pay.demo;

import java.util.Map;

/**
 * The result map of an Alipay payV2 call: resultStatus ("9000" paid, "8000" being confirmed,
 * other codes not paid), result (the text to verify) and memo (the message). A key missing from
 * the map reads as "".
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = value(rawResult, "resultStatus");
        result = value(rawResult, "result");
        memo = value(rawResult, "memo");
    }

    private static String value(Map<String, String> rawResult, String key) {
        String value = rawResult.get(key);
        return value == null ? "" : value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
