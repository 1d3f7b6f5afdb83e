/*
 * Empty interface with no methods; implementing it requires nothing.
 */
package contract;

public interface AuthIdView {
}
