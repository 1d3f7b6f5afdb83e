/*
 * Declares no methods, so it places no contract on implementers.
 */
package contract;

public interface MsgRepoContract {
}
