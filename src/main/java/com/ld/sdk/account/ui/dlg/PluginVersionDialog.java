/*
 * Tells the player the login plugin is too old; the constructor shows the dialog, so creating one
 * is enough.
 */
package com.ld.sdk.account.ui.dlg;

import android.app.Activity;
import android.app.AlertDialog;

public class PluginVersionDialog extends AlertDialog {

    public PluginVersionDialog(Activity activity) {
        super(activity);
        setTitle("登录插件版本过旧");
        setMessage("当前登录插件版本过旧，请升级登录插件后再登录。");
        setButton(BUTTON_POSITIVE, "知道了", (OnClickListener) null);
        show();
    }
}
