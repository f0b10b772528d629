/*
 * Translates the account server's login reply into the caller's LoginCallBack and keeps
 * LdLoginController's session in step. Rejection states clear the session, success states go
 * through LdLoginController.completeLogin via a LoginCompleteListener, and other states remember
 * the user name and report directly. Keep-alive starts for every reply that carries a session.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class LoginResultListener implements LoginListener {
    final LdLoginController loginController;
    final LoginCallBack loginCallback;
    final Activity activity;

    LoginResultListener(LdLoginController loginController, LoginCallBack loginCallback, Activity activity) {
        this.loginController = loginController;
        this.loginCallback = loginCallback;
        this.activity = activity;
    }

    @Override
    public void callback(int state, String desc, Session session) {
        if (state == 1001 || state == 1002
                || state == 1003 || state == 1004
                || state == 3 || state == 2) {
            loginController.clearSession();
            loginCallback.callback(state, "", "", "", desc);
            return;
        }
        if (session == null) {
            loginCallback.callback(state, "", "", "", desc);
            return;
        }
        // 1000 与 3002 视为登录成功，其余大于 1000 的状态统一为 1
        int resultState;
        if (state == 1000 || state == 3002) {
            resultState = 0;
        } else {
            // Example: 1000 or 3002 gives 0; 1005 gives 1; 5 stays 5. States 1001 to 1004, 2 and 3
            // never get here because the first check returns.
            resultState = state > 1000 ? 1 : state;
        }
        // Only state 1000 turns on auto login; 3002 succeeds without it.
        if (state == 1000) {
            AccountLoginManager.getInstance().saveAutoLogin(activity, true);
        }

        if (resultState == 0) {
            LdReportDataMgr.getInstance().onLogin();
            loginController.completeLogin(new LoginCompleteListener(this, session, desc, resultState));
        } else {
            loginController.rememberUser(activity, session.userName);
            loginCallback.callback(resultState, session.sessionId, session.timestamp, session.sign, desc);

        }
        AccountApiImpl.getInstance().startKeepAlive(loginController.keepAliveUid, loginController.keepAliveToken);
    }
}
