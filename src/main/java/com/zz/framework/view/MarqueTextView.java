package com.zz.framework.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A single-line TextView that scrolls a text too long to fit.
 */
public class MarqueTextView extends TextView {

    public MarqueTextView(Context context) {
        super(context);
        init();
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * The marquee only runs on a focused view, so it always says it is focused.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
