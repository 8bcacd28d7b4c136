/*
 * Checks under Robolectric that a TitleActivity subclass set up in initView shows the expected
 * title bar. It checks the title text and colour, which right-hand control is visible, the content
 * layout under the bar, the header colour, and a left action that closes the screen.
 */
package com.zz.framework.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.zz.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {

    /**
     * Sets up the whole title bar in initView, so the checks only need to build the activity and
     * read its views.
     */
    public static class Screen extends TitleActivity {
        @Override
        public void initView() {
            setTitle("Orders");
            setLeftText("Back", R.color.title_text, v -> finish());
            // An icon and an empty right text are both set; the test expects the icon button to be
            // visible and the text view invisible.
            setRightIcon(R.drawable.button_bg, null);
            setRightText("", R.color.title_text, null);
            // "#FF0000" is expected back as Color.RED from the title's current text colour.
            setTitleColorHex("#FF0000");
            // splash_1 holds iv_go_01, which the test looks for inside the content container to
            // confirm the layout was inflated there.
            setContentLayout(R.layout.splash_1);
            setHeaderBackgroundColor(R.color.title_bg_core);
        }

        /**
         * Left empty because the checks need no data.
         */
        @Override
        public void initData() {
        }
    }

    /** The screen shows its title, left and right actions, colour and content under the title bar. */
    @Test
    public void showsTitleActionsAndContent() {
        // setup() takes the activity through create, start and resume, so initView has run before
        // any view is read.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        TextView title = screen.findViewById(R.id.title);
        assertEquals("Orders", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.right_btn).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.right_tv).getVisibility());
        assertNotNull(screen.findViewById(R.id.content).findViewById(R.id.iv_go_01));
        // the header is painted with the colour that the resource names
        assertEquals(0xFF1E5AA8, ((ColorDrawable) screen.findViewById(R.id.ll_header_bg).getBackground()).getColor());
        TextView left = screen.findViewById(R.id.left_tv);
        assertEquals("Back", left.getText().toString());
        // The click runs the lambda given to setLeftText, which calls finish(), so isFinishing
        // turns true.
        left.performClick();
        assertTrue(screen.isFinishing());
    }
}
