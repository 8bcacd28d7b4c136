/*
 * Static helpers that pass a title and link to social apps: Facebook's share and message dialogs,
 * Twitter's tweet composer, and ACTION_SEND intents aimed at WhatsApp or Instagram by package
 * name. The WhatsApp, Instagram, Twitter and Messenger helpers show the nofound_app toast on their
 * failure paths. The Facebook link share fails silently instead. isPackageInstalled is the shared
 * check run before the two intents are sent.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMessengerGenericTemplateContent;
import com.facebook.share.model.ShareMessengerGenericTemplateElement;
import com.facebook.share.model.ShareMessengerURLActionButton;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.id.main.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.net.URL;

import util.ApplicationHolder;
import utils.FileUtil;

public class ShareHelper {
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not present, and that
     * exception is turned into false.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static void shareFacebookLink(ShareDialog shareDialog, String name, String describle, String url, String imageUrl) {
        try {
            // If the dialog can't show link content, nothing happens; any Throwable from building
            // or showing the content is printed and swallowed.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(url))
                        .build();
                shareDialog.show(linkContent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void shareToWhatsapp(Context context, String name, String url) {
        try {
            if (isPackageInstalled(context, "com.whatsapp")) {
                // setPackage aims the send intent at WhatsApp. The text is name and url joined by
                // one space, so name "Offer" and url U give "Offer U".
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setPackage("com.whatsapp");
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, name + " " + url);
                context.startActivity(sendIntent);
            } else {
                ApplicationHolder.showToast(ApplicationHolder.getString(R.string.nofound_app));
            }
        } catch (Exception e) {
            ApplicationHolder.showToast(ApplicationHolder.getString(R.string.nofound_app));
        }
    }

    public static void shareMessengerTemplate(String name, String label, String url, String imageUrl, Activity activity) {
        ShareMessengerURLActionButton button = new ShareMessengerURLActionButton.Builder()
                .setTitle(label)
                .setUrl(Uri.parse(url))
                .build();

        // The button becomes the element's default action, so tapping the card opens url; imageUrl
        // and name give the card its picture and title.
        ShareMessengerGenericTemplateElement element = new ShareMessengerGenericTemplateElement.Builder()
                .setDefaultAction(button)
                .setImageUrl(Uri.parse(imageUrl))
                .setTitle(name)
                .build();

        ShareMessengerGenericTemplateContent content = new ShareMessengerGenericTemplateContent.Builder()
                .setPageId("Your Page Id")
                .setGenericTemplateElement(element)
                .build();
        MessageDialog shareDialog = new MessageDialog(activity);
        // Unlike the other helpers, this one has no try/catch; the toast appears only when canShow
        // reports false.
        if (shareDialog.canShow(content)) {
            MessageDialog.show(activity, content);
        } else {
            ApplicationHolder.showToast(ApplicationHolder.getString(R.string.nofound_app));
        }
    }


    public static void shareToTwitter(Context context, String name, String describle, String url) {
        try {
            // new URL throws MalformedURLException for a bad url, which ends up in the catch and
            // shows the toast.
            new TweetComposer.Builder(context)
                    .url(new URL(url))
                    .image(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, ApplicationHolder.getApplication().getPackageName() + ".provider",
                            new File(FileUtil.getCacheDirPath() + File.separator + "share.png")) : Uri.fromFile(new File(FileUtil.getCacheDirPath() + File.separator + "share.png")))
                    .text(name + "\n" + describle)
                    .show();


        } catch (Exception e) {
            ApplicationHolder.showToast(ApplicationHolder.getString(R.string.nofound_app));
        }
    }

    public static void shareToInstagram(Context context, String name, String url) {
        try {
            // Follows the same flow as shareToWhatsapp, aimed at the Instagram package.
            if (isPackageInstalled(context, "com.instagram.android")) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.setPackage("com.instagram.android");
                sendIntent.putExtra(Intent.EXTRA_TEXT, name + " " + url);
                context.startActivity(sendIntent);
            } else {
                ApplicationHolder.showToast(ApplicationHolder.getString(R.string.nofound_app));
            }
        } catch (Exception e) {
            ApplicationHolder.showToast(ApplicationHolder.getString(R.string.nofound_app));
        }
    }
}
