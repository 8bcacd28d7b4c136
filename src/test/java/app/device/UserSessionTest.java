/*
 * Checks that UserSession.loadUserInfo fails with no stored user and fills AppConfig from a saved
 * UserInfoDB with a token. It then checks that BaseApplication.clearSession resets those fields
 * and finishes an open SplashActivity.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.id.main.BaseApplication;
import com.id.main.activity.SplashActivity;
import com.id.main.model.UserInfoDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    /** The stored user is restored only when there is one with a token; clearSession empties it and closes the screens. */
    @Test
    public void sessionRestoredAndCleared() {
        // A leftover token in AppConfig alone does not count as a stored session.
        AppConfig.userToken = "stale";
        assertFalse(UserSession.loadUserInfo());
        UserInfoDB user = new UserInfoDB();
        user.setUserToken("tok");
        user.setUserID(42);
        user.setUserGID("g1");
        user.setName("Ani");
        user.save();
        assertTrue(UserSession.loadUserInfo());
        assertEquals(42, AppConfig.userId);
        assertEquals("g1", UserSession.getUserGid());
        assertEquals("Ani", AppConfig.userName);

        // An activity is open before clearing, so the test can see it finish.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        BaseApplication.getInstance().clearSession();
        assertEquals("", AppConfig.userToken);
        assertEquals("", AppConfig.ugid);
        assertEquals(0, AppConfig.userId);
        assertTrue(splash.isFinishing());
    }
}
