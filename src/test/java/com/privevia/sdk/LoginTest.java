/*
 * Tests the login flow end to end against a simulated login app. It covers a successful QQ login
 * and the automatic login after it, answers other than success, a missing or outdated app, the
 * two-second guard against double starts, and falling back from auto-login. setUp completes init
 * with consent. tearDown idles two seconds and restores loginInfo on the shared AccountApiImpl, so
 * one test's guard or plugin info cannot affect the next.
 */
package com.privevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.jiuwan.sdk.manager.ChannelSdkManager;
import com.jiuwan.sdk.wrapper.ChannelListenerContainer;
import com.ld.sdk.LoginLauncher;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.dlg.PluginDownloadDialog;
import com.ld.sdk.account.ui.dlg.PluginVersionDialog;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Activity activity;
    private LeiDianPlugin plugin;
    private final ChannelSdkManager host = ChannelSdkManager.getInstance();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = new LeiDianPlugin();
        plugin.initActivity(activity);
        Player.tap(AlertDialog.BUTTON_POSITIVE);
    }

    @After
    public void tearDown() {
        // Lets any two-second click guard expire before the next test.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Restores plugin info code 1 with no update, which the other tests rely on.
        AccountApiImpl.getInstance().loginInfo.code = 1;
        AccountApiImpl.getInstance().loginInfo.isUpdate = 0;
        AccountApiImpl.getInstance().loginInfo.version_code = 0;
    }

    private Intent loginWithQq() {
        plugin.login(activity);
        // Item 0 is QQ; the launched login Intent is returned for inspection.
        Player.pick(0);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void loginTellsHostAndNextLoginIsAutomatic() throws Exception {
        LoginApp.install(activity, LoginApp.FLYSILKWORM, 1);
        Intent launched = loginWithQq();
        // The launch carries the login type, plus the game id and app secret from init.
        assertEquals("qq", launched.getStringExtra("login_type"));
        assertEquals("1024", launched.getStringExtra("game_id"));
        assertEquals("a7c2b514a71c1391", launched.getStringExtra("appSecret"));

        LoginLauncher.getInstance().onLoginResult(LoginApp.answer(1, true,
                LoginApp.user(1000, "player1", "u-1001", "tok-77", "1765000000")));
        // A state 1000 user reaches the host as login success, with uid, token and timestamp in
        // the login data and keep-alive running for that uid.
        assertEquals("login success", host.lastMsg);
        JSONObject data = plugin.getLoginData();
        assertEquals("u-1001", data.getString("uid"));
        assertEquals("tok-77", data.getString("token"));
        assertEquals("1765000000", data.getString("timestamp"));
        assertTrue(AccountApiImpl.getInstance().keepAlive);
        assertEquals("u-1001", AccountApiImpl.getInstance().keepAliveUid);

        // The saved user is now marked for auto-login, so logging in again launches "auto_login"
        // without a chooser.
        plugin.login(activity);
        Intent auto = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("auto_login", auto.getStringExtra("login_type"));
    }

    @Test
    public void loginAppAnswersOtherThanSuccess() throws Exception {
        LoginApp.install(activity, LoginApp.FLYSILKWORM, 1);
        loginWithQq();
        // Code -1 is the user cancelling: the host hears login failed, and the answer's desc is
        // toasted.
        LoginLauncher.getInstance().onLoginResult(LoginApp.answer(-1, true, new JSONObject()));
        assertEquals("login failed", host.lastMsg);
        assertEquals("用户取消登录", ShadowToast.getTextOfLatestToast());

        ChannelListenerContainer.getInstance().lastMsg = null;
        loginWithQq();
        // Code 0 with user state 3 must make the channel listener log out.
        LoginLauncher.getInstance().onLoginResult(LoginApp.answer(0, true, LoginApp.user(3, "player1", "u-1", "t", "1")));
        assertEquals("logout", ChannelListenerContainer.getInstance().lastMsg);

        loginWithQq();
        LoginLauncher.getInstance().onLoginResult(LoginApp.answer(1, false,
                LoginApp.user(1000, "player1", "u-1", "t", "1")));
        // isNewVersion false brings up the too-old dialog instead of a login.
        assertTrue(Player.dialog() instanceof PluginVersionDialog);
    }

    @Test
    public void missingOrOldLoginApp() {
        plugin.login(activity);
        Player.pick(1);
        // With no login app installed, choosing wx offers the download dialog.
        assertTrue(Player.dialog() instanceof PluginDownloadDialog);
        assertEquals("去下载", Player.dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        Player.tap(AlertDialog.BUTTON_NEGATIVE);

        LoginApp.install(activity, LoginApp.PHONE_STORE, 3);
        // Installed version 3 is below the required 5 with isUpdate 1, so an update is offered and
        // no login starts.
        AccountApiImpl.getInstance().loginInfo.isUpdate = 1;
        AccountApiImpl.getInstance().loginInfo.version_code = 5;
        plugin.login(activity);
        Player.pick(1);
        assertEquals("去更新", Player.dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        Player.tap(AlertDialog.BUTTON_POSITIVE);
        // Accepting opens the download link with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(activity.getPackageManager()).removePackage(LoginApp.PHONE_STORE);
        AccountApiImpl.getInstance().loginInfo.code = 0;
        plugin.login(activity);
        Player.pick(0);
        // With the app gone and plugin info code 0, login ends in the fetch-failure toast.
        assertEquals("获取登录插件信息失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondStartWithinTwoSecondsIsRefused() {
        LoginApp.install(activity, LoginApp.FLYSILKWORM, 1);
        loginWithQq();
        plugin.login(activity);
        Player.pick(0);
        // A second start right after the first is refused with a toast, and nothing launches.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("正在启动，请勿重复点击", ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After two seconds the guard has reset and QQ launches again.
        assertEquals("qq", loginWithQq().getStringExtra("login_type"));
    }

    @Test
    public void accountLoginAndFallbackFromAutoLogin() {
        Session saved = new Session();
        saved.userName = "player1";
        saved.sessionId = "u-1";
        saved.loginWay = 3;
        saved.autoLogin = 1;
        // A saved QQ user (loginWay 3) is marked for auto-login, with no login app installed yet.
        AccountFileSystem.getInstance().syncSaveUserData(activity, saved);
        plugin.login(activity);
        assertEquals("login failed", host.lastMsg);
        // Auto-login cannot reach the app, so the host hears login failed and the download dialog
        // appears.
        assertTrue(Player.dialog() instanceof PluginDownloadDialog);

        LoginApp.install(activity, LoginApp.FLYSILKWORM, 1);
        LoginLauncher.getInstance().login();
        Intent launched = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("qq", launched.getStringExtra("login_type"));
        // LoginLauncher.login retries with the saved QQ login type and turns auto-login off in
        // storage.
        assertEquals(0, AccountFileSystem.getInstance().autoLoadUser(activity).autoLogin);

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Waits out the guard; then binding an account passes isBind with the given uid, token and
        // login type.
        LoginLauncher.getInstance().loginWithAccount(activity, "wx", "u-9", "tok-9");
        Intent bind = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(bind.getBooleanExtra("isBind", false));
        assertEquals("u-9", bind.getStringExtra("uid"));
        assertEquals("tok-9", bind.getStringExtra("token"));
        assertEquals("wx", bind.getStringExtra("login_type"));
    }
}
