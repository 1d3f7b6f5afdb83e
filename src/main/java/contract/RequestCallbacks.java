/*
 * Declares no methods; implementing classes need no extra code.
 */
package contract;

public interface RequestCallbacks {
}
