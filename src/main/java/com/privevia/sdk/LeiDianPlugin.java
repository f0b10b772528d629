/*
 * Adapts the LD SDK to the channel plugin protocol, forwarding protocol calls to LdSdkManger and
 * translating its callback codes into ChannelSdkManager and ChannelListenerContainer results.
 * initActivity must run first: it stores the Activity that login, pay, uploadRole and onExit later
 * use, checks user authorization, and only then initializes the SDK from the channel
 * configuration. A successful login stores uid, token and timestamp, which getLoginData returns
 * and uploadRole reuses. Several protocol hooks are empty or return fixed values.
 */
package com.privevia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jiuwan.sdk.ChannelSdk;
import com.jiuwan.sdk.callback.ExitListener;
import com.jiuwan.sdk.callback.OnSplashFinishListener;
import com.jiuwan.sdk.callback.RealNameCallBack;
import com.jiuwan.sdk.config.Configurationer;
import com.jiuwan.sdk.manager.ChannelSdkManager;
import com.jiuwan.sdk.plugin.PluginProtocol;
import com.jiuwan.sdk.wrapper.ChannelListenerContainer;
import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LeiDianPlugin implements PluginProtocol {
    private String uid;
    private String token;
    private String timeStamp;
    private Activity activity;
    private boolean isInit;

    @Override
    public void splashAction(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SplashActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void splashAction(Context context, OnSplashFinishListener listener) {
    }

    @Override
    public void initApplication(Context context) {

    }

    @Override
    public void initActivity(Context context) {
        // The cast assumes an Activity; any other Context throws ClassCastException.
        activity = (Activity) context;
        Log.e("sdliiiii", activity.getLocalClassName());
        try {
            // A blank third_url or the literal text null is passed on as a null auth value; a
            // JSONException from the config lookup takes the same path with null.
            String auth = Configurationer.getChannelConf().getValue("third_url").toString();
            if (TextUtils.isEmpty(auth) || auth.equals("null"))
                auth = null;
            LdSdkManger.getInstance().checkUserEmpower(activity, auth, new UserEmpowerCallback() {
                @Override
                public void callback(boolean isEmpower) {
                    // Refused authorization is reported to the channel as a failed login (code 2),
                    // and no SDK init follows.
                    if (isEmpower) {
                        initSDK();
                    } else {
                        ChannelSdkManager.getInstance().onChannelLogined(2, "login failed", null);
                    }
                }
            });
        } catch (JSONException e1) {
            LdSdkManger.getInstance().checkUserEmpower(activity, null, new UserEmpowerCallback() {
                @Override
                public void callback(boolean isEmpower) {
                    if (isEmpower) {
                        initSDK();
                    } else {
                        ChannelSdkManager.getInstance().onChannelLogined(2, "login failed", null);
                    }
                }
            });
        }
    }

    private void initSDK() {
        LdInfo info = new LdInfo();
        try {
            info.gameId = Configurationer.getChannelConf().getAppid();
            info.channel = Configurationer.getChannelConf().getValue("channel_id").toString();
            info.sunChannel = Configurationer.getChannelConf().getValue("sun_channel_id").toString();
            info.appSecret = Configurationer.getChannelConf().getValue("appsecret").toString();
            LdSdkManger.getInstance().init(activity, info, new InitCallBack() {
                @Override
                public void callback(int code, String desc) {
                    showLog("init code = " + code + " msg = " + desc);
                    // Any code other than 1000 counts as an init failure and is reported as a
                    // failed login; success is only logged.
                    if (code != 1000)
                        ChannelSdkManager.getInstance().onChannelLogined(2, "login failed", null);
                }
            });
        } catch (JSONException e) {
            // A missing config key aborts before init with only a stack trace, so no callback
            // reaches the channel.
            e.printStackTrace();
        }
    }


    @Override
    public void onDestory(Context context) {
        // The context must be an Activity, as the cast throws otherwise.
        LdSdkManger.getInstance().DoRelease((Activity) context);
    }

    @Override
    public void login(Context context) {
        login(context, 0);
    }

    @Override
    public void login(Context context, int gameAreaId) {
        // The LD login view is shown on the UI thread of the given context but attached to the
        // activity stored by initActivity.
        Activity loginActivity = (Activity) context;
        loginActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LdSdkManger.getInstance().showLoginView(activity, new LoginCallBack() {
                    @Override
                    public void callback(int code, String uid, String time, String token, String desc) {
                        // Code 0 is success; 2 and 3 are surfaced as a logout result (7) rather
                        // than a login failure; every other code is a failed login.
                        if (code == 0) {
                            LeiDianPlugin.this.uid = uid;
                            LeiDianPlugin.this.token = token;
                            LeiDianPlugin.this.timeStamp = time;
                            ChannelSdkManager.getInstance().onChannelLogined(1, "login success", null);
                        } else if (code == 2 || code == 3) {
                            ChannelListenerContainer.getInstance().onResult(7, "logout", null);
                        } else {
                            showLog("login failed = " + code);
                            ChannelSdkManager.getInstance().onChannelLogined(2, "login failed", null);
                        }
                    }
                });
            }
        });
    }


    @Override
    public void pay(JSONObject param) throws JSONException {
        // Every value except amount is read with get and stringified, so a missing key throws
        // JSONException out of pay; productId is fixed at 12.
        LdPayInfo ldPayInfo = new LdPayInfo();
        ldPayInfo.orderId = String.valueOf(param.get("order"));
        // Amount must be a whole-number string and is scaled by 100, so 6 becomes 600; a decimal
        // such as 6.5 throws NumberFormatException, which is not a JSONException.
        ldPayInfo.amount = "" + Integer.parseInt(param.getString("amount")) * 100;
        ldPayInfo.productId = "12";
        ldPayInfo.productDesc = String.valueOf(param.get("product_name"));
        ldPayInfo.productName = String.valueOf(param.get("product_name"));
        ldPayInfo.roleId = String.valueOf(param.get("role_id"));
        ldPayInfo.roleName = String.valueOf(param.get("role_name"));
        ldPayInfo.serverId = String.valueOf(param.get("server_id"));
        ldPayInfo.serverName = String.valueOf(param.get("server_name"));
        LdSdkManger.getInstance().showChargeView(activity, ldPayInfo, new PayCallback() {
            @Override
            public void callback(int code, String orderId, String amount, String extralInfo, String desc) {
                // Code 0 maps to pay success (1), 2 to cancel (3), and anything else to failure
                // (2).
                if (code == 0) {
                    ChannelSdkManager.getInstance().onChannelPay(1, "pay success", null);
                } else if (code == 2) {
                    ChannelSdkManager.getInstance().onChannelPay(3, "pay cancel", null);
                } else {
                    showLog("pay failed = " + code + " desc = " + desc);
                    ChannelSdkManager.getInstance().onChannelPay(2, "pay failed", null);
                }
            }
        });
    }

    @Override
    public void passPayInfo(Map map) {

    }

    /**
     * String.valueOf turns a missing key into the text null, so absent keys, null values and empty
     * strings all yield def; a null map throws inside the try and also yields def.
     */
    private String safelyGet(Map map, String key, String def) {
        try {
            String v = String.valueOf(map.get(key));
            return v.equals("") || v.equals("null") ? def : v;
        } catch (Exception e) {
            return def;
        }
    }


    @Override
    public void uploadRole(Map map) {
        String power = safelyGet(map, "power", "0");
        String vip = safelyGet(map, "vip", "0");
        LdGameInfo ldGameInfo = new LdGameInfo();
        ldGameInfo.uid = this.uid;
        ldGameInfo.serverId = safelyGet(map, "server_id", "0");
        ldGameInfo.serverName = safelyGet(map, "server_name", "无");
        ldGameInfo.roleId = safelyGet(map, "role_id", "0");
        ldGameInfo.roleName = safelyGet(map, "role_name", "0");
        ldGameInfo.roleType = safelyGet(map, "profession", "0");
        ldGameInfo.level = safelyGet(map, "level", "0");
        ldGameInfo.money = safelyGet(map, "balancenum", "0");
        ldGameInfo.partyName = safelyGet(map, "partyname", "0");
        // vip and power default to 0 but are otherwise parsed as given, so a non-numeric value
        // throws NumberFormatException out of uploadRole.
        ldGameInfo.vipLevel = Integer.parseInt(vip);
        ldGameInfo.powerNum = Integer.parseInt(power);
        LdSdkManger.getInstance().enterGame(activity, ldGameInfo, new EntryCallback() {
                    @Override
                    public void callback(int code, String desc) {
                    }
                }
        );

    }


    @Override
    public boolean isLogined() {

        // Always false, whatever login data is stored.
        return false;
    }

    @Override
    public void ownLogined(JSONObject param) {

    }

    @Override
    public void onExit(ExitListener exitListener) {
        LdSdkManger.getInstance().showExitView(activity, new ExitCallBack() {
            @Override
            public void onFinish(int code, String msg) {
                // Only code 0 releases the SDK and confirms the exit; for other codes the exit
                // listener is not called.
                if (code == 0) {
                    LdSdkManger.getInstance().DoRelease(activity);
                    exitListener.onConfirm();
                }
            }
        });
    }

    @Override
    public void accountSwitch(Context context) {

    }

    /**
     * On a config error the map is returned empty rather than null.
     */
    @Override
    public HashMap<String, Object> getLoginExt() {
        HashMap<String, Object> h = new HashMap<>();
        try {
            h.put("channel_sdk_version", Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return h;
    }

    @Override
    public HashMap<String, Object> getPayExt() {
        HashMap<String, Object> h = new HashMap<>();
        try {
            h.put("channel_sdk_version", Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return h;
    }

    @Override
    public HashMap<String, Object> getLoginResult() {
        return null;
    }

    @Override
    public JSONObject getLoginData() {

        // org.json's put with a null value removes the key, so before a successful login the
        // object is empty.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("timestamp", timeStamp);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;

    }

    @Override
    public void loginDataCallback(JSONObject jsonObject) {

    }

    @Override
    public Map<String, Object> getIdentityInfo() {
        return null;
    }

    @Override
    public boolean isSupportLogout() {
        return false;
    }

    @Override
    public void logout() {
        // Reports logout with the same result code 7 used when login returns code 2 or 3.
        ChannelListenerContainer.getInstance().onResult(7, null, null);
    }

    @Override
    public boolean isSupportLogoutCallback() {
        return false;
    }

    @Override
    public void verifyRealName(RealNameCallBack realNameCallBack) {
        // No real-name check runs here; the callback always receives 3 with an empty message.
        realNameCallBack.onResult(3,"");
    }

    @Override
    public HashMap<String, Object> geyPayResult() {
        return null;
    }

    @Override
    public JSONObject getPayData() {
        return null;
    }

    /**
     * Messages are logged only when the channel SDK runs in debug mode.
     */
    private void showLog(String logMsg) {
        if (ChannelSdk.getInstance().isDebug()) {
            Log.e("sdkiiiii", logMsg);
        }
    }
}
