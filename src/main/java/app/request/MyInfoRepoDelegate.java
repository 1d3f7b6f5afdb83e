package app.request;

public class MyInfoRepoDelegate {

    /**
     * The callbacks of a profile load.
     */
    public interface Listener {
    }
}
