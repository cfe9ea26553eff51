/*
 * Shows a three-button dialog, clicks its neutral button and echoes the resulting log line to
 * standard output.
 */
package com.cyvira.nativepopup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import com.unity3d.player.UnityPlayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// Plays Unity's part: a game shows a dialog, the player taps "Later"; prints what MobileDialog receives.
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
        Bridge.ShowDialog("Update", "A new version is out.", "Update", "Later", "Never");
        // Set after ShowDialog, so only log lines written from the click onward are printed.
        ShadowLog.stream = System.out;
        // "Later" is the second text, so the printed message ends in OnButtonClickCallback 1.
        Bridge.previousAlertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Lets queued main-looper work run so the message is logged before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
