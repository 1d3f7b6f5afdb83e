/*
 * Empty interface with no repository methods for implementers to define.
 */
package contract;

public interface MsgRepository {
}
