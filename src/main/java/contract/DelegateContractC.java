/*
 * Declares no methods, so implementing it requires no code.
 */
package contract;

public interface DelegateContractC {
}
