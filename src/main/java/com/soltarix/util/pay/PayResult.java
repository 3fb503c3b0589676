package com.soltarix.util.pay;

import java.util.Map;

/**
 * The Alipay SDK's answer to a payment (PayTask.payV2): resultStatus "9000" is paid, "6001"
 * cancelled by the user, anything else failed.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null)
            return;
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
