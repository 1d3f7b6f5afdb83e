/*
 * Declares no methods; implementers have nothing they must provide.
 */
package contract;

public interface LoginView {
}
