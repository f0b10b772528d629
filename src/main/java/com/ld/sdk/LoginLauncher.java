/*
 * Drives a login that is carried out by an external login activity, through one shared instance
 * from getInstance that holds the state of the current attempt. startLogin records the activity,
 * login type and click-listener callback, then either launches the activity directly or asks
 * AccountLoginManager for plugin info, whose LoginInfoListener calls back into showDownloadDialog
 * or launchLoginActivity. onLoginResult later reads the returned intent, decrypts the payload and
 * hands it to AccountLoginManager with the stored type and report id. Outcomes reach the caller as
 * synthetic clicks on a new View whose tag carries a code.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.View;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.dlg.PluginDownloadDialog;
import com.ld.sdk.account.ui.dlg.PluginVersionDialog;
import com.ld.sdk.common.util.CryptUtils;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.report.LoginReport;

public class LoginLauncher {

    private static LoginLauncher mInstance;
    private Activity activity;
    private String loginType;
    private View.OnClickListener loginCallBack;
    private int loginRequestId;
    private boolean autoLogin;
    boolean isLogin;
    private PluginDownloadDialog downloadDialog;

    public static synchronized LoginLauncher getInstance() {
        if (mInstance == null) {
            mInstance = new LoginLauncher();
        }
        return mInstance;
    }

    /**
     * Re-runs a login from the stored state, so startLogin must have run first to set activity and
     * callback. In auto mode it loads the last saved user, turns off that user's autoLogin flag
     * and saves it back before choosing: loginWay 3 picks qq, and any other way or no saved user
     * picks wx.
     */
    public void login() {
        if (!this.autoLogin) {
            loginByType(activity, this.loginType, this.loginCallBack);
        } else {
            Session lastLoginUser = AccountFileSystem.getInstance().autoLoadUser(activity);
            if (null != lastLoginUser) {
                lastLoginUser.autoLogin = 0;
                AccountFileSystem.getInstance().syncSaveUserData(this.activity, lastLoginUser);
                if (lastLoginUser.loginWay == 3) {
                    loginByType(activity, "qq", this.loginCallBack);
                    return;
                }
            }
            loginByType(activity, "wx", this.loginCallBack);
        }
    }

    public void loginWithAccount(Activity activity, String type, String userName, String password) {
        startLogin(activity, type, userName, password, this.loginCallBack);
    }

    public void loginByType(Activity activity, String type, View.OnClickListener callBack) {
        startLogin(activity, type, "", "", callBack);
    }

    public void startLogin(Activity activity, String loginType, String name, String pw, View.OnClickListener callBack) {
        try {
            this.activity = activity;
            this.loginType = loginType;
            this.loginCallBack = callBack;
            String id;
            String title;
            // Only qq and wx open a report event; other types keep the previous loginRequestId,
            // which onLoginFailed and handleLoginResult then reuse.
            if (loginType.equals("qq") || loginType.equals("wx")) {
                if (loginType.equals("qq")) {
                    id = "qq_login";
                    title = "QQ登录";
                } else {
                    id = "wechat_login";
                    title = "微信登录";
                }
                this.loginRequestId = LoginReport.getInstance().beginEvent(id, title);
            }
            Intent intent = new Intent();
            intent.setClassName("com.android.flysilkworm", "com.android.accountmanager.LoginActivity");
            PackageManager pm = activity.getPackageManager();
            ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
            // If the component does not resolve, the plugin info request decides what to do
            // asynchronously, retargeting this same intent.
            if (resolveInfo == null) {
                AccountLoginManager.getInstance().requestLoginInfo(new LoginInfoListener(this, intent, activity, name, pw));
            } else {
                launchLoginActivity(intent, name, pw);
            }

        } catch (Exception e) {
            e.printStackTrace();
            onLoginFailed("登录失败");
        }

    }

    final void showDownloadDialog(String downloadUrl, boolean isUpdate) {
        // For the auto_login type the caller is notified with tag 104 and autoLogin is set, so the
        // next login() call takes the saved-user path.
        if (loginType.equals("auto_login") && loginCallBack != null) {
            autoLogin = true;
            View view = new View(activity);
            view.setTag(104);
            view.setOnClickListener(loginCallBack);
            view.performClick();
        }
        // A new dialog is created only when none is showing, so repeated calls do not stack
        // dialogs.
        if (downloadDialog == null || !downloadDialog.isShowing()) {
            downloadDialog = new PluginDownloadDialog(activity);
            downloadDialog.showDownload(activity, loginType, downloadUrl, isUpdate);
        }
    }

    void launchLoginActivity(Intent intent, String userName, String pw) {
        if (isLogin) {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                LdToastUitl.ToastMessage(activity, "正在启动，请勿重复点击");
            }
            return;
        }
        isLogin = true;
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread; the task is queued for 2000 ms later.
        new Handler().postDelayed(new ClickGuardResetTask(this), 2000);

        this.isNewVersionLogin = false;
        // A non-empty userName marks a bind-style launch carrying uid and token; isNewVersionLogin
        // then makes onLoginResult return before reading the returned intent.
        if (userName != null && !userName.equals("")) {
            intent.putExtra("isBind", true);
            intent.putExtra("uid", userName);
            intent.putExtra("token", pw);
            isNewVersionLogin = true;
        }
        intent.putExtra("login_type", loginType);
        intent.putExtra("game_id", AccountApiImpl.getInstance().getGameId());
        intent.putExtra("channel_id", AccountApiImpl.getInstance().getChannelId());
        intent.putExtra("sun_channel_id", AccountApiImpl.getInstance().getSunChannelId());
        intent.putExtra("appSecret", LdSdkManger.getInstance().getAppSecret());
        intent.putExtra("packageName", activity.getPackageName());
        intent.putExtra("isNew", true);
        intent.setPackage(activity.getPackageName());
        activity.startActivityForResult(intent, loginRequestCode);
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }


    private boolean isNewVersionLogin;
    private static final int loginRequestCode = 1123;

    /**
     * Relies on loginType, loginRequestId and activity stored by the earlier startLogin and
     * launchLoginActivity calls on this same instance.
     */
    public void onLoginResult(Intent data) {
        try {
            if (isNewVersionLogin) {
                return;
            }
            isLogin = false;
            // A missing code defaults to -2, which matches no branch below, so for it only isLogin
            // is reset; only -1 is treated as an explicit failure.
            int status = data.getIntExtra("code", -2);
            String msg = data.getStringExtra("desc");
            String encryptKey = data.getStringExtra("secretKey");
            String result = data.getStringExtra("result");
            boolean isNewVersion = data.getBooleanExtra("isNewVersion", false);
            // Success codes 0 and 1 from a plugin that does not set isNewVersion only construct a
            // PluginVersionDialog; the result payload is not processed.
            if ((status == 1 || status == 0) && !isNewVersion) {
                new PluginVersionDialog(this.activity);
            } else {
                if (status == 1 || status == 0) {
                    String enResult = result;
                    if (encryptKey != null && !encryptKey.equals("")) {
                        // 先用默认密钥解密，再用返回的 secretKey 解密
                        enResult = CryptUtils.decrypt(CryptUtils.decrypt(result, CryptUtils.DEFAULT_KEY), encryptKey);
                    }
                    AccountLoginManager.getInstance().handleLoginResult(enResult, this.loginType, this.loginRequestId);
                } else if (status == -1) {
                    onLoginFailed(msg);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            onLoginFailed("登录失败");
        }
    }

    /**
     * The failure is reported under the current loginRequestId; the tag-11 click and the toast
     * happen only when a callback is set.
     */
    private void onLoginFailed(String msg) {
        LoginReport.getInstance().failEvent(activity, loginRequestId, msg);
        if (loginCallBack != null) {
            View view = new View(activity);
            view.setTag(11);
            view.setOnClickListener(loginCallBack);
            view.performClick();
            LdToastUitl.ToastMessage(activity, msg);
        }
    }
}
