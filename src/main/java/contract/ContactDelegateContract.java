/*
 * Empty interface with no methods for implementers to provide.
 */
package contract;

public interface ContactDelegateContract {
}
