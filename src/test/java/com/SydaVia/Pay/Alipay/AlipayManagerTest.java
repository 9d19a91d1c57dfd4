/*
 * Tests AlipayManager under Robolectric against the PayTask stub, using a fresh RSA key per test
 * that replaces AlipayManager.RSA_PRIVATE in signing through a static mock of SignUtils.
 * payAnswered sets the stub's status, pays, settles the main looper and returns all the text
 * printed so far. The tests then check what was signed, what was printed and what reached the
 * "Unity" log tag, and the After step puts the stub's shared status back to 6001.
 */
package com.SydaVia.Pay.Alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.valnolia.bailemen.GameExample;
import com.valnolia.bailemen.StdOut;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AlipayManagerTest {

    private static final String URL = "https://example.com/notify";

    @Rule
    public final StdOut out = new StdOut();

    private final KeyPair keys;
    private final String privateKey;
    /**
     * JUnit builds a new instance for each test, so each test gets its own activity, manager and
     * key pair.
     */
    private final AlipayManager manager = new AlipayManager(Robolectric.buildActivity(Activity.class).setup().get());

    public AlipayManagerTest() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 1024 bits keeps key generation quick.
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        // getEncoded on an RSA private key gives PKCS#8, the form that SignUtils.sign decodes.
        privateKey = Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
    }

    @After
    public void unpaidAgain() {
        // PayTask's status is static, so without this reset one test's answer would carry into the
        // next test.
        PayTask.answer("6001");
    }

    /** Pays order 20261216001 as the game does, with this test's key in place of the merchant's placeholder. */
    private String payAnswered(String status) throws Exception {
        PayTask.answer(status);
        // CALLS_REAL_METHODS keeps every other call real: the answer's own call, made with
        // privateKey, fails the eq match and signs for real. Mockito's static mock acts only on
        // this thread, and only until the try closes.
        try (MockedStatic<SignUtils> signUtils = mockStatic(SignUtils.class, CALLS_REAL_METHODS)) {
            signUtils.when(() -> SignUtils.sign(anyString(), eq(AlipayManager.RSA_PRIVATE)))
                    .thenAnswer(call -> SignUtils.sign(call.getArgument(0), privateKey));
            manager.pay("20261216001", "0.01", URL, "gem60");
        }
        GameExample.settleMainLooper();
        // The buffer is not cleared between calls, so a second call also returns the first call's
        // printout.
        return out.toString();
    }

    @Test
    public void paidOrderIsSignedHandedToPayTaskAndReachesTheGame() throws Exception {
        String printed = payAnswered("9000");

        String orderInfo = manager.getOrderInfo("钻石购买", "test", "0.01", "20261216001", URL);
        // SHA1withRSA signing is deterministic, so signing the same order again gives the same
        // signature that pay put into the order.
        String sign = URLEncoder.encode(SignUtils.sign(orderInfo, privateKey), "UTF-8");
        assertTrue(printed, printed.contains("result={" + orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"}"));
        assertEquals("AndroidPlatformUtil PayResult Success", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }

    @Test
    public void onlyStatus9000ReachesTheGame() throws Exception {
        assertTrue(payAnswered("8000").contains("支付确认中.."));
        assertTrue(payAnswered("6001").contains("支付失败:6001"));
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
    }

    @Test
    public void checkPrintsWhetherAnAccountExists() throws Exception {
        manager.check();
        GameExample.settleMainLooper();
        assertTrue(out.toString().contains("检查结果为：false"));
    }

    @Test
    public void getSDKVersionPrintsTheVersion() {
        manager.getSDKVersion();
        assertTrue(out.toString().contains("SDK版本:stand-in"));
    }

    @Test
    public void outTradeNoIsFifteenCharactersLedByTheDate() {
        String outTradeNo = manager.getOutTradeNo();
        assertEquals(15, outTradeNo.length());
        // The 15 characters are ten digits, an optional dash, and then four or five more digits.
        assertTrue(outTradeNo, outTradeNo.matches("\\d{10}-?\\d+"));
    }

    @Test
    public void signatureVerifiesWithThePublicKeyAndThePlaceholderKeyIsRefused() throws Exception {
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(keys.getPublic());
        verifier.update("out_trade_no=\"1\"".getBytes(StandardCharsets.UTF_8));
        // The check runs through java.security's own verifier, apart from SignUtils, so a wrong
        // algorithm or a wrong encoding would make it fail.
        assertTrue(verifier.verify(Base64.getDecoder().decode(SignUtils.sign("out_trade_no=\"1\"", privateKey))));
        assertThrows(IllegalArgumentException.class, () -> SignUtils.sign("out_trade_no=\"1\"", AlipayManager.RSA_PRIVATE));
    }
}
