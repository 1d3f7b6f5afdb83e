package contracts;

public interface FailCallback {
}
