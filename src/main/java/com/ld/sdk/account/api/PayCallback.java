/*
 * showChargeView sends code 2 with the order id and amount on cancel.
 */
package com.ld.sdk.account.api;

public interface PayCallback {
    void callback(int code, String orderId, String amount, String extralInfo, String desc);
}
