/*
 * Declares no methods, so implementing it places no requirements.
 */
package contract;

public interface ServiceRepoContract {
}
