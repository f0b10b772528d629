/*
 * Handles the server's login-plugin info reply for LoginLauncher.startLogin, which creates this
 * listener only when its first target activity does not resolve. It retargets the same intent to
 * the LoginActivity component in the com.ld.phonestore package. It then chooses between
 * LoginLauncher.showDownloadDialog, when the plugin is missing or older than required, and
 * LoginLauncher.launchLoginActivity. The stored uid and token are the name and password that
 * startLogin received, passed on unchanged.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.common.util.LdToastUitl;

import java.util.List;

class LoginInfoListener implements LDQInfoListener {
    final LoginLauncher launcher;
    final Intent intent;
    final Activity activity;
    final String uid;
    final String token;

    LoginInfoListener(LoginLauncher launcher, Intent intent, Activity activity, String uid, String token) {
        this.launcher = launcher;
        this.intent = intent;
        this.activity = activity;
        this.uid = uid;
        this.token = token;
    }

    @Override
    public void callback(LDQInfoResult result) {
        // With code 1, the reply's download_url, isUpdate and version_code drive the choice; any
        // other code skips the version check, launching only if the component already resolves and
        // otherwise showing a failure toast.
        if (result.code == 1) {
            intent.setClassName("com.ld.phonestore", "com.android.accountmanager.LoginActivity");
            PackageManager pm = activity.getPackageManager();
            ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
            //如果未安装登录插件
            if (resolveInfo == null) {
                launcher.showDownloadDialog(result.download_url, false);
            } else {
                //判断是否需要更新
                if (result.isUpdate == 1) {
                    List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(0);
                    for (PackageInfo packageInfo : packages) {
                        if (packageInfo.packageName.equals("com.ld.phonestore")) {
                            // An installed versionCode below the server's version_code, say 5
                            // against 7, opens the dialog in update mode (true); an equal or
                            // higher one launches.
                            if (packageInfo.versionCode < result.version_code) {
                                launcher.showDownloadDialog(result.download_url, true);
                                return;
                            } else {
                                launcher.launchLoginActivity(intent, uid, token);
                                return;
                            }
                        }
                    }
                } else {
                    launcher.launchLoginActivity(intent, uid, token);
                }
            }
        } else {
            intent.setClassName("com.ld.phonestore", "com.android.accountmanager.LoginActivity");
            PackageManager pm = activity.getPackageManager();
            ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
            if (resolveInfo != null) {
                launcher.launchLoginActivity(intent, uid, token);
            } else {
                LdToastUitl.ToastMessage(activity, "获取登录插件信息失败！");
            }
        }
    }
}
