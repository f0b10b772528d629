/*
 * Turns the login plugin's JSON answer into a Session and a state code, and keeps that Session as
 * the most recent login. LdLoginController.startLogin registers a LoginListener here first, so
 * each parsed result reaches it. LdLoginController.rememberUser and saveAutoLogin later read or
 * persist the kept session.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.account.listener.LoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginManager {

    private static AccountLoginManager mInstance;
    private LoginListener loginListener;
    Session session;    //登录插件最近一次返回的用户

    /**
     * Lazily creates the single instance; synchronized so two threads cannot each create one.
     */
    public static synchronized AccountLoginManager getInstance() {
        if (mInstance == null) {
            mInstance = new AccountLoginManager();
        }
        return mInstance;
    }

    void setLoginListener(LoginListener listener) {
        this.loginListener = listener;
    }

    public void requestLoginInfo(LDQInfoListener listener) {
        AccountApiImpl.getInstance().requestLoginInfo(listener);
    }

    public void handleLoginResult(String json, String loginType, int requestId) {
        int state;
        String desc;
        // Cleared first so a failed parse, or an answer without sessionId, leaves no earlier user
        // behind.
        session = null;
        try {
            JSONObject result = new JSONObject(json);
            // A missing or non-integer state throws JSONException, so it is reported as state -1.
            state = result.getInt("state");
            desc = result.optString("desc");
            if (result.has("sessionId")) {
                session = new Session();
                session.userName = result.optString("userName");
                session.sessionId = result.getString("sessionId");
                session.timestamp = result.optString("timestamp");
                session.sign = result.optString("sign");
                // Used only when loginWay is absent: loginType "qq" gives 3, any other type gives
                // 0.
                session.loginWay = result.optInt("loginWay", "qq".equals(loginType) ? 3 : 0);
            }
        } catch (JSONException e) {
            state = -1;
            desc = "登录结果解析失败";
        }
        // With no listener registered, the result is still parsed and kept, but nobody is told.
        if (loginListener != null) {
            loginListener.callback(state, desc, session);
        }
    }

    //自动登录标记随用户一起保存
    public void saveAutoLogin(Activity activity, boolean autoLogin) {
        if (session != null) {
            session.autoLogin = autoLogin ? 1 : 0;
            AccountFileSystem.getInstance().syncSaveUserData(activity, session);
        }
    }
}
