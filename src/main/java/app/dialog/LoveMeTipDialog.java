/*
 * Holds a single static Dialog reference, which stays null until something assigns it.
 */
package app.dialog;

import android.app.Dialog;

public class LoveMeTipDialog {
    public static Dialog dialog;
}
