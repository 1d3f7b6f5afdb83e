/*
 * Declares no methods, so any class may implement it freely.
 */
package contract;

public interface AuthStateView {
}
