// Small working replacement for AlertView (not served by any registry here): a plain dialog whose buttons report their position.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the title, the message and one button per label in a vertical list: cancel first (when
 * given), then the destructive labels, then the others. A pressed button dismisses the dialog and
 * calls the listener with its position: the destructive labels count from 0 and the others go on
 * from there; cancel is -1. Both styles look the same here.
 */
public class AlertView {
    public enum Style {
        ActionSheet, Alert
    }

    private static final int CANCEL_POSITION = -1;

    private final String title;
    private final String msg;
    private final String cancel;
    private final String[] destructive;
    private final String[] others;
    private final Context context;
    private final OnItemClickListener listener;
    private Dialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener listener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        this.destructive = destructive;
        this.others = others;
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            root.addView(titleView);
        }
        if (msg != null) {
            TextView msgView = new TextView(context);
            msgView.setText(msg);
            root.addView(msgView);
        }
        if (cancel != null) {
            root.addView(newButton(cancel, CANCEL_POSITION));
        }
        int position = 0;
        if (destructive != null) {
            for (String label : destructive) {
                root.addView(newButton(label, position++));
            }
        }
        if (others != null) {
            for (String label : others) {
                root.addView(newButton(label, position++));
            }
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.show();
    }

    private Button newButton(String label, final int position) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onItemClick(AlertView.this, position);
            }
        });
        return button;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
