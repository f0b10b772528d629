package com.privevia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Plays the player: taps on the dialog in front. */
final class Player {

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps AlertDialog.BUTTON_POSITIVE (agree, pay, exit) or BUTTON_NEGATIVE (refuse, cancel). */
    static void tap(int button) {
        dialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks a line of a list dialog: 0 is QQ, 1 is WeChat on the login view. */
    static void pick(int item) {
        shadowOf(dialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }
}
