// Stand-in for the Facebook SDK: one element (title, image, default action) of a Messenger generic template.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Keeps only the title, image and default action; the SDK's element also has a subtitle and a
 * button.
 */
public final class ShareMessengerGenericTemplateElement {
    private final String title;
    private final Uri imageUrl;
    private final ShareMessengerActionButton defaultAction;

    private ShareMessengerGenericTemplateElement(Builder builder) {
        this.title = builder.title;
        this.imageUrl = builder.imageUrl;
        this.defaultAction = builder.defaultAction;
    }

    public String getTitle() {
        return title;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public ShareMessengerActionButton getDefaultAction() {
        return defaultAction;
    }

    public static final class Builder {
        private String title;
        private Uri imageUrl;
        private ShareMessengerActionButton defaultAction;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setDefaultAction(ShareMessengerActionButton defaultAction) {
            this.defaultAction = defaultAction;
            return this;
        }

        public ShareMessengerGenericTemplateElement build() {
            return new ShareMessengerGenericTemplateElement(this);
        }
    }
}
