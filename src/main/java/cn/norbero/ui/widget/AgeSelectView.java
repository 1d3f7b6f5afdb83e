/*
 * Holds only an empty Listener interface and has no members of its own.
 */
package cn.norbero.ui.widget;

public class AgeSelectView {
    public interface Listener {
    }
}
