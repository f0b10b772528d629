// Stand-in for the host program that loads the plug-in: the answer to a real-name check.
package com.jiuwan.sdk.callback;

public interface RealNameCallBack {
    void onResult(int code, String msg);
}
