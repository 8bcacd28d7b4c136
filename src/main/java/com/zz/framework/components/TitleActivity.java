/*
 * Base activity with a title bar. It inflates the act_title layout, binds the header views and a
 * content frame, and offers setters that change their icons, texts, colors, visibility and click
 * listeners. Subclasses put their own layout into the frame with setContentLayout. The views are
 * bound before CommonActivity.onCreate runs, so subclass initView and initData can already call
 * these setters. Setters that take an int color expect a color resource id, while the Hex variants
 * take a string parsed by Color.parseColor.
 */
package com.zz.framework.components;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zz.common.R;
import com.zz.framework.view.MarqueTextView;

/**
 * 拥有顶部Title的Activity父类
 */
public abstract class TitleActivity extends CommonActivity {

    private LinearLayout headerBg;
    private LinearLayout backContainer;
    private ImageView leftIcon;
    private TextView leftText;
    private TextView leftBottomText;
    private LinearLayout rightContainer;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView rightBottomText;
    private MarqueTextView titleText; //带左右滚动到textview


    private FrameLayout contentContainer;
    /**
     * Obtained in findViews and used only by setContentLayout.
     */
    private LayoutInflater inflater;

    /**
     * findViewById returns null when the layout lacks this id, which is why setHeaderColor and
     * setHeaderColorHex check for null.
     */
    private View headerLayout;


    private void findViews() {
        headerBg = findViewById(R.id.ll_header_bg);
        backContainer = findViewById(R.id.ll_back);
        rightContainer = findViewById(R.id.ll_right);
        leftIcon = findViewById(R.id.left_btn);
        leftBottomText = findViewById(R.id.left_bottom_tv);
        leftText = findViewById(R.id.left_tv);

        rightIcon = findViewById(R.id.right_btn);
        rightBottomText = findViewById(R.id.right_bottom_tv);
        rightText = findViewById(R.id.right_tv);

        titleText = findViewById(R.id.title);
        contentContainer = findViewById(R.id.content);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        headerLayout = findViewById(R.id.act_title_layout_header);
    }
    /**
     * 隐藏返回按钮的名称以及图标
     */
    public void hideBack() {
        backContainer.setVisibility(View.GONE);
    }

    /**
     * 隐藏右边图标，名称位置不动
     */
    public void hideRight() {
        // GONE frees the space the right area took; the icon is hidden as well, and setRightIcon
        // makes both visible again.
        rightContainer.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
    }


    /**
     * 隐藏右边文字，图标位置不该变
     */
    public void hideRightText(){
        rightText.setVisibility(View.GONE);
    }

    /**
     * Colors headerBg (ll_header_bg), which is a different view from the headerLayout used by
     * setHeaderColor; resId is a color resource, not a color value.
     */
    public void setHeaderBackgroundColor(int resId) {
        headerBg.setBackgroundColor(getResources().getColor(resId));
    }

    public void setContentLayout(int layoutResId) {
        // Clears any previous content first, so each call replaces the layout instead of stacking
        // a new one; inflating with a parent attaches the result to contentContainer.
        contentContainer.removeAllViews();
        inflater.inflate(layoutResId, contentContainer);
    }


    /**
     * Only leftIcon is null-checked; backContainer and both texts are assumed to be bound. The
     * left text becomes INVISIBLE and keeps its space, while the bottom text becomes GONE. A null
     * listener leaves any existing listener on the back area in place.
     */
    public void setLeftIcon(int resId, OnClickListener listener) {
        if (leftIcon != null) {
            leftIcon.setBackgroundResource(resId);
            backContainer.setVisibility(View.VISIBLE);
            leftBottomText.setVisibility(View.GONE);
            leftText.setVisibility(View.INVISIBLE);
            if (listener != null) {
                backContainer.setOnClickListener(listener);
            }
        }
    }

