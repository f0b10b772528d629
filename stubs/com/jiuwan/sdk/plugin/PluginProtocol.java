// Stand-in for the host program that loads the plug-in: the methods it calls on a channel plug-in.
package com.jiuwan.sdk.plugin;

import android.content.Context;

import com.jiuwan.sdk.callback.ExitListener;
import com.jiuwan.sdk.callback.OnSplashFinishListener;
import com.jiuwan.sdk.callback.RealNameCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface PluginProtocol {
    void splashAction(Context context);

    void splashAction(Context context, OnSplashFinishListener listener);

    void initApplication(Context context);

    void initActivity(Context context);

    void onDestory(Context context);

    void login(Context context);

    void login(Context context, int gameAreaId);

    void pay(JSONObject param) throws JSONException;

    void passPayInfo(Map map);

    void uploadRole(Map map);

    boolean isLogined();

    void ownLogined(JSONObject param);

    void onExit(ExitListener exitListener);

    void accountSwitch(Context context);

    HashMap<String, Object> getLoginExt();

    HashMap<String, Object> getPayExt();

    HashMap<String, Object> getLoginResult();

    JSONObject getLoginData();

    void loginDataCallback(JSONObject jsonObject);

    Map<String, Object> getIdentityInfo();

    boolean isSupportLogout();

    void logout();

    boolean isSupportLogoutCallback();

    void verifyRealName(RealNameCallBack realNameCallBack);

    HashMap<String, Object> geyPayResult();

    JSONObject getPayData();
}
