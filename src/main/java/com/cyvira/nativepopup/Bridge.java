/*
 * Shows native Android alert dialogs over the current Unity activity and reports the user's choice
 * back to Unity. Every public overload forwards to one private varargs builder, which first
 * dismisses the dialog kept in a shared static field, so at most one dialog from here stays open.
 * A click sends the button's zero-based argument position to the Unity object MobileDialog; a
 * cancel sends OnPopupCancelled.
 */
package com.cyvira.nativepopup;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

public class Bridge {
    static AlertDialog previousAlertDialog;
    /**
     * Buttons map by argument position, so firstButtonText is positive, ok neutral and cancel
     * negative.
     */
    public static void ShowDialog(String title, String message, String firstButtonText, String ok, String cancel)
    {
        DismissCurrentAlert();
        ShowDialog(title, message, true, firstButtonText, ok, cancel);
    }

    public static void ShowDialog(String title, String message, String firstButtonText, String ok)
    {
        ShowDialog(title, message, true, firstButtonText, ok);
    }

    public static void ShowDialog(String title, String message, String ok, String cancel, boolean cancellable)
    {
        DismissCurrentAlert();
        ShowDialog(title, message, cancellable, ok, cancel);
    }

    public static void ShowDialog(String title, String message, String ok, String cancel, String neutral, boolean cancellable)
    {
        DismissCurrentAlert();
        ShowDialog(title, message, cancellable, ok, cancel, neutral);
    }

    public static void ShowDialog(String title, String message, String ok)
    {
        ShowDialog(title, message, true, ok);
    }

    public static void ShowDialog(String title, String message, String ok, boolean cancellable)
    {
        ShowDialog(title, message, cancellable, ok);
    }

    private static AlertDialog ShowDialog(String title, String message, boolean cancellable, String... buttonNames)
    {
        DismissCurrentAlert();

        AlertDialog alertDialog = new AlertDialog.Builder(UnityPlayer.currentActivity).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        int[] buttonIds = new int[buttonNames.length];

        // Position picks the id: first is positive, last negative, any between neutral; with three
        // buttons, indexes 0, 1, 2 become positive, neutral, negative.
        for(int x = 0; x < buttonIds.length; x++)
        {
            if(x == 0)
                buttonIds[x] = DialogInterface.BUTTON_POSITIVE;
            else if(x == buttonIds.length - 1)
                buttonIds[x] = DialogInterface.BUTTON_NEGATIVE;
            else
                buttonIds[x] = DialogInterface.BUTTON_NEUTRAL;

        }

        for(int x = 0; x < buttonNames.length; x++) {
            // Copied into a final local so each listener reports its own index, such as "1" for
            // the second button.
            final int finalX = x;
            alertDialog.setButton(buttonIds[x], buttonNames[x], new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    UnityPlayer.UnitySendMessage("MobileDialog", "OnButtonClickCallback", Integer.toString(finalX));
                }
            });
        }

        // Only the false case needs setting, as a new dialog is cancellable by default.
        if(!cancellable)
        {
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
        }

        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
            public void onCancel(DialogInterface dialog) {
                UnityPlayer.UnitySendMessage("MobileDialog", "OnPopupCancelled", "");
            }
        });
        alertDialog.show();
        // Kept so the next ShowDialog or DismissCurrentAlert can dismiss this dialog.
        previousAlertDialog = alertDialog;

        return alertDialog;
    }

    /**
     * The field is never cleared, so with no dialog shown yet this does nothing.
     */
    public static void DismissCurrentAlert()
    {
        if(previousAlertDialog != null)
            previousAlertDialog.dismiss();
    }
}
