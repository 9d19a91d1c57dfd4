/*
 * Plays the game's part, as Unity's C# would, under Robolectric: takes an order from the command line
 * (-Dorder=number,amount,notifyUrl,extra), runs every Alipay and DinPay job with it, launches the activities
 * that they start as Android would, and prints what each job gave and what reached the game. See README.md.
 */
package com.valnolia.bailemen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.SydaVia.Pay.Alipay.AlipayManager;
import com.SydaVia.Pay.DinPay.DinPayManager;

import java.util.List;
import java.util.Objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        // Without -Dorder the run stops at once with a NullPointerException carrying the hint
        // below.
        String order = Objects.requireNonNull(System.getProperty("order"), "give -Dorder=number,amount,notifyUrl,extra");
        String[] o = order.split(",", 4);
        // A bare activity, taken through setup, plays Unity's activity for both managers.
        Activity unity = Robolectric.buildActivity(Activity.class).setup().get();

        AlipayManager alipay = new AlipayManager(unity);
        System.out.println("== Alipay getOutTradeNo: " + alipay.getOutTradeNo());
        System.out.println("== Alipay getSDKVersion");
        alipay.getSDKVersion();
        System.out.println("== Alipay check");
        alipay.check();
        settleMainLooper();
        System.out.println("== Alipay pay " + order);
        // A failure in pay, such as SignUtils refusing a key it cannot read, is printed with its
        // cause, so the DinPay run still goes ahead.
        try {
            alipay.pay(o[0], o[1], o[2], o[3]);
            settleMainLooper();
        } catch (RuntimeException e) {
            System.out.println("Alipay pay failed: " + e + (e.getCause() == null ? "" : " (" + e.getCause() + ")"));
        }

        System.out.println("== DinPay pay " + order);
        new DinPayManager(unity).pay(o[0], o[1], o[2], o[3]);
        // DinPay answers by starting activities rather than through the looper, so they are
        // launched here: the channel first, then the result activity it starts.
        launchStartedActivities();

        System.out.println("== What reached the game:");
        // UnityPlayer.UnitySendMessage logs under the tag "Unity", so these log items are exactly
        // what was sent to the game.
        List<ShadowLog.LogItem> toGame = ShadowLog.getLogsForTag("Unity");
        for (ShadowLog.LogItem item : toGame) {
            System.out.println(item.msg);
        }
        if (toGame.isEmpty()) {
            System.out.println("nothing");
        }
    }

    /** Waits for a worker thread's answer to reach the main looper, and handles it there. */
    public static void settleMainLooper() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Polls every 10 ms for at most 500 rounds, about 5 seconds, while the main looper has
        // nothing queued. idle() then runs whatever arrived, or nothing if the wait ran out.
        for (int i = 0; i < 500 && main.isIdle(); i++) {
            Thread.sleep(10);
        }
        main.idle();
    }

    /** Creates each activity that was started, as Android would, until none is left. */
    public static void launchStartedActivities() throws ClassNotFoundException {
        Intent next;
        // Each launch may start another activity, so the queue is read again until it is empty.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("-> starting " + next.getComponent().getClassName());
            // A class name that is not on the classpath throws ClassNotFoundException, and a class
            // that is not an Activity makes asSubclass throw ClassCastException.
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        }
    }
}
