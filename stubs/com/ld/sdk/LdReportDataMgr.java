// Stand-in for the SDK's report server: counts the logins.
package com.ld.sdk;

public class LdReportDataMgr {
    private static final LdReportDataMgr INSTANCE = new LdReportDataMgr();
    public int logins;

    public static LdReportDataMgr getInstance() {
        return INSTANCE;
    }

    public void onLogin() {
        logins++;
    }
}
