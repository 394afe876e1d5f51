/*
 * Robolectric tests for the two WeChat result activities, checking that a sign-in or payment
 * response reaches the registered static callback and that each activity then finishes. Each test
 * registers callbacks that append to a shared log, then replays a WeChat response via the SDK's
 * MMessageActV2.send. The intent Robolectric records from that send is fed to an activity
 * controller. Assertions compare the log in order, so callback order and count matter.
 */
package com.ralvetro.tot.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivitiesTest {
    /**
     * Shared by both callbacks and by every launch in a test, so assertions check the exact order
     * of results across activities; JUnit builds a fresh instance, hence a fresh list, per test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // Makes starting an activity missing from the manifest fail, so the send below also proves
        // both activities are declared.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WXEntryActivity.SetLoginCallback(new IWXLoginCallback() {
            public void onLoginFail() { calls.add("fail"); }
            public void onLoginSuccess(String code) { calls.add("success " + code); }
        });
        WXPayEntryActivity.SetPayCallback(new IWXPayCallback() {
            public void onPayFail() { calls.add("fail"); }
            public void onPaySuccess() { calls.add("success"); }
        });
    }

    /** Plays WeChat: the SDK sends the result to the activity; WeChat's intents carry this token too. */
    private static Intent fromWeChat(Class<? extends Activity> activity, int errCode) {
        SendAuth.Resp auth = new SendAuth.Resp();
        // Ties the auth code to the error code, so errCode 0 yields "code0", which the success
        // assertions expect.
        auth.code = "code" + errCode;
        BaseResp resp = activity == WXEntryActivity.class ? auth : new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        Application app = RuntimeEnvironment.getApplication();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = activity.getName();
        // send builds and starts the intent; Robolectric only records it, and the next line takes
        // it back.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    private static <T extends Activity> ActivityController<T> launch(Class<T> activity, int errCode) {
        // setup runs create, start and resume, so the response is handled before this returns.
        return Robolectric.buildActivity(activity, fromWeChat(activity, errCode)).setup();
    }

    @Test
    public void signInResultReachesLoginCallback() {
        Activity activity = launch(WXEntryActivity.class, 0).get();
        assertEquals("com.ralvetro.tot", activity.getPackageName());
        assertEquals(List.of("success code0"), calls);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paymentResultReachesPayCallback() {
        Activity activity = launch(WXPayEntryActivity.class, 0).get();
        assertEquals(List.of("success"), calls);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failCodesCallFail() {
        // Each launch logs one entry, so these four launches must produce exactly four "fail"
        // entries.
        for (int errCode : new int[] {-4, -2}) launch(WXEntryActivity.class, errCode);
        for (int errCode : new int[] {-1, -2}) launch(WXPayEntryActivity.class, errCode);
        assertEquals(List.of("fail", "fail", "fail", "fail"), calls);
    }

    @Test
    public void withoutCallbacksTheActivitiesOnlyFinish() {
        WXEntryActivity.SetLoginCallback(null);
        WXPayEntryActivity.SetPayCallback(null);
        for (int errCode : new int[] {0, -2}) {
            assertTrue(launch(WXEntryActivity.class, errCode).get().isFinishing());
            assertTrue(launch(WXPayEntryActivity.class, errCode).get().isFinishing());
        }
    }

    @Test
    public void otherErrorCodesCallFailAndLaterResultsComeThroughOnNewIntent() {
        // The first launch logs "fail"; delivering a second result to the same activity must then
        // log success, proving onNewIntent is handled.
        launch(WXEntryActivity.class, -1).newIntent(fromWeChat(WXEntryActivity.class, 0));
        launch(WXPayEntryActivity.class, -3).newIntent(fromWeChat(WXPayEntryActivity.class, 0));
        assertEquals(List.of("fail", "success code0", "fail", "success"), calls);
    }
}
