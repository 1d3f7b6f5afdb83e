/*
 * Holds a single static Dialog reference, which stays null until something assigns it.
 */
package app.dialog;

import android.app.Dialog;

public class LoveMeDialog {
    public static Dialog dialog;
}
