/*
 * uid carries the session id and token carries the sign, as LoginCompleteListener passes them.
 */
package com.ld.sdk.account.api;

public interface LoginCallBack {
    void callback(int code, String uid, String time, String token, String desc);
}
