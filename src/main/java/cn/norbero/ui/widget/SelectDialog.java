/*
 * A holder for a Listener interface that declares no methods.
 */
package cn.norbero.ui.widget;

public class SelectDialog {
    public interface Listener {
    }
}
