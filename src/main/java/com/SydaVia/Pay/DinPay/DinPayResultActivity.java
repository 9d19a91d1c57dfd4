/*
 * Receives the outcome of a DinPay order in the extra "result", and sends Success to the game's
 * AndroidPlatformUtil PayResult only when that outcome is "SUCCESS"; any other outcome is only
 * printed.
 */
package com.SydaVia.Pay.DinPay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;

// DinPay's channel activity hands the outcome of an order here, by the name given in ActivityName
public class DinPayResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result = getIntent().getStringExtra("result");
		// TextUtils.equals accepts null, so a missing extra takes the failure branch and prints
		// null.
		if (TextUtils.equals(result, "SUCCESS")) {
			System.out.println("支付成功");
			UnityPlayer.UnitySendMessage("AndroidPlatformUtil", "PayResult", "Success");
		} else {
			System.out.println("支付失败:" + result);
		}
		finish();
	}
}
