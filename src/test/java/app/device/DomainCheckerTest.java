package app.device;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.id.main.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DomainCheckerTest {
    @Rule
    public LocalServer server = new LocalServer();

    /** 200 from the main domain keeps it (pref false); another code or no answer marks it unusable. */
    @Test
    public void mainDomainUsableOnlyOn200() {
        result(); // the check that start-up ran
        assertEquals(false, check(200));
        assertEquals(true, check(404));
        assertEquals(true, check(0));
        assertEquals("http://127.0.0.1:47231/h5/index.html?", ApiUrls.apiHost);
        assertEquals("http://127.0.0.1:47231/ostrader", ApiUrls.harborHost);
    }

    private boolean check(int code) {
        server.codes.put("/ostrader/appver", code);
        DomainChecker.checkMainDomain(RuntimeEnvironment.getApplication());
        return result();
    }

    /** Waits for the pref, then takes it away. */
    private boolean result() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0);
        LocalServer.waitFor("MAIN_DOMAIN_CAN_USE", () -> prefs.contains("MAIN_DOMAIN_CAN_USE"));
        boolean canUse = prefs.getBoolean("MAIN_DOMAIN_CAN_USE", false);
        prefs.edit().remove("MAIN_DOMAIN_CAN_USE").commit();
        return canUse;
    }
}
