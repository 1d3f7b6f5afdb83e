/*
 * Empty interface with no service callbacks declared for implementers.
 */
package contract;

public interface ServiceCallbacks {
}
