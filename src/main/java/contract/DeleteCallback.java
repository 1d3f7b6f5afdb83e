/*
 * Empty interface; it defines no delete callbacks to implement.
 */
package contract;

public interface DeleteCallback {
}
