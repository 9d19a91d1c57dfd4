/*
 * Plain stand-in for iTrus's hardware RSA signer (com.itrus.util.sign.RSAWithHardware), which signs with a
 * USB key, a device that can't be had here. It refuses: there is no key to sign with.
 */
package com.itrus.util.sign;

public class RSAWithHardware {

    public void initSigner(String keyLabel, String pin) throws Exception {
        throw new Exception("no USB key here: " + keyLabel);
    }

    public String signByPriKey(String data) throws Exception {
        throw new Exception("no USB key here");
    }
}
