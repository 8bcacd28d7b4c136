package app.device;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered listeners when the app goes to the front or the back.
 * AppForegroundListener does the detection and hands its messages to dispatch.
 */
public class ForegroundWatcher {
    /** AppForegroundListener's message for front. */
    public static final int FRONT = 0x64;
    /** AppForegroundListener's message for back. */
    public static final int BACK = 0x65;

    private static final List<ForegroundListener> listeners = new ArrayList<>();

    public interface ForegroundListener {
        void onFront();

        void onBack();
    }

    public void register(Application application, ForegroundListener listener) {
        listeners.add(listener);
    }

    /**
     * Hands FRONT to onFront and BACK to onBack of every registered listener.
     */
    public static void dispatch(int what) {
        for (ForegroundListener listener : listeners) {
            if (what == FRONT) {
                listener.onFront();
            } else if (what == BACK) {
                listener.onBack();
            }
        }
    }
}
