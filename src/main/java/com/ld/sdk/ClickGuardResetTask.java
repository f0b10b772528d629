/*
 * Runnable that, when run, sets the held LoginLauncher's isLogin field back to false.
 */
package com.ld.sdk;

class ClickGuardResetTask implements Runnable {
    final LoginLauncher launcher;

    ClickGuardResetTask(LoginLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.isLogin = false;
    }
}
