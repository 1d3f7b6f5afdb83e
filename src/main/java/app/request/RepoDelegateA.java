package app.request;

public class RepoDelegateA {

    public final ServiceContainer presenter;

    /**
     * Keeps a reference to the container and declares no methods of its own.
     */
    public RepoDelegateA(ServiceContainer container) {
        this.presenter = container;
    }
}
