/*
 * Empty interface; it imposes no callbacks on classes that implement it.
 */
package contract;

public interface ChatMenuView {
}
