/*
 * Unit tests for the plug-in's non-login entry points: splash, consent before init, payment
 * outcomes, role defaults, exit release and the channel extras. host and api are singletons shared
 * by every test, so setUp and tearDown reset the fields the tests read.
 */
package com.privevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.jiuwan.sdk.callback.ExitListener;
import com.jiuwan.sdk.callback.RealNameCallBack;
import com.jiuwan.sdk.manager.ChannelSdkManager;
import com.jiuwan.sdk.wrapper.ChannelListenerContainer;
import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.AccountApiImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LeiDianPluginTest {
    private Activity activity;
    private final LeiDianPlugin plugin = new LeiDianPlugin();
    private final ChannelSdkManager host = ChannelSdkManager.getInstance();
    private final AccountApiImpl api = AccountApiImpl.getInstance();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // lastMsg holds the host's latest message; it is cleared so each assertion sees only this
        // test's output.
        host.lastMsg = null;
    }

    @After
    public void tearDown() {
        // Paid mode would otherwise leak into later tests through the shared api.
        api.setPaid(false);
    }

    private void initWithConsent() {
        // Most tests need init done, and init needs the player to agree first.
        plugin.initActivity(activity);
        Player.tap(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void splashShowsAndClosesItself() {
        plugin.splashAction(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        assertFalse(splash.isFinishing());
        // Two seconds of main looper time fire the splash's delayed finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void initAsksConsentFirst() {
        // Cleared so a game id left by an earlier test cannot pass the declined case.
        api.gameId = null;
        plugin.initActivity(activity);
        Player.tap(AlertDialog.BUTTON_NEGATIVE);
        // Declining consent reports "login failed" to the host and leaves init undone.
        assertEquals("login failed", host.lastMsg);
        assertNull(api.getGameId());

        host.lastMsg = null;
        initWithConsent();
        // After the player agrees, init has set the game id and the app secret.
        assertEquals("1024", api.getGameId());
        assertEquals("a7c2b514a71c1391", LdSdkManger.getInstance().getAppSecret());
        assertNull(host.lastMsg);
    }

    @Test
    public void payAnswersHost() throws Exception {
        initWithConsent();
        JSONObject order = new JSONObject().put("order", "A100").put("amount", "6").put("product_name", "60元宝")
                .put("role_id", "r1").put("role_name", "剑客").put("server_id", "s1").put("server_name", "一区");
        plugin.pay(order);
        Player.tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals("pay failed", host.lastMsg);
        // 6 yuan becomes 600 hundredths on the order sent to the account API.
        assertEquals("600", api.lastOrder.amount);

        // Unpaid gives "pay failed", paid gives "pay success", and the cancel button gives "pay
        // cancel".
        api.setPaid(true);
        plugin.pay(order);
        Player.tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals("pay success", host.lastMsg);

        plugin.pay(order);
        Player.tap(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("pay cancel", host.lastMsg);
    }

    @Test
    public void uploadRoleFillsDefaults() {
        initWithConsent();
        Map<String, Object> role = new HashMap<>();
        role.put("role_id", "r7");
        role.put("level", 12);
        // An empty vip string and a missing power must both come out as 0, and a missing server
        // name as "无".
        role.put("vip", "");
        plugin.uploadRole(role);
        LdGameInfo sent = api.lastRole;
        assertEquals("r7", sent.roleId);
        assertEquals("无", sent.serverName);
        assertEquals(0, sent.vipLevel);
        assertEquals(0, sent.powerNum);
    }

    @Test
    public void exitReleasesOnlyWhenConfirmed() {
        initWithConsent();
        final boolean[] confirmed = {false};
        ExitListener listener = new ExitListener() {
            @Override
            public void onConfirm() {
                confirmed[0] = true;
            }
        };
        // Keep-alive is started by hand so the exit checks can watch it stop.
        api.startKeepAlive("u-1", "t");
        plugin.onExit(listener);
        Player.tap(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(confirmed[0]);
        // Cancel neither confirms to the host nor stops the keep-alive.
        assertTrue(api.keepAlive);

        plugin.onExit(listener);
        Player.tap(AlertDialog.BUTTON_POSITIVE);
        assertTrue(confirmed[0]);
        // Only the exit button confirms to the host and stops the keep-alive.
        assertFalse(api.keepAlive);
    }

    @Test
    public void channelExtrasAndAnswers() {
        // Both extras carry channel SDK version 3.2.1; logout must answer the channel listener
        // with code 7, and the real-name check answers with code 3.
        assertEquals("3.2.1", plugin.getLoginExt().get("channel_sdk_version"));
        assertEquals("3.2.1", plugin.getPayExt().get("channel_sdk_version"));
        ChannelListenerContainer.getInstance().lastCode = 0;
        plugin.logout();
        assertEquals(7, ChannelListenerContainer.getInstance().lastCode);
        final int[] realName = {-1};
        plugin.verifyRealName(new RealNameCallBack() {
            @Override
            public void onResult(int code, String msg) {
                realName[0] = code;
            }
        });
        assertEquals(3, realName[0]);
    }
}
