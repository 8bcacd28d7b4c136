// Small working replacement for AlertView (not served by any registry here): told which button of the dialog was pressed.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /** o is the AlertView; position is the button's index (destructive, then others), -1 for cancel. */
    void onItemClick(Object o, int position);
}
