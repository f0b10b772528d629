// Stand-in for the host program that loads the plug-in: receives the channel's other results (logout).
package com.jiuwan.sdk.wrapper;

public class ChannelListenerContainer {
    private static final ChannelListenerContainer INSTANCE = new ChannelListenerContainer();
    public int lastCode;
    public String lastMsg;

    public static ChannelListenerContainer getInstance() {
        return INSTANCE;
    }

    public void onResult(int code, String msg, Object data) {
        lastCode = code;
        lastMsg = msg;
        System.out.println("host onResult: " + code + " " + msg);
    }
}
