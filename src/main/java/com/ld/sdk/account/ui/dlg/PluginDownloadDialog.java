/*
 * Prompts the player to install or update the login plugin, and opens its url on confirm.
 */
package com.ld.sdk.account.ui.dlg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class PluginDownloadDialog extends AlertDialog {

    public PluginDownloadDialog(Activity activity) {
        super(activity);
    }

    public void showDownload(final Activity activity, String loginType, final String url, boolean isUpdate) {
        // isUpdate picks the update wording with the button "去更新"; otherwise the install wording
        // with "去下载" is used.
        setTitle(isUpdate ? "更新登录插件" : "安装登录插件");
        setMessage(isUpdate ? "登录插件版本过低，请更新后再登录。" : "登录需要先安装登录插件。");
        setButton(BUTTON_POSITIVE, isUpdate ? "去更新" : "去下载", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens url through ACTION_VIEW, so whatever app handles that link takes over.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        // A null listener means cancel just closes the dialog.
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        show();
    }
}
