package cn.norbero;

/**
 * Hears of each profile of the signed-in user that arrives from the server (AppConfig.load).
 */
public interface UserObserver {
	void onUserChanged();
}
