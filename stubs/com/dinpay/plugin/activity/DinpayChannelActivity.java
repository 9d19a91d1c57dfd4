/*
 * Plain stand-in for DinPay's plugin (com.dinpay.plugin.activity.DinpayChannelActivity), a billing service that
 * can't be had here. It takes the request in the extra "xml", makes no payment, and hands the outcome in the
 * extra "result" to the activity named in "ActivityName": "FAIL", unless a test's own call to answer() says otherwise.
 */
package com.dinpay.plugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class DinpayChannelActivity extends Activity {

    private static String outcome = "FAIL";

    /** For tests only: the outcome that the following requests are answered with. */
    public static void answer(String result) {
        outcome = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("DinpayChannel", "request: " + getIntent().getStringExtra("xml"));
        Intent result = new Intent().setClassName(this, getIntent().getStringExtra("ActivityName"));
        result.putExtra("result", outcome);
        startActivity(result);
        finish();
    }
}
