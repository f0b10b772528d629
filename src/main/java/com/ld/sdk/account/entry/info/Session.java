/*
 * Logged-in user record; AccountFileSystem stores each field under a key of the same name.
 */
package com.ld.sdk.account.entry.info;

public class Session {
    public String userName;
    public String sessionId;
    public String timestamp;
    public String sign;
    public int loginWay;    //3 为 QQ 登录
    public int autoLogin;   //1 为下次自动登录
}
