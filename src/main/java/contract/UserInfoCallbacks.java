package contract;

public interface UserInfoCallbacks {
}
