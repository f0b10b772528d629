/*
 * Plugin info; LoginTest expects code 0 to end login with a failure toast.
 */
package com.ld.sdk.account.api.result;

public class LDQInfoResult {
    public int code;
    public String download_url;
    public int isUpdate;
    public int version_code;
}
