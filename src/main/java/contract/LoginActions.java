/*
 * Empty interface with no methods; it defines no login actions.
 */
package contract;

public interface LoginActions {
}
