/*
 * Signs an order string with an RSA private key given as Base64 PKCS#8 text, and returns the
 * signature as Base64 text.
 */
package com.SydaVia.Pay.Alipay;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {

	// sign_type="RSA": SHA1 with RSA over the order string, with the merchant's Base64 PKCS#8 private key
	public static String sign(String content, String privateKey) {
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			// NO_WRAP gives the signature as one line, with no line breaks.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("cannot sign with this private key", e);
		}
	}
}
