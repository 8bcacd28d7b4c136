package manager;

/**
 * Keeps the app's bus listener.
 */
public class BusManager {
    private static final BusManager INSTANCE = new BusManager();

    /**
     * Listener of bus events.
     */
    public interface Listener {
    }

    private Listener listener;

    public static BusManager getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
