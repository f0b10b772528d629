/*
 * Host-facing entry point. Each public method either shows a dialog and turns the player's choice
 * into a callback code, or forwards to AccountApiImpl. init must run first, because it stores the
 * LdInfo that getAppSecret and the login flow's account init read. Until init runs, both see null.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;
import com.ld.sdk.account.listener.RequestListener;

public class LdSdkManger {

    private static LdSdkManger mInstance;
    LdInfo ldInfo;

    public static synchronized LdSdkManger getInstance() {
        if (mInstance == null) {
            mInstance = new LdSdkManger();
        }
        return mInstance;
    }

    public void checkUserEmpower(Activity activity, String url, final UserEmpowerCallback callBack) {
        String msg = "请阅读并同意《用户协议》和《隐私政策》后开始游戏。";
        // A null url leaves just the fixed notice; otherwise the url follows on its own line.
        if (url != null) {
            msg += "\n" + url;
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the agree button yields true; the dialog cannot be cancelled, so one of its
                // two buttons ends it.
                callBack.callback(which == DialogInterface.BUTTON_POSITIVE);
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("同意", answer)
                .setNegativeButton("拒绝", answer)
                .show();
    }

    public void init(Activity activity, LdInfo info, final InitCallBack callBack) {
        // Stored before the account call so getAppSecret works as soon as this method returns.
        this.ldInfo = info;
        AccountApiImpl.getInstance().init(info, new RequestListener() {
            @Override
            public void callback(int state, String session) {
                // The raw state passes through unchanged; only 1000 gets the success text, and any
                // other state gets the failure text.
                callBack.callback(state, state == 1000 ? "初始化成功" : "初始化失败");
            }
        });
    }

    public String getAppSecret() {
        return ldInfo == null ? null : ldInfo.appSecret;
    }

    public void showLoginView(Activity activity, LoginCallBack callBack) {
        // Creates a fresh controller for each call, so keep-alive fields from an earlier attempt
        // are not carried over.
        new LdLoginController().showLoginView(activity, callBack);
    }

    public void showChargeView(Activity activity, final LdPayInfo payInfo, final PayCallback callBack) {
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    AccountApiImpl.getInstance().pay(payInfo, callBack);
                } else {
                    // Cancel reports code 2 and echoes back the order's id and amount.
                    callBack.callback(2, payInfo.orderId, payInfo.amount, "", "支付取消");
                }
            }
        };
        // amount must parse as an int in hundredths: "600" is shown as 600 / 100.0 = 6.00元, and a
        // non-integer throws before the dialog appears.
        new AlertDialog.Builder(activity)
                .setTitle("充值")
                .setMessage("商品：" + payInfo.productName + "\n金额：" + String.format("%.2f", Integer.parseInt(payInfo.amount) / 100.0) + "元")
                .setCancelable(false)
                .setPositiveButton("支付", answer)
                .setNegativeButton("取消", answer)
                .show();
    }

    public void enterGame(Activity activity, LdGameInfo gameInfo, EntryCallback callBack) {
        AccountApiImpl.getInstance().enterGame(gameInfo);
        // Success is reported at once with code 0, whatever enterGame did.
        callBack.callback(0, "角色信息已上报");
    }

    public void showExitView(Activity activity, final ExitCallBack callBack) {
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Exit gives 0 and cancel gives 1; the dialog stays cancelable, so dismissing it
                // any other way sends no callback.
                callBack.onFinish(which == DialogInterface.BUTTON_POSITIVE ? 0 : 1, "");
            }
        };
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", answer)
                .setNegativeButton("取消", answer)
                .show();
    }

    public void DoRelease(Activity activity) {
        // Release only stops the keep-alive; nothing else is torn down.
        AccountApiImpl.getInstance().stopKeepAlive();
    }
}
