/*
 * Builds an Alipay order string of quoted key="value" pairs, signs it with RSA through SignUtils,
 * and runs the blocking PayTask on a new thread. The worker thread never touches the UI: it posts
 * its result as a Message to mHandler, which decides what to report. pay() follows getOrderInfo,
 * then sign, then URL-encoding of the signature, then appends sign_type. check() takes the same
 * thread-then-Handler path with a different flag. The Activity given to the constructor is used
 * for every PayTask.
 */
package com.SydaVia.Pay.Alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.unity3d.player.UnityPlayer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AlipayManager {

	// 商户ID
	public static final String PARTNER = "YOUR_PARTNER_ID";
	// 商户收款账号
	public static final String SELLER = "YOUR_SELLER_ID";
	// 商户私钥
	public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";
	private Activity activity;
	public AlipayManager(Activity activity){
		this.activity = activity;
	}
	private static final int SDK_PAY_FLAG = 1;

	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * A Handler built with no Looper binds to the Looper of the thread creating it, so
	 * AlipayManager must be constructed on a thread with a Looper (normally the UI thread) for
	 * results to be delivered there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				System.out.println("返回结果:" + msg.obj);
				// msg.obj is cast to String here because the pay worker always stores PayTask's
				// returned string; check messages carry a Boolean and never reach this branch.
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					System.out.println("支付成功");
					// Only status 9000 is forwarded to Unity; the 8000 and failure branches just
					// print, so the Unity side receives no PayResult call for them.
					UnityPlayer.UnitySendMessage("AndroidPlatformUtil", "PayResult", "Success");
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						System.out.println("支付确认中..");

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误

						System.out.println("支付失败:" + resultStatus);
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				System.out.println("检查结果为：" + msg.obj);
				break;
			}
			}
		}
	};
	public void pay(String orderNo,String orderAmount,String url,String extra)
	{
		String orderInfo = getOrderInfo("钻石购买", "test", orderAmount,orderNo,url);

		String sign = sign(orderInfo);
		try {
			/**
			 * 仅需对sign 做URL编码
			 */
			sign = URLEncoder.encode(sign, "UTF-8");
			System.out.println("sign:"+sign);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The signature covers exactly orderInfo, so the string sent must be orderInfo unchanged
		// plus the quoted sign and sign_type appended after it. If encoding throws, the unencoded
		// signature is used.
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				System.out.println("Fuck:"+payInfo);
				// pay runs on payThread, not the caller's thread; its string result travels back
				// through mHandler as an SDK_PAY_FLAG message.
				String result = alipay.pay(payInfo);
				
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	public void check() {
		Runnable checkRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask payTask = new PayTask(activity);
				// 调用查询接口，获取查询结果
				boolean isExist = payTask.checkAccountIfExist();

				Message msg = new Message();
				msg.what = SDK_CHECK_FLAG;
				// The Boolean is boxed into msg.obj, and the handler only prints it.
				msg.obj = isExist;
				mHandler.sendMessage(msg);
			}
		};
		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();

	}
	public void getSDKVersion() {
		PayTask payTask = new PayTask(activity);
		System.out.println("SDK版本:" + payTask.getVersion());
	}
	/**
	 * Keys are appended in alphabetical order, each value wrapped in double quotes and joined with
	 * &. Values are inserted without escaping, so none may contain a quote or &. Example: price
	 * "6.00" yields &total_fee="6.00".
	 */
	public String getOrderInfo(String subject, String body, String price,String orderID,String url) {

		String orderInfo = "_input_charset=\"utf-8\"";

		orderInfo += "&body=\"" + body + "\"";
		
		orderInfo += "&it_b_pay=\"30m\"";
		
		orderInfo += "&notify_url=\"" + url
				+ "\"";

		orderInfo += "&out_trade_no=\"" + orderID + "\"";

		orderInfo += "&partner=\"" + PARTNER + "\"";

		orderInfo += "&payment_type=\"1\"";

		orderInfo += "&seller_id=\"" + SELLER + "\"";

		orderInfo += "&service=\"mobile.securitypay.pay\"";

		orderInfo += "&subject=\"" + subject + "\"";

		orderInfo += "&total_fee=\"" + price + "\"";

		
		return orderInfo;
	}
	
	/**
	 * Ten characters of month, day, hour, minute and second are followed by a random int, then cut
	 * to 15. Example: "0315142233" + "1234567890" becomes "031514223312345".
	 */
	public String getOutTradeNo() {
	      SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
	              Locale.getDefault());
	      Date date = new Date();
	      String key = format.format(date);
	      
	      Random r = new Random();
	      key = key + r.nextInt();
	      key = key.substring(0, 15);
	      return key;
	  }

	public String sign(String content) {
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}
}
