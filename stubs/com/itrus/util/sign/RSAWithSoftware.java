/*
 * Small working replacement for iTrus's software RSA signer (com.itrus.util.sign.RSAWithSoftware), which can't
 * be had here: signs with a Base64 PKCS#8 private key, MD5 with RSA (DinPay's RSA-S), and returns Base64.
 */
package com.itrus.util.sign;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public class RSAWithSoftware {

    public static String signByPrivateKey(String data, String key) throws Exception {
        Signature signature = Signature.getInstance("MD5withRSA");
        signature.initSign(KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(key))));
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }
}
