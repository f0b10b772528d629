/*
 * Test double for the login app. install registers its login activity under a package with a
 * chosen version, user builds the JSON it reports, and answer wraps that JSON as the result Intent
 * the launcher consumes. The encryption matches CryptUtils.decrypt in cipher, key derivation and
 * Base64 form.
 */
package com.privevia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Base64;

import com.ld.sdk.common.util.CryptUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowPackageManager;

/** Plays the login app outside the game: its package on the device and the answer it gives. */
final class LoginApp {
    /**
     * The two package names the tests install the login app under.
     */
    static final String FLYSILKWORM = "com.android.flysilkworm";
    static final String PHONE_STORE = "com.ld.phonestore";

    static void install(Activity activity, String packageName, int versionCode) {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(new ComponentName(packageName, "com.android.accountmanager.LoginActivity"));
        // versionCode lets tests pose an outdated app, as LoginTest does with version 3.
        pm.getInternalMutablePackageInfo(packageName).versionCode = versionCode;
    }

    /** The user the login app answers with: state 1000 is a login. */
    static JSONObject user(int state, String userName, String uid, String token, String timestamp) throws Exception {
        return new JSONObject().put("state", state).put("desc", "登录成功").put("userName", userName)
                .put("sessionId", uid).put("sign", token).put("timestamp", timestamp);
    }

    /** The login app's answer: the result encrypted with its secretKey, then with the default key. */
    static Intent answer(int code, boolean isNewVersion, JSONObject result) throws Exception {
        // nanoTime makes a new secretKey for each answer, so no test depends on a fixed inner key.
        String secretKey = "key" + System.nanoTime();
        // The inner layer uses secretKey and the outer layer uses DEFAULT_KEY, so a reader removes
        // the default-key layer first.
        return new Intent()
                .putExtra("code", code)
                .putExtra("desc", code == -1 ? "用户取消登录" : "")
                .putExtra("secretKey", secretKey)
                .putExtra("isNewVersion", isNewVersion)
                .putExtra("result", encrypt(encrypt(result.toString(), secretKey), CryptUtils.DEFAULT_KEY));
    }

    private static String encrypt(String text, String key) throws Exception {
        byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        // NO_WRAP keeps the text on one line; Base64.DEFAULT decoding still accepts it.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
