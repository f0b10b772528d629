// Stand-in for the host program that loads the plug-in: whether it runs in debug mode.
package com.jiuwan.sdk;

public class ChannelSdk {
    private static final ChannelSdk INSTANCE = new ChannelSdk();

    public static ChannelSdk getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return true;
    }
}
