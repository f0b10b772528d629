// Stand-in for the SDK's report server: numbers each login attempt and keeps the last failure.
package com.ld.sdk.report;

import android.app.Activity;

public class LoginReport {
    private static final LoginReport INSTANCE = new LoginReport();
    private int lastRequestId;
    public String lastFailure;

    public static LoginReport getInstance() {
        return INSTANCE;
    }

    public synchronized int beginEvent(String id, String title) {
        return ++lastRequestId;
    }

    public void failEvent(Activity activity, int requestId, String msg) {
        lastFailure = requestId + " " + msg;
    }
}
