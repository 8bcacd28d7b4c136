package clock;

/**
 * The clock value from the business config, set at start-up.
 */
public class ServerClock {
    public static String value;
}
