/*
 * Finishes a successful login when run. It first stores the user for keep-alive, then hands uid
 * (sessionId), timestamp, token (sign) and desc to the host callback. session must be non-null,
 * because its fields are read without a check.
 */
package com.ld.sdk;

import com.ld.sdk.account.entry.info.Session;

class LoginCompleteListener implements Runnable {
    final LoginResultListener resultListener;
    final Session session;
    final String desc;
    final int state;

    LoginCompleteListener(LoginResultListener resultListener, Session session, String desc, int state) {
        this.resultListener = resultListener;
        this.session = session;
        this.desc = desc;
        this.state = state;
    }

    @Override
    public void run() {
        resultListener.loginController.rememberUser(resultListener.activity, session.userName);
        resultListener.loginCallback.callback(state, session.sessionId, session.timestamp, session.sign, desc);
    }
}
