/*
 * Receives the result of an SDK initialization request made before login. It always closes the
 * loading dialog first, then either continues to LdLoginController.startLogin with the saved
 * activity, auto-login flag and callback, or reports failure to the caller.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.listener.RequestListener;

class LoginInitListener implements RequestListener {
    final LdLoginController loginController;
    final Dialog loadingDialog;
    final Activity activity;
    final boolean autoLoginFlag;
    final LoginCallBack loginCallback;

    LoginInitListener(LdLoginController loginController, Dialog loadingDialog, Activity activity, boolean autoLoginFlag, LoginCallBack loginCallback) {
        this.loginController = loginController;
        this.loadingDialog = loadingDialog;
        this.activity = activity;
        this.autoLoginFlag = autoLoginFlag;
        this.loginCallback = loginCallback;
    }

    @Override
    public void callback(int state, String session) {
        loadingDialog.dismiss();

        if (state == 1000) {
            loginController.startLogin(activity, autoLoginFlag, loginCallback);
        } else {
            // Failure goes out as code 1 with all three string values null plus an init-error
            // message.
            loginCallback.callback(1, null, null, null, "初始化异常, 无法登陆");
        }
    }
}
