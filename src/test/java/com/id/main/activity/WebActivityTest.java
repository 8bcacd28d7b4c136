/*
 * Tests WebActivity's JavaScript bridge under Robolectric. open starts the activity the way the
 * splash does, and call invokes the page's jsbridge object and drains the main looper. The page's
 * answers are read back from the last evaluated script, jsbridgeCallback(id, json). Permissions
 * are granted or denied on the shadow application beforehand, and a permission request that goes
 * out is answered with deny. Photo requests are checked through the camera intent, the static
 * processors on BaseApplication, and the result delivered with capture and receiveResult. Uploads
 * go to a MockWebServer on the app's port, and tearDown shuts it down.
 */
package com.id.main.activity;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import app.device.ApiUrls;
import com.id.main.ActivityJumper;
import com.id.main.BaseApplication;
import com.id.main.LocalServer;
import com.id.main.R;
import com.id.main.model.EventUI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import statistics.StatisticsUploader;
import util.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * This is the Robolectric application for the current test; its shadow records started
     * activities and permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the statuses of EventUI events posted while this test is registered on the default
     * EventBus.
     */
    private final List<Integer> events = new ArrayList<>();
    /**
     * Only tests that need uploads create the server; otherwise it stays null, which tearDown
     * checks.
     */
    private MockWebServer server;
    private WebActivity activity;
    private WebView web;

    // FileProvider keeps the first test's cache-dir roots in a static map; each test has a new data dir
    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) server.shutdown();
    }

    @Subscribe
    public void onEvent(EventUI event) {
        // Records each event's status in arrival order; only EventUI events reach this method.
        events.add(event.getStaus());
    }

    /**
     * Builds the launch intent through ActivityJumper from a throwaway activity and takes it back
     * from the application's started list. It then creates WebActivity with that intent, so the
     * test sees the same intent and url the app would pass.
     */
    private Intent open() {
        // as SplashActivity does, from an activity
        ActivityJumper.startIndexWebActivity(Robolectric.buildActivity(android.app.Activity.class).get(), "t");
        Intent intent = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        web = activity.findViewById(R.id.web_view);
        return intent;
    }

    /**
     * Calls the object registered as jsbridge directly with the method name, its JSON argument and
     * the callback id. It then idles the main looper so that posted work runs before the test
     * checks.
     */
    private void call(String name, String json, String id) {
        ((WebActivity.PageBridge) shadowOf(web).getJavascriptInterface("jsbridge")).call(name, json, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // answers the permission request that went out with every permission denied
    private void deny() {
        shadowOf(app).getNextStartedActivity(); // the system's permission screen
        // Answers the last permission request under its own request code, with one denial for each
        // permission asked.
        ShadowActivity.PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(req);
        int[] results = new int[req.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the Buttons of the latest AlertView dialog
    private static List<Button> buttons() {
        List<Button> out = new ArrayList<>();
        // Buttons are collected in depth-first order of the dialog's view tree, so indices 0 and 1
        // follow the layout's order.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<Button> out) {
        if (v instanceof Button) out.add((Button) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Takes the next started intent and checks that it is a capture request with the given facing
     * extra (-1 if absent) and an output uri.
     */
    private void camera(int facing) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        assertEquals(facing, started.getIntExtra("android.intent.extras.CAMERA_FACING", -1));
        assertNotNull(started.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    /**
     * Grants or denies camera, location and storage on the application shadow; this must happen
     * before the bridge call that checks them.
     */
    private void grantAll() {
        shadowOf(app).grantPermissions(CAMERA, ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE);
    }

    private void denyAll() {
        shadowOf(app).denyPermissions(CAMERA, ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void indexPageIsBuiltAndLoaded() {
        Intent intent = open();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(url, url.startsWith(ApiUrls.apiHost) && url.contains("pagetype=2") && url.contains("&lan="));
        assertTrue(url, url.endsWith("#/entry"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void photoRequestOpensCameraOrPromptsWhenDenied() {
        grantAll();
        open();
        call("takePhoto", "{\"photoType\":\"idFront\",\"cameraType\":1,\"tokenId\":\"tk\"}", "cb0");
        camera(1);
        assertEquals("idFront", BaseApplication.photoProcessor.getPhotoType());
        assertNull(BaseApplication.liveProcessor);
        call("takePhoto", "{\"photoType\":\"bestImg\",\"cameraType\":0}", "cb0");
        camera(0);
        assertNotNull(BaseApplication.liveProcessor);
        assertNull(BaseApplication.photoProcessor);

        // denied: the prompt; its second button opens the app's settings and answers 00002
        denyAll();
        call("takePhoto", "{\"photoType\":\"idFront\"}", "cb1");
        assertNull(BaseApplication.liveProcessor); // each request starts one record afresh
        assertNotNull(BaseApplication.photoProcessor);
        // The prompt only appears after deny answers the permission request the activity sent.
        deny();
        List<Button> b = buttons();
        assertEquals(2, b.size());
        b.get(1).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent's data is a package uri whose scheme-specific part is the package
        // name.
        assertEquals(app.getPackageName(), settings.getData().getSchemeSpecificPart());
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("jsbridgeCallback(\"cb1\"") && js.contains("\"code\":\"00002\""));

        // cancel answers 00002 and opens nothing
        call("takePhoto", "{\"photoType\":\"idFront\"}", "cb2");
        deny();
        buttons().get(0).performClick();
        // A null here shows that cancel started nothing, since the settings intent was already
        // taken above.
        assertNull(shadowOf(app).getNextStartedActivity());
        js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("jsbridgeCallback(\"cb2\"") && js.contains("\"code\":\"00002\""));
    }

    @Test
    public void userPhotoStoresGidAndUploadsRefusals() throws Exception {
        // This test needs only a server that answers {} to everything, on the port the app calls.
        server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{}");
            }
        });
        server.start(47231);
        denyAll();
        open();
        call("takeUserPhoto", "{\"user_gid\":\"g42\",\"photoType\":\"idFront\"}", "cb1");
        // The gid is stored as soon as the call is handled, before the permission answer.
        assertEquals("g42", PrefUtil.getString("nanjinguser_gid"));
        deny();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        List<String> refused = new ArrayList<>();
        String[] no = {StatisticsUploader.locPermissionNo, StatisticsUploader.cameraPermissionNo,
                StatisticsUploader.storagePermissionNo};
        RecordedRequest r;
        // Waits up to 5 s for each request until three refusals are found; takeRequest returns
        // null on timeout, which ends the loop.
        while (refused.size() < 3 && (r = server.takeRequest(5, TimeUnit.SECONDS)) != null) {
            String body = r.getBody().readUtf8();
            // Only metrics uploads of the permission01 event count.
            if (!"/sea/v1/metrics".equals(r.getPath()) || !body.contains("\"permission01\"")) continue;
            for (String p : no) {
                // A body is tested for each refused permission, so one body may add several.
                if (body.contains("\"permission\":\"" + p + "\"")) refused.add(p);
            }
        }
        assertEquals(3, refused.size());
        for (String p : no) assertTrue(p, refused.contains(p));
    }

    @Test
    public void uploadChoiceCancelPostsEventAndCameraButtonOpensCamera() {
        grantAll();
        open();
        // Registering after open records only this test's events, and unregistering in finally
        // keeps a failure from leaving the test on the bus.
        EventBus.getDefault().register(this);
        try {
            call("uploadChoice", "{\"cameraType\":1,\"extraInfo\":\"e\"}", "cb1");
            // Button 1 is the cancel choice here.
            buttons().get(1).performClick();
            assertEquals(java.util.Collections.singletonList(114), events);
            assertNull(shadowOf(app).getNextStartedActivity());

            call("uploadChoice", "{\"cameraType\":1,\"extraInfo\":\"e\"}", "cb1");
            buttons().get(0).performClick();
            // Idling runs anything the click posted before the camera intent is checked.
            shadowOf(Looper.getMainLooper()).idle();
            camera(1);
            assertEquals(1, events.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    // idles the main looper until the dialog tagged tag is shown with its view, or 2 s pass
    private DialogFragment awaitDialog(String tag) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            // isAdded together with a non-null view means the dialog's content can be read.
            if (f != null && f.isAdded() && f.getView() != null) return f;
            Thread.sleep(10);
        }
        return null;
    }

    private static String content(DialogFragment f) {
        return ((TextView) f.getView().findViewById(R.id.textViewContent)).getText().toString();
    }

    @Test
    public void authDialogListsMissingPermissionsAndOpensSettings() throws Exception {
        // Only contacts and location are denied; the list numbers them in that order, one per
        // line.
        shadowOf(app).denyPermissions(READ_CONTACTS, ACCESS_FINE_LOCATION);
        open();
        call("getAuthority", "{}", "cb1");
        // The fragment is tagged with the bridge method's name.
        DialogFragment f = awaitDialog("getAuthority");
        assertNotNull(f);
        assertEquals("1.Contacts\n2.Location", content(f));
        f.getView().findViewById(R.id.bt_ok).performClick();
        // OK opens the general settings screen, not the app's detail page.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // detail mode: one entry for the location group, one for the contacts group (needAuth 8|2)
        call("openDetailAuth", "{\"authType\":\"detail\",\"needAuth\":10}", "cb2");
        f = awaitDialog("openDetailAuth");
        assertNotNull(f);
        // Detail mode joins its entries with no separator or numbering.
        assertEquals("LocationContacts", content(f));
        f.dismiss();
        // Idling completes the dismissal before the next call.
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(app).grantPermissions(READ_CONTACTS, ACCESS_FINE_LOCATION);
        call("getAuthority", "{}", "cb3");
        // With both permissions granted no dialog is added, so awaitDialog spends its full 2 s and
        // returns null.
        assertNull(awaitDialog("getAuthority"));
    }

    // writes a photo into the file the camera was given and returns the capture's result
    private Intent capture(byte[] photo) throws Exception {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        // the camera writes the file that the app named; its name is the uri's last segment
        File file = new File(activity.getCacheDir(),
                ((android.net.Uri) started.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        // The file is found in the cache dir by name alone, so this holds only while the output
        // uri names a file directly in that dir.
        java.nio.file.Files.write(file.toPath(), photo);
        return started;
    }

    /**
     * Checks that the last script answers id, then parses the JSON between the first comma and the
     * closing parenthesis; this relies on the id holding no comma.
     */
    private JSONObject answer(String id) throws Exception {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertNotNull(js);
        assertTrue(js, js.startsWith("jsbridgeCallback(\"" + id + "\","));
        return new JSONObject(js.substring(js.indexOf(',') + 1, js.length() - 1));
    }

    @Test
    public void cameraResultAnswersThePhotoRequest() throws Exception {
        // Copy-on-write because the server thread appends while the test thread streams over the
        // list.
        final List<String> uploads = new java.util.concurrent.CopyOnWriteArrayList<>();
        server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                uploads.add(request.getPath() + " " + request.getBody().readUtf8());
                // /upload answers code 00000 with data card-7; every other path gets {}.
                return new MockResponse().setBody(request.getPath().equals("/upload")
                        ? "{\"code\":\"00000\",\"data\":\"card-7\"}" : "{}");
            }
        });
        server.start(47231);
        grantAll();
        open();
        byte[] photo = "jpeg-bytes".getBytes("UTF-8");
        String text = java.util.Base64.getEncoder().encodeToString(photo);

        // with a url: the photo and token go there, the page gets the server's code and data
        call("takePhoto", "{\"photoType\":\"ktpFront\",\"cameraType\":1,\"tokenId\":\"TK-1\",\"url\":\""
                + System.getProperty("app.host") + "/upload\"}", "cb1");
        // receiveResult hands the capture back to the activity as a RESULT_OK camera result, using
        // the request code of the started intent.
        shadowOf(activity).receiveResult(capture(photo), android.app.Activity.RESULT_OK, null);
        // This answer comes only after the upload, so the poll idles the looper until it arrives.
        LocalServer.waitFor("answer cb1", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(web).getLastEvaluatedJavascript();
            return js != null && js.contains("cb1");
        });
        JSONObject a = answer("cb1");
        assertEquals("00000", a.getString("code"));
        assertEquals("card-7", a.getString("data"));
        assertTrue(a.getString("path").endsWith(".jpg"));
        JSONObject sent = null;
        // The last /upload request wins; its body starts after the 8 characters of "/upload ".
        for (String u : uploads) if (u.startsWith("/upload ")) sent = new JSONObject(u.substring(8));
        assertEquals("TK-1", sent.getString("tokenId"));
        assertEquals(text, sent.getString("photo"));
        // the accepted capture is recorded as an idcard02 upload with the photo's path
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        final String mid = "\"mid\":\"" + a.getString("path") + "\"";
        LocalServer.waitFor("idcard02", () -> uploads.stream().anyMatch(u -> u.contains("\"idcard02\"") && u.contains(mid)));

        // without a url: the photo itself, between the configured prefix and suffix
        call("takePhoto", "{\"photoType\":\"ktpFront\",\"cameraType\":0}", "cb2");
        shadowOf(activity).receiveResult(capture(photo), android.app.Activity.RESULT_OK, null);
        a = answer("cb2");
        // Without a url the answer is read at once: the prefix string resource, the Base64 text,
        // then the suffix resource.
        assertEquals(app.getString(R.string.base64_prefix) + text + app.getString(R.string.base64_suffix), a.getString("data"));
        assertTrue(a.getString("data").startsWith("data:image/jpeg;base64,"));

        // cancelled: answered as a refusal
        call("takePhoto", "{\"photoType\":\"ktpFront\"}", "cb3");
        // The file is written empty; the RESULT_CANCELED code alone makes this a refusal, with an
        // empty path in the answer.
        Intent cancelled = capture(new byte[0]);
        shadowOf(activity).receiveResult(cancelled, android.app.Activity.RESULT_CANCELED, null);
        a = answer("cb3");
        assertEquals("00002", a.getString("code"));
        assertEquals("", a.getString("path"));
    }
}
