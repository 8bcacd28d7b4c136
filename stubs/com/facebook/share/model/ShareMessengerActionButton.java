// Stand-in for the Facebook SDK: the base of Messenger template buttons, holding the button's title.
package com.facebook.share.model;

public abstract class ShareMessengerActionButton {
    private final String title;

    protected ShareMessengerActionButton(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
