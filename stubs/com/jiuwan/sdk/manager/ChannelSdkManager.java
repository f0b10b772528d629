// Stand-in for the host program that loads the plug-in: receives the channel's login and pay results.
package com.jiuwan.sdk.manager;

import org.json.JSONObject;

public class ChannelSdkManager {
    private static final ChannelSdkManager INSTANCE = new ChannelSdkManager();
    public int lastCode;
    public String lastMsg;

    public static ChannelSdkManager getInstance() {
        return INSTANCE;
    }

    public void onChannelLogined(int code, String msg, JSONObject data) {
        receive("onChannelLogined", code, msg);
    }

    public void onChannelPay(int code, String msg, JSONObject data) {
        receive("onChannelPay", code, msg);
    }

    private void receive(String what, int code, String msg) {
        lastCode = code;
        lastMsg = msg;
        System.out.println("host " + what + ": " + code + " " + msg);
    }
}
