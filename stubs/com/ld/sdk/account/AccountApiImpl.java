// Stand-in for the SDK's account, login, billing and role servers, which can't be had here.
// It keeps what the plug-in sends and answers from plain values; billing answers unpaid
// unless a test's own call to setPaid(true) says otherwise.
package com.ld.sdk.account;

import android.text.TextUtils;

import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.account.listener.RequestListener;

import java.util.UUID;

public class AccountApiImpl {
    private static final AccountApiImpl INSTANCE = new AccountApiImpl();
    public String gameId;
    public String channelId;
    public String sunChannelId;
    /** The login app's download info; code 1 is a good answer. */
    public final LDQInfoResult loginInfo = new LDQInfoResult();
    private boolean paid;
    public LdPayInfo lastOrder;
    public LdGameInfo lastRole;
    public boolean keepAlive;
    public String keepAliveUid;

    private AccountApiImpl() {
        loginInfo.code = 1;
        loginInfo.download_url = "https://example.com/login-plugin.apk";
    }

    public static AccountApiImpl getInstance() {
        return INSTANCE;
    }

    public String getGameId() {
        return gameId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getSunChannelId() {
        return sunChannelId;
    }

    public void init(LdInfo info, RequestListener listener) {
        gameId = info.gameId;
        channelId = info.channel;
        sunChannelId = info.sunChannel;
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(channelId)) {
            listener.callback(1001, null);
        } else {
            listener.callback(1000, UUID.randomUUID().toString());
        }
    }

    public void requestLoginInfo(LDQInfoListener listener) {
        listener.callback(loginInfo);
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(LdPayInfo order, PayCallback callback) {
        lastOrder = order;
        if (paid) {
            callback.callback(0, order.orderId, order.amount, "", "支付成功");
        } else {
            callback.callback(1, order.orderId, order.amount, "", "订单未支付");
        }
    }

    public void enterGame(LdGameInfo role) {
        lastRole = role;
    }

    public void startKeepAlive(String uid, String token) {
        keepAlive = true;
        keepAliveUid = uid;
    }

    public void stopKeepAlive() {
        keepAlive = false;
    }
}
