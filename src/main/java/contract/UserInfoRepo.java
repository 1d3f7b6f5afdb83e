/*
 * Empty interface; it defines no user-info repository methods.
 */
package contract;

public interface UserInfoRepo {
}
