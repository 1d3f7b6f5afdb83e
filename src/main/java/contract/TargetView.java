/*
 * Empty interface; implementers take on no methods from it.
 */
package contract;

public interface TargetView {
}
