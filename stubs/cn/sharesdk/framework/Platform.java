// Part of the ShareSDK stand-in (see ShareSDK): a sign-in platform and the account it holds.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    /** ShareSDK's action of showUser: the user's account was read. */
    private static final int ACTION_USER_INFOR = 8;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private String[] profile;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Whether an account is signed in here. */
    public boolean isValid() {
        return db.userId != null;
    }

    public void removeAccount() {
        db.userId = db.userName = db.userGender = null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    /** Asks the user to authorize the app: the account a test gave answers, else the user cancels. */
    public void showUser(String account) {
        String[] given = profile;
        profile = null;
        if (given == null) {
            listener.onCancel(this, ACTION_USER_INFOR);
            return;
        }
        db.userId = given[0];
        db.userName = given[1];
        db.userGender = given[2];
        listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>());
    }

    /** For a test: the account (open id, nickname, gender "m" or "f") the user authorizes at the next showUser. */
    public void setProfile(String userId, String userName, String gender) {
        profile = new String[]{userId, userName, gender};
    }
}
