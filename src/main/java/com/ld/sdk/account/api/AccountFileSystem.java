/*
 * Keeps one logged-in user in a private SharedPreferences file, with one key per Session field.
 * Saving always clears the file first, so it holds either one whole user or nothing.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.ld.sdk.account.entry.info.Session;

public class AccountFileSystem {

    private static AccountFileSystem mInstance;

    public static synchronized AccountFileSystem getInstance() {
        if (mInstance == null) {
            mInstance = new AccountFileSystem();
        }
        return mInstance;
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("ld_account", Context.MODE_PRIVATE);
    }

    public Session autoLoadUser(Context context) {
        SharedPreferences sp = getPreferences(context);
        // The sessionId key alone decides whether a user exists; other missing keys fall back to
        // empty text or 0.
        if (!sp.contains("sessionId")) {
            return null;
        }
        Session session = new Session();
        session.userName = sp.getString("userName", "");
        session.sessionId = sp.getString("sessionId", "");
        session.timestamp = sp.getString("timestamp", "");
        session.sign = sp.getString("sign", "");
        session.loginWay = sp.getInt("loginWay", 0);
        session.autoLogin = sp.getInt("autoLogin", 0);
        return session;
    }

    //session 为 null 时清除保存的用户
    public void syncSaveUserData(Context context, Session session) {
        // Clearing first means stale keys never survive a save, and a null session leaves the file
        // empty.
        SharedPreferences.Editor editor = getPreferences(context).edit().clear();
        if (session != null) {
            editor.putString("userName", session.userName)
                    .putString("sessionId", session.sessionId)
                    .putString("timestamp", session.timestamp)
                    .putString("sign", session.sign)
                    .putInt("loginWay", session.loginWay)
                    .putInt("autoLogin", session.autoLogin);
        }
        // commit writes synchronously, so a following autoLoadUser sees the new data.
        editor.commit();
    }
}
