/*
 * Walks the plug-in through a full session under Robolectric and prints each step. The steps are
 * splash, consent, a QQ login answered by a simulated login app, login data, a role report, a 6
 * yuan payment and exit. Player stands in for the taps. Each step depends on the one before it;
 * for example, login needs the agreed init.
 */
package com.privevia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.jiuwan.sdk.callback.ExitListener;
import com.ld.sdk.LoginLauncher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: plays the host that loads the plug-in, the player and the login app, step by step.
 * Run it with: mvn -B test -Dtest=LeiDianExample
 */
@RunWith(RobolectricTestRunner.class)
public class LeiDianExample {

    private static void step(String what) {
        // The == prefix sets step headers apart in the test output.
        System.out.println("== " + what);
    }

    @Test
    public void run() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Installs the login app at version 1 before anything asks for it.
        LoginApp.install(game, LoginApp.FLYSILKWORM, 1);
        LeiDianPlugin plugin = new LeiDianPlugin();

        step("splashAction");
        plugin.splashAction(game);
        // Builds the splash from the intent the plug-in just started, then idles 2 seconds so its
        // delayed finish runs.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        System.out.println("splash finished: " + splash.isFinishing());

        step("initActivity, the player agrees");
        plugin.initActivity(game);
        Player.tap(AlertDialog.BUTTON_POSITIVE);

        step("login, the player picks QQ and the login app answers");
        plugin.login(game);
        Player.pick(0);
        Intent launched = shadowOf(game).getNextStartedActivityForResult().intent;
        System.out.println("login app started: " + launched.getComponent().flattenToShortString()
                + " login_type=" + launched.getStringExtra("login_type"));
        // Answers as the login app would: code 1, new version, and a user with state 1000, which
        // LoginTest shows reaching the host as login success.
        LoginLauncher.getInstance().onLoginResult(LoginApp.answer(1, true,
                LoginApp.user(1000, "player1", "u-20261217", "tok-5f2a", "1765999999")));

        step("getLoginData");
        System.out.println(plugin.getLoginData());

        step("uploadRole");
        Map<String, Object> role = new HashMap<>();
        role.put("role_id", "r1");
        role.put("role_name", "剑客");
        role.put("level", 30);
        plugin.uploadRole(role);
        System.out.println("role reported");

        step("pay 6 yuan, the player taps pay");
        // amount "6" is in yuan; LeiDianPluginTest expects it to reach the account API as "600".
        plugin.pay(new JSONObject().put("order", "A100").put("amount", "6").put("product_name", "60元宝")
                .put("role_id", "r1").put("role_name", "剑客").put("server_id", "s1").put("server_name", "一区"));
        Player.tap(AlertDialog.BUTTON_POSITIVE);

        step("onExit, the player taps exit");
        plugin.onExit(new ExitListener() {
            @Override
            public void onConfirm() {
                System.out.println("host onConfirm");
            }
        });
        Player.tap(AlertDialog.BUTTON_POSITIVE);
    }
}
