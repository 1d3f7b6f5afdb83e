/*
 * Adds nothing to MyInfoRepoDelegate.Listener; implementers must meet that listener's contract.
 */
package contract;

import app.request.MyInfoRepoDelegate;

public interface UserInfoCallbacks extends MyInfoRepoDelegate.Listener {
}
