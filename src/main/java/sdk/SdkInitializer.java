package sdk;

/**
 * Start-up step of the in-house SDK; it has nothing of its own to start.
 */
public class SdkInitializer {
    public static boolean initialized;

    public static void init() {
        initialized = true;
    }
}
