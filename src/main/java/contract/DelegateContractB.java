/*
 * Empty interface with no methods; it has no contract.
 */
package contract;

public interface DelegateContractB {
}
