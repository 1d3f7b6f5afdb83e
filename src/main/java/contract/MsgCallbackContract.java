/*
 * Empty interface; implementing it adds no callback methods to classes.
 */
package contract;

public interface MsgCallbackContract {
}
