/*
 * LdSdkManger.init reads only state here, treating 1000 as success.
 */
package com.ld.sdk.account.listener;

public interface RequestListener {
    void callback(int state, String session);
}
