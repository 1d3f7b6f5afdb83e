/*
 * Single callback that receives the Throwable when an operation fails.
 */
package contracts;

public interface FailCallback {
    void onFail(Throwable e);
}
