// Stand-in for Twitter Kit's tweet composer: hands the tweet to the device's share chooser as a plain ACTION_SEND intent.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public final class TweetComposer {
    private TweetComposer() {
    }

    public static class Builder {
        private final Context context;
        private URL url;
        private Uri image;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /** Starts ACTION_SEND with the text and url joined by one space, and the image as the stream. */
        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
            intent.putExtra(Intent.EXTRA_STREAM, image);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
