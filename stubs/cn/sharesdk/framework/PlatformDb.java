// Part of the ShareSDK stand-in (see ShareSDK): the account a platform signed in.
package cn.sharesdk.framework;

public class PlatformDb {
    String userId, userName, userGender;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /** "m" or "f". */
    public String getUserGender() {
        return userGender;
    }
}
