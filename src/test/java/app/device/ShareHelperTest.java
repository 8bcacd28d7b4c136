/*
 * Robolectric tests of ShareHelper. WhatsApp, Instagram and Messenger shares show the nofound_app
 * toast while their app is missing; once install registers the package with the shadow package
 * manager, they start an ACTION_SEND intent aimed at it or show the Messenger template. The
 * Facebook link and Twitter shares are checked by their content and text.
 */
package app.device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMessengerGenericTemplateContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.id.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    private static final String URL = "https://x.example/i";
    /**
     * A fully set-up activity, so that started intents and toasts can be read from its shadow.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final String notFound = activity.getString(R.string.nofound_app);

    /**
     * A PackageInfo holding only the name is enough for the shadow package manager to list the
     * app.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call sees the next one and
     * null when none remain.
     */
    private Intent sent() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void whatsappAndInstagramSendTextToInstalledAppElseToast() {
        ShareHelper.shareToWhatsapp(activity, "Invite", URL);
        assertEquals(notFound, ShadowToast.getTextOfLatestToast());
        // Reset so the next assert cannot pass on the earlier toast.
        ShadowToast.reset();
        ShareHelper.shareToInstagram(activity, "Invite", URL);
        assertEquals(notFound, ShadowToast.getTextOfLatestToast());
        // Neither failed share started anything.
        assertNull(sent());

        install("com.whatsapp");
        install("com.instagram.android");
        ShareHelper.shareToWhatsapp(activity, "Invite", URL);
        Intent intent = sent();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.whatsapp", intent.getPackage());
        // The text is the title, a space and the url.
        assertEquals("Invite " + URL, intent.getStringExtra(Intent.EXTRA_TEXT));
        ShareHelper.shareToInstagram(activity, "Invite", URL);
        intent = sent();
        assertEquals("com.instagram.android", intent.getPackage());
        assertEquals("Invite " + URL, intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void facebookMessengerAndTwitterShares() {
        ShareHelper.shareFacebookLink(new ShareDialog(activity), "n", "d", "https://x.example/f", null);
        // getLastShown on the dialog class gives the content shown last, here the link with the
        // given url.
        assertEquals("https://x.example/f",
                ((ShareLinkContent) ShareDialog.getLastShown()).getContentUrl().toString());

        ShareHelper.shareMessengerTemplate("Invite", "Open", "https://x.example/m", "https://x.example/p.png", activity);
        // Without com.facebook.orca installed, Messenger shows the toast; once it is installed,
        // the template element's title is the first argument.
        assertEquals(notFound, ShadowToast.getTextOfLatestToast());
        install("com.facebook.orca");
        ShareHelper.shareMessengerTemplate("Invite", "Open", "https://x.example/m", "https://x.example/p.png", activity);
        assertEquals("Invite", ((ShareMessengerGenericTemplateContent) MessageDialog.getLastShown())
                .getGenericTemplateElement().getTitle());

        ShareHelper.shareToTwitter(activity, "Invite", "friends", "https://x.example/t");
        Intent intent = sent();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // Twitter's text is the title, a newline, the description, a space and the url.
        assertEquals("Invite\nfriends https://x.example/t", intent.getStringExtra(Intent.EXTRA_TEXT));
        ShadowToast.reset();
        // Twitter's app was never installed, yet the valid url was sent; only the url that does
        // not parse gives the toast and no intent.
        ShareHelper.shareToTwitter(activity, "Invite", "friends", "not a url");
        assertEquals(notFound, ShadowToast.getTextOfLatestToast());
        assertNull(sent());
    }
}
