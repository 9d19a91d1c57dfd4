/*
 * Builds a DinPay V3.0 order from the caller's order number, amount, notify URL and extra value,
 * plus fixed product fields. Every non-empty field is joined into a key=value string, which is
 * signed with the software RSA private key. The order and signature are wrapped in a dinpay XML
 * request and passed to DinpayChannelActivity. OrderInfo carries the fields both into the signed
 * string (via getMap) and into the XML, so the two must hold the same values. The formatter field
 * is shared across calls, and SimpleDateFormat is not thread-safe, so pay should not run on
 * several threads at once.
 */
package com.SydaVia.Pay.DinPay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dinpay.plugin.activity.DinpayChannelActivity;
import com.itrus.util.sign.RSAWithHardware;
import com.itrus.util.sign.RSAWithSoftware;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class DinPayManager {

	private Activity activity;
	String UserKey = "YOUR_RSA_PRIVATE_KEY";
	public DinPayManager(Activity activity){
		this.activity = activity;
	}
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	// 订单提交方法
	public void pay(String orderNo,String orderAmount,String url,String extra)
	{
		String merchant_code = "YOUR_MERCHANT_CODE";
		String interface_version= "V3.0";
		String order_time = formatter.format(new Date());
		String product_name= "\u95b2\u621d\u7af5";
		String redo_flag = "1";
		String product_code= "1";
		String product_num= "1";
		String product_desc = "\u95b2\u621d\u7af5";
		String sign_type = "RSA-S";

		OrderInfo o = new OrderInfo();
			o.setMerchant_code(merchant_code);
			o.setNotify_url(url);
			o.setInterface_version(interface_version);
			o.setOrder_no(orderNo);
			o.setOrder_time(order_time);
			o.setOrder_amount(orderAmount);
			o.setProduct_name(product_name);
			o.setRedo_flag(redo_flag);
			o.setProduct_code(product_code);
			o.setProduct_num(product_num);
			o.setProduct_desc(product_desc);
			o.setExtra_return_param(extra);

		// 生成签名
		Map<String, String> maps = o.getMap();
		// Only non-empty values are signed, each followed by &, and the final & is cut off.
		// Example: {a=1, b="", c=2} gives "a=1&c=2". The pair order is whatever getMap's map
		// iterates in.
		StringBuffer stringBuffer = new StringBuffer();
		String temp = null;
		for(Map.Entry<String, String> m:maps.entrySet()){
			temp = m.getValue();
			if(!TextUtils.isEmpty(temp))
			stringBuffer.append(m.getKey()+"="+temp+"&");
		}
			String str = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
				
			try {
				str = getRSASSignature(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any '+' in the signature is carried as %2B inside the request.
			str=str.replaceAll("\\+", "%2B");
			// The merchant code, then the key, then the signature are checked in that order. The
			// first one that is empty prints a message and skips the request, so only a complete
			// request starts the plugin activity.
			if (merchant_code.equals("")) {
				System.out.println("\u7487\u75af\u7ded\u934f\u30e6\u504d\u5a09\u3125\u553d\u9428\u52eb\u6662\u7039\u8dfa\u5f7f");
			} else if (UserKey.equals("")) {
				System.out.println("\u7487\u75af\u7ded\u934f\u30e6\u504d\u6d60\u5ea1\u6097\u9359\u62cc\u5e4f\u9359\u682b\u6b91\u7ec9\u6a40\u631c\u6dc7\u2103\u4f05");
			}else if (str.equals("")) {
				System.out.println("\u7487\u5cf0\uff5e\u9350\u6b10\u504d\u7487\u4f77\u529f\u9428\u52ec\u6e47\u9354\u2033\u6ad2\u7ed4\ue21a\u6e74\u9367\ufffd");
			}else{
				// The sign_type RSA-S matches the software signing in getRSASSignature. All
				// values, including the caller's extra, go into the XML without escaping.
				String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
						+ "<dinpay>"
						+ "<request>"
						+ "<merchant_code>" + o.getMerchant_code() + "</merchant_code>"
						+ "<notify_url>" + o.getNotify_url() + "</notify_url>"
						+ "<interface_version>" + o.getInterface_version() + "</interface_version>"
						+ "<sign_type>"+sign_type+"</sign_type>"
						+ "<sign>" + str + "</sign>"
						+ "<trade>"
						+ "<order_no>" + o.getOrder_no() + "</order_no>"
						+ "<order_time>" + o.getOrder_time() + "</order_time>"
						+ "<order_amount>" + o.getOrder_amount() + "</order_amount>"
						+ "<product_name>" + o.getProduct_name() + "</product_name>"
						+ "<redo_flag>" + o.getRedo_flag() + "</redo_flag>"
						+ "<product_code>" + o.getProduct_code() + "</product_code>"
						+ "<product_num>" + o.getProduct_num() + "</product_num>"
						+ "<product_desc>" + o.getProduct_desc() + "</product_desc>"
						+ "<extra_return_param>"+o.getExtra_return_param()+"</extra_return_param>"
						+ "</trade>"
						+ "</request>"
						+ "</dinpay>";
				Log.i("xml=", xml);
				System.out.println(xml);
				Intent intent = new Intent(activity,DinpayChannelActivity.class);
				intent.putExtra("xml", xml);
				// The XML travels as the "xml" extra, and the fully qualified name of
				// DinPayResultActivity goes with it as the "ActivityName" extra.
				intent.putExtra("ActivityName", "com.SydaVia.Pay.DinPay.DinPayResultActivity");
				activity.startActivity(intent);
			}
	}

	/**
	 * An empty UserKey yields an empty signature, but pay rejects an empty key before it looks at
	 * the signature.
	 */
	private String getRSASSignature(String str) throws Exception {
		if (UserKey.equals("")) {
			return "";
		} else {
			return RSAWithSoftware.signByPrivateKey(str, UserKey).replaceAll("\\+", "%2B");
		}
	}
	
	/**
	 * Signing with a hardware key happens only when UKeylabel is non-empty. With the empty label
	 * set here, this method returns an empty string.
	 */
	private String getRSASSignatureWithHardware(String str) throws Exception {
		String UKeylabel ="";
		String uKeyPin ="";
	    String  sig = "";
		if (UKeylabel.equals("")) {
			sig =  "";
		} else {
			RSAWithHardware rsaWithHardware = new RSAWithHardware();
			rsaWithHardware.initSigner(UKeylabel, uKeyPin);
			sig = rsaWithHardware.signByPriKey(str);
			System.out.println("\u935f\u55d7\ue18d\u9359\u6226\ufffd\u4f7a\u6b91\u7edb\u60e7\u6095\u951b\ufffd"+sig.length()+" =>"+sig);
		}
		return sig;
	}
}
