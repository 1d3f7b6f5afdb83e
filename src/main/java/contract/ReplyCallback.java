/*
 * Empty interface; it requires no reply callbacks from implementers.
 */
package contract;

public interface ReplyCallback {
}
