/*
 * Empty interface; implementing it adds no methods to a class.
 */
package contract;

public interface DelegateContractA {
}
