/*
 * Runs one login attempt. showLoginView shows a loading dialog, reads the saved user to decide
 * whether auto-login applies, and starts account init. startLogin then either relaunches
 * automatically or lets the player choose the "qq" or "wx" login type. Results come back through
 * the LoginResultListener registered on AccountLoginManager, while rememberUser and clearSession
 * keep the keep-alive uid and token and the saved user in step.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.entry.info.Session;

class LdLoginController {
    String keepAliveUid;
    String keepAliveToken;
    private Activity activity;

    void completeLogin(LoginCompleteListener listener) {
        listener.run();
    }

    void showLoginView(Activity activity, LoginCallBack callBack) {
        this.activity = activity;
        Dialog loadingDialog = new Dialog(activity);
        TextView text = new TextView(activity);
        text.setText("正在加载...");
        loadingDialog.setContentView(text);
        loadingDialog.show();
        Session user = AccountFileSystem.getInstance().autoLoadUser(activity);
        // Auto-login applies only when a user was saved and marked autoLogin 1; no saved user
        // gives false.
        boolean autoLogin = user != null && user.autoLogin == 1;
        // Uses the LdInfo stored by LdSdkManger.init; the loading dialog is handed on, and nothing
        // here closes it.
        AccountApiImpl.getInstance().init(LdSdkManger.getInstance().ldInfo,
                new LoginInitListener(this, loadingDialog, activity, autoLogin, callBack));
    }

    void startLogin(final Activity activity, boolean autoLogin, final LoginCallBack callBack) {
        // Registered before any launch so handleLoginResult reports to this attempt's callBack.
        AccountLoginManager.getInstance().setLoginListener(new LoginResultListener(this, callBack, activity));
        //登录失败(11)或无法自动登录(104)时由 LoginLauncher 点击
        final View.OnClickListener onFailed = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The failure code travels in the view's tag and must be an Integer, or the cast
                // throws.
                callBack.callback((Integer) v.getTag(), "", "", "", "登录失败");
            }
        };
        if (autoLogin) {
            LoginLauncher.getInstance().startLogin(activity, "auto_login", "", "", onFailed);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择登录方式")
                .setItems(new String[]{"QQ登录", "微信登录"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 maps to "qq", and every other item maps to "wx".
                        LoginLauncher.getInstance().loginByType(activity, which == 0 ? "qq" : "wx", onFailed);
                    }
                })
                .show();
    }

    void clearSession() {
        keepAliveUid = null;
        keepAliveToken = null;
        // Uses the activity saved by showLoginView; passing a null session wipes the stored user.
        AccountFileSystem.getInstance().syncSaveUserData(activity, null);
    }

    void rememberUser(Activity activity, String userName) {
        Session session = AccountLoginManager.getInstance().session;
        // TextUtils.equals treats two nulls as equal, so a null userName matches a session that
        // has no name.
        if (session != null && TextUtils.equals(userName, session.userName)) {
            keepAliveUid = session.sessionId;
            keepAliveToken = session.sign;
            AccountFileSystem.getInstance().syncSaveUserData(activity, session);
        }
    }
}
