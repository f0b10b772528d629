// Stand-in for the host program that loads the plug-in: the channel settings, read from channel_conf.json.
package com.jiuwan.sdk.config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class Configurationer {
    private static Configurationer channelConf;
    private final JSONObject conf;

    private Configurationer(JSONObject conf) {
        this.conf = conf;
    }

    public static synchronized Configurationer getChannelConf() {
        if (channelConf == null) {
            try (InputStream in = Configurationer.class.getClassLoader().getResourceAsStream("channel_conf.json")) {
                channelConf = new Configurationer(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new IllegalStateException("channel_conf.json can't be read", e);
            }
        }
        return channelConf;
    }

    public String getAppid() throws JSONException {
        return conf.getString("appid");
    }

    public Object getValue(String key) throws JSONException {
        return conf.get(key);
    }
}
