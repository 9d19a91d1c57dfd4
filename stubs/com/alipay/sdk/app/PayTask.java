/*
 * Plain stand-in for Alipay's SDK (com.alipay.sdk.app.PayTask), a billing service that can't be had here.
 * No payment is made: every order is answered unpaid (6001), unless a test's own call to answer() says otherwise.
 * The answer has the SDK's resultStatus={...};memo={...};result={...} form and echoes the order it was handed.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the status that the following orders are answered with. */
    public static void answer(String status) {
        resultStatus = status;
    }

    public String pay(String payInfo) {
        return "resultStatus={" + resultStatus + "};memo={stand-in, no payment made};result={" + payInfo + "}";
    }

    public boolean checkAccountIfExist() {
        return false;
    }

    /**
     * A fixed text here; the real SDK's getVersion returns its own version string.
     */
    public String getVersion() {
        return "stand-in";
    }
}
