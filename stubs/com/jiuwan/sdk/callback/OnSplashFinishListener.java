// Stand-in for the host program that loads the plug-in: the end of a splash screen.
package com.jiuwan.sdk.callback;

public interface OnSplashFinishListener {
}
