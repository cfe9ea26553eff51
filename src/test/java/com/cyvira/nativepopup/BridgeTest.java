/*
 * Tests Bridge's static dialog calls under Robolectric by reading back the dialog it keeps in
 * previousAlertDialog. Each test starts with a fresh activity set as UnityPlayer.currentActivity
 * and no remembered dialog. Messages meant for Unity are checked through the log, since the stub
 * UnityPlayer writes each one as a line tagged "Unity".
 */
package com.cyvira.nativepopup;

import static android.content.DialogInterface.*;
import static com.cyvira.nativepopup.Bridge.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import com.unity3d.player.UnityPlayer;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    @Before
    public void host() {
        // Cleared so one test's dialog cannot leak into the next; the dismiss test relies on this
        // to call DismissCurrentAlert with nothing shown.
        previousAlertDialog = null;
        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
    }

    static List<String> sent() {
        // Runs whatever is queued on the main looper first, so a message posted there is in the
        // log before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        // Each entry is object, method and message joined by spaces, e.g. "MobileDialog
        // OnButtonClickCallback 1".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) messages.add(item.msg);
        return messages;
    }

    static void assertButtons(String... texts) {
        // Argument order is positive, neutral, negative; assertButtons("Yes", null, "No") expects
        // the neutral slot hidden.
        int[] slots = {BUTTON_POSITIVE, BUTTON_NEUTRAL, BUTTON_NEGATIVE};
        for (int x = 0; x < 3; x++) {
            Button button = previousAlertDialog.getButton(slots[x]);
            // A hidden button reads as null whatever its text.
            assertEquals(texts[x], button.getVisibility() == View.VISIBLE ? button.getText().toString() : null);
        }
    }

    @Test
    public void oneButtonDialogShowsTitleMessageAndPositiveOnly() {
        ShowDialog("Title", "Message", "OK");
        assertEquals("Title", shadowOf(previousAlertDialog).getTitle().toString());
        assertEquals("Message", shadowOf(previousAlertDialog).getMessage().toString());
        assertButtons("OK", null, null);
    }

    @Test
    public void twoButtonDialogIsPositiveThenNegative() {
        ShowDialog("T", "M", "Yes", "No");
        assertButtons("Yes", null, "No");
    }

    @Test
    public void threeButtonDialogIsPositiveNeutralNegative() {
        ShowDialog("T", "M", "A", "B", "C", true);
        assertButtons("A", "B", "C");
    }

    @Test
    public void tapSendsPositionInNamesAndNoCancel() {
        ShowDialog("T", "M", "A", "B", "C");
        previousAlertDialog.getButton(BUTTON_NEUTRAL).performClick();
        // The neutral button carries the second text, "B", so it reports index 1, and no cancel
        // message follows.
        assertEquals(List.of("MobileDialog OnButtonClickCallback 1"), sent());
        assertFalse(previousAlertDialog.isShowing());
    }

    @Test
    public void backKeyCancelsWithNoTapUnlessNotCancellable() {
        // With false, the back key sends nothing and leaves the dialog up.
        ShowDialog("T", "M", "OK", "No", false);
        previousAlertDialog.onBackPressed();
        assertEquals(List.of(), sent());
        assertTrue(previousAlertDialog.isShowing());
        ShowDialog("T", "M", "OK");
        previousAlertDialog.onBackPressed();
        // The cancel message is empty, leaving a trailing space after the method name.
        assertEquals(List.of("MobileDialog OnPopupCancelled "), sent());
        assertFalse(previousAlertDialog.isShowing());
    }

    @Test
    public void dismissHidesLastDialogAndNewDialogHidesTheOneBefore() {
        DismissCurrentAlert();
        ShowDialog("T", "M", "OK", true);
        AlertDialog first = previousAlertDialog;
        ShowDialog("T", "M", "OK");
        // A decor view with no parent has been removed from its window, so showing the second
        // dialog closed the first.
        assertNull(first.getWindow().getDecorView().getParent());
        DismissCurrentAlert();
        assertNull(previousAlertDialog.getWindow().getDecorView().getParent());
    }
}
