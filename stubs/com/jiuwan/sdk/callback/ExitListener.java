// Stand-in for the host program that loads the plug-in: told when the player confirms the exit.
package com.jiuwan.sdk.callback;

public interface ExitListener {
    void onConfirm();
}
