/*
 * Empty interface; it requires nothing of the classes implementing it.
 */
package contract;

public interface DynListener {
}
