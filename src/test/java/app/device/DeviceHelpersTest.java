/*
 * Robolectric tests for StorageUtils, EmulatorDetector and DualSimReporter, with shadows setting
 * file-system stats, external storage state, build fingerprint, airplane mode and active SIM
 * subscriptions. MediaProvider puts an in-memory SQLite table under the media authority, so image
 * counting runs a real SQL query over rows the test inserts.
 */
package app.device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.provider.Settings;
import android.telephony.SubscriptionManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Media store over in-memory SQLite, so the query's selection really applies. */
    public static class MediaProvider extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database that lives as long as the
         * provider.
         */
        private final SQLiteDatabase db = SQLiteDatabase.create(null);

        public boolean onCreate() {
            // Only _id has a type, so SQLite keeps whatever each row gives in the other columns.
            db.execSQL("create table images(_id integer primary key, _data, _size, _display_name, mime_type, date_modified)");
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The caller's projection, selection and order go straight to SQLite, so the count
            // depends on the selection StorageUtils builds.
            return db.query("images", projection, selection, args, null, null, order);
        }

        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given uri with the new row id appended.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private void image(String data, String mime) {
        ContentValues row = new ContentValues();
        row.put(Media.DATA, data);
        row.put(Media.MIME_TYPE, mime);
        // Every row gets the same 2048-byte size.
        row.put(Media.SIZE, 2048);
        app.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, row);
    }

    @Test
    public void storageSizesAndImageCount() {
        // The data directory gets 100 total blocks, 50 free and 20 available; the asserts show
        // that available bytes use the 20 available blocks, not the 50 free, times the shadow's
        // block size.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 50, 20);
        assertEquals(20L * ShadowStatFs.BLOCK_SIZE, StorageUtils.getDataAvailableBytes());
        assertEquals(100L * ShadowStatFs.BLOCK_SIZE, StorageUtils.getDataTotalBytes());
        // With external storage unmounted, both external sizes report -1.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(-1, StorageUtils.getExternalAvailableBytes());
        assertEquals(-1, StorageUtils.getExternalTotalBytes());

        // The authority "media" matches Media.EXTERNAL_CONTENT_URI, so the inserts below reach
        // this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        image("/sdcard/DCIM/Camera/a.jpg", "image/jpeg");
        image("/sdcard/DCIM/Camera/b.png", "image/png");
        image("/sdcard/DCIM/Camera/c.gif", "image/gif");
        image("/sdcard/Download/d.jpg", "image/jpeg");
        image("Camera.jpg", "image/jpeg");
        // Five rows go in and three count for Camera; the rows differ in folder, mime type, and
        // where Camera appears in the path.
        assertEquals(3, StorageUtils.countImagesInPath(app, "Camera"));
    }

    @Test
    public void emulatorSignals() {
        // A release fingerprint with release-keys is not an emulator, while the next two both are.
        ShadowBuild.setFingerprint("google/raven:14/user/release-keys");
        assertFalse(EmulatorDetector.isBuildFingerprintEmulator());
        ShadowBuild.setFingerprint("generic/sdk_x86:11/user/release-keys");
        assertTrue(EmulatorDetector.isBuildFingerprintEmulator());
        // This one differs from the first in its build type and key text, and still counts as an
        // emulator.
        ShadowBuild.setFingerprint("google/raven:14/userdebug/TEST-KEYS");
        assertTrue(EmulatorDetector.isBuildFingerprintEmulator());

        assertFalse(EmulatorDetector.isAirplaneModeOn(app));
        // Airplane mode reads as off by default and as on once AIRPLANE_MODE_ON is set to 1.
        Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        assertTrue(EmulatorDetector.isAirplaneModeOn(app));
        // The Robolectric environment reports no qemu pipes.
        assertFalse(EmulatorDetector.hasQemuPipes());
    }

    @Test
    public void dualSimStateIsCountedAndTracked() {
        // Two active subscriptions, ids 1 and 2.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).buildSubscriptionInfo());
        List<FirebaseAnalytics.LoggedEvent> events = FirebaseAnalytics.getInstance(app).getLoggedEvents();
        // Cleared so that the last logged event comes from getDualSimState.
        events.clear();
        // getDualSimState returns the count as text and also logs onDualSim with the same value
        // under DualSim.
        assertEquals("2", DualSimReporter.getDualSimState(app));
        FirebaseAnalytics.LoggedEvent last = events.get(events.size() - 1);
        assertEquals("onDualSim", last.getName());
        assertEquals("2", last.getParams().getString("DualSim"));
    }
}
