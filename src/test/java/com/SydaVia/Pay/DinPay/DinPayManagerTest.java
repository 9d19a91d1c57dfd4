/*
 * Tests DinPayManager under Robolectric against the DinpayChannelActivity stub. pay should start
 * the channel with a signed XML request that names DinPayResultActivity, and the outcome the stub
 * is set to answer should reach the game only on SUCCESS. Each test signs with a fresh RSA key
 * written into the public UserKey field, and the After step puts the stub's shared outcome back to
 * FAIL.
 */
package com.SydaVia.Pay.DinPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dinpay.plugin.activity.DinpayChannelActivity;
import com.valnolia.bailemen.GameExample;
import com.valnolia.bailemen.StdOut;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DinPayManagerTest {

    @Rule
    public final StdOut out = new StdOut();

    private final KeyPair keys;
    private final DinPayManager manager = new DinPayManager(Robolectric.buildActivity(Activity.class).setup().get());

    public DinPayManagerTest() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        // getEncoded on an RSA private key gives PKCS#8, which is then Base64-encoded here into a
        // text key.
        manager.UserKey = Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
    }

    @After
    public void unpaidAgain() {
        DinpayChannelActivity.answer("FAIL");
    }

    private static String tag(String xml, String name) {
        // Takes the first match with the shortest content; a value that spans lines is not found,
        // because . stops at line breaks.
        Matcher value = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml);
        assertTrue(name, value.find());
        return value.group(1);
    }

    @Test
    public void payStartsTheChannelWithTheOrderSignedInNameOrder() throws Exception {
        manager.pay("20261216001", "0.01", "https://example.com/notify", "");

        // pay only records the started intent and launches nothing, so the request can be read off
        // the intent.
        Intent channel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DinpayChannelActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals(DinPayResultActivity.class.getName(), channel.getStringExtra("ActivityName"));
        String xml = channel.getStringExtra("xml");
        assertEquals("20261216001", tag(xml, "order_no"));
        assertEquals("0.01", tag(xml, "order_amount"));
        StringBuilder signed = new StringBuilder();
        // extra_return_param is empty, so it is left out
        for (String name : new String[] {"interface_version", "merchant_code", "notify_url", "order_amount", "order_no",
                "order_time", "product_code", "product_desc", "product_name", "product_num", "redo_flag"}) {
            // Joins name=value pairs with &, for example interface_version=X&merchant_code=Y, in
            // the same name order that getMap's TreeMap gives.
            signed.append(signed.length() == 0 ? "" : "&").append(name).append('=').append(tag(xml, name));
        }
        // MD5withRSA matches the signing done by the RSAWithSoftware stub.
        Signature verifier = Signature.getInstance("MD5withRSA");
        verifier.initVerify(keys.getPublic());
        verifier.update(signed.toString().getBytes(StandardCharsets.UTF_8));
        // Only %2B is turned back into +, so the check assumes that any / or = in the sign arrives
        // unencoded.
        assertTrue(verifier.verify(Base64.getDecoder().decode(tag(xml, "sign").replace("%2B", "+"))));
    }

    @Test
    public void paidOutcomeReachesTheGame() throws Exception {
        DinpayChannelActivity.answer("SUCCESS");
        manager.pay("20261216001", "0.01", "https://example.com/notify", "gem60");
        // Launches the channel stub, which answers SUCCESS by starting DinPayResultActivity; that
        // activity is launched next.
        GameExample.launchStartedActivities();
        assertEquals("AndroidPlatformUtil PayResult Success", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }

    @Test
    public void unpaidOutcomeIsOnlyPrinted() throws Exception {
        manager.pay("20261216001", "0.01", "https://example.com/notify", "gem60");
        GameExample.launchStartedActivities();
        // With the default outcome FAIL, the result activity prints the outcome and sends nothing
        // to Unity.
        assertTrue(out.toString().contains("支付失败:FAIL"));
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
    }

    @Test
    public void emptyKeyPrintsItsMessageAndStartsNothing() {
        manager.UserKey = "";
        // With an empty key, pay prints its message and stops before any activity is started.
        manager.pay("20261216001", "0.01", "https://example.com/notify", "gem60");
        assertTrue(out.toString().contains("\u7487\u75af\u7ded\u934f\u30e6\u504d\u6d60\u5ea1\u6097\u9359\u62cc\u5e4f"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
