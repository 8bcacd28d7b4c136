/*
 * Singleton list of activities that callers register and unregister, plus the one last passed to
 * onActivityResumed; finishAll finishes each listed activity and clears both.
 */
package manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app's live activities and the one last resumed.
 */
public class ActivityHolder {
    private static final ActivityHolder INSTANCE = new ActivityHolder();

    private final List<Activity> activities = new ArrayList<>();
    private Activity current;

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void onActivityResumed(Activity activity) {
        current = activity;
    }

    /**
     * Finishes every activity held and forgets them.
     */
    public void finishAll() {
        // Loops over a copy, so any removeActivity call made during the loop cannot change the
        // list being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        current = null;
    }
}
