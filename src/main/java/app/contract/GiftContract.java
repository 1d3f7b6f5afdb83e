/*
 * An empty interface that declares no methods for an implementer.
 */
package app.contract;

public interface GiftContract {
}