    /**
     * 设置头部左边Icon在带底部Text
     */
    public void setLeftIconWithBottomText(int resId,OnClickListener listener){
        if (leftIcon != null) {
            leftIcon.setBackgroundResource(resId);
            backContainer.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.INVISIBLE);
            leftBottomText.setVisibility(View.VISIBLE);
            if (listener != null) {
                backContainer.setOnClickListener(listener);
            }
        }
    }




    /**
     * 设置头部左边文字
     */
    public void setLeftText(String text, int textColor, OnClickListener listener) {
        // Null or empty text hides the view with INVISIBLE, so the header does not shift; the
        // listener is set on the text view itself, not on the back area.
        if (!TextUtils.isEmpty(text)) {
            leftText.setVisibility(View.VISIBLE);
            leftText.setText(text);
            leftText.setTextColor(getResources().getColor(textColor));
        } else {
            leftText.setVisibility(View.INVISIBLE);
        }
        if (listener != null) {
            leftText.setOnClickListener(listener);
        }
    }

    /**
     * 设置头部左边文字
     */
    public void setLeftTextHex(String text, String textColor, OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            leftText.setVisibility(View.VISIBLE);
            leftText.setText(text);
            // A string such as "#12" makes parseColor throw IllegalArgumentException, and by then
            // the text has already been set.
            leftText.setTextColor(Color.parseColor(textColor));
        } else {
            leftText.setVisibility(View.INVISIBLE);
        }
        if (listener != null) {
            leftText.setOnClickListener(listener);
        }
    }

    /**
     * 设置头部右边文字
     */
    public void setRightText(String text, int textColor, OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(text);
            rightText.setTextColor(getResources().getColor(textColor));
        } else {
            rightText.setVisibility(View.INVISIBLE);
        }
        if (listener != null) {
            rightText.setOnClickListener(listener);
        }
    }


    /**
     * 设置头部右边文字
     */
    public void setRightTextHex(String text, String textColor, OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(text);
            rightText.setTextColor(Color.parseColor(textColor));
        } else {
            rightText.setVisibility(View.INVISIBLE);
        }
        if (listener != null) {
            rightText.setOnClickListener(listener);
        }
    }

    /**
     * 设置header背景颜色
     */
    public void setHeaderColor(int color) {
        // Does nothing when headerLayout was not found, instead of throwing.
        if (null != headerLayout) {
            headerLayout.setBackgroundColor(getResources().getColor(color));
        }
    }

    /**
     * 设置header背景颜色
     */
    public void setHeaderColorHex(String hexColor) throws IllegalArgumentException {
        if (null != headerLayout) {
            headerLayout.setBackgroundColor(Color.parseColor(hexColor));
        }
    }

    /**
     * 设置title颜色
     */
    public void setTitleColor(int titleColor) {
        if (null != titleText) {
            titleText.setTextColor(getResources().getColor(titleColor));
        }
    }

    /**
     * 设置title颜色
     */
    public void setTitleColorHex(String titleColor) throws IllegalArgumentException {
        if (null != titleText) {
            titleText.setTextColor(Color.parseColor(titleColor));
        }
        // The right text takes the same color as the title.
        if (null != rightText) {
            rightText.setTextColor(Color.parseColor(titleColor));
        }
    }


    /**
     * 设置按钮图标、单击事件和名称
     */
    public void setLeftAction(int resId, OnClickListener listener, String name) {
        // Each part is applied only when it is given: a resId of 0, a null listener or an empty
        // name leaves that part as it was. The name goes to the title view, not to the left text.
        if (resId != 0) {
            leftIcon.setBackgroundResource(resId);
        }
        if (listener != null) {
            backContainer.setVisibility(View.VISIBLE);
            backContainer.setOnClickListener(listener);
        }
        if (!TextUtils.isEmpty(name)) {
            titleText.setText(name);
        }
    }

    /**
     * 设置right按钮图标和单击事件
     */
    public void setRightIcon(int resId, OnClickListener listener) {
        // A resId of 0 hides the right area with INVISIBLE rather than GONE, so the header keeps
        // its layout; the bottom text is GONE in both cases.
        if (resId != 0) {
            rightContainer.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.VISIBLE);
            rightBottomText.setVisibility(View.GONE);
            rightIcon.setBackgroundResource(resId);
        } else {
            rightContainer.setVisibility(View.INVISIBLE);
            rightIcon.setVisibility(View.INVISIBLE);
            rightBottomText.setVisibility(View.GONE);
        }
        if (listener != null) {
            rightContainer.setOnClickListener(listener);
        }
    }

    /**
     * 设置right按钮图标和单击事件
     */
    public void setRightIconWithBottomText(int resId, OnClickListener listener) {
        // Same as setRightIcon, except that a non-zero resId also shows the bottom text.
        if (resId != 0) {
            rightContainer.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.VISIBLE);
            rightBottomText.setVisibility(View.VISIBLE);
            rightIcon.setBackgroundResource(resId);
        } else {
            rightContainer.setVisibility(View.INVISIBLE);
            rightIcon.setVisibility(View.INVISIBLE);
            rightBottomText.setVisibility(View.GONE);
        }
        if (listener != null) {
            rightContainer.setOnClickListener(listener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and findViews have to come before super.onCreate, because
        // CommonActivity.onCreate calls initView and initData, which use the bound views.
        setContentView(R.layout.act_title);
        findViews();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title clears the text rather than keeping the previous one.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setText("");
        }
    }

    @Override
    public void setTitle(int titleId) {
        // A titleId of 0 is ignored and the current title stays.
        if(titleId != 0){
            titleText.setText(titleId);
        }
    }
}
