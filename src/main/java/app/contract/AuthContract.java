/*
 * Adds no members beyond those it inherits from UserInfoRepo.
 */
package app.contract;

import contract.UserInfoRepo;

public interface AuthContract extends UserInfoRepo {
}
