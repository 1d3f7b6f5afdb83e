/*
 * Declares nothing; implementing classes take on no obligations at all.
 */
package contract;

public interface ContactRepo {
}
