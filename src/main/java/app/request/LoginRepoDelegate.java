package app.request;

public class LoginRepoDelegate {

    public final LoginPresenter presenter;

    /**
     * Keeps the presenter so the login observers can reach its view.
     */
    public LoginRepoDelegate(LoginPresenter presenter) {
        this.presenter = presenter;
    }
}
