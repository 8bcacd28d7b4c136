/*
 * Base activity that fixes the setup order for every subclass. onCreate registers the activity
 * with ActivityHolder, then calls initParams, initView, the translucent status bar step and
 * initData in that order. onResume and onDestroy report to the same ActivityHolder, so each
 * activity is added when it is created and removed when it is destroyed.
 */
package com.zz.framework.components;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.zz.common.R;

import manager.ActivityHolder;
import statusbar.StatusBarTintHelper;
import util.Logger;

/**
 * 所有Controller基类<br>
 * 继承类生命周期：oncreat---initparams---initview---setStatusbartranslucent---initdata
 *
 */
public abstract class CommonActivity extends FragmentActivity {
    /**
     * Read once in onCreate, after initView has run; disableStatusBarTint takes effect only if it
     * is called before that point, for example in initParams or initView.
     */
    private boolean statusBarEnabled = true;

    public void initParams() {
    }

    //初始化View
    public abstract void initView();
    //初始化数据
    public abstract void initData();

    /**
     * Turns on the translucent status flag and tints the bar with a parsed color string such as
     * "#FF0000"; Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setStatusBarColor(String hexColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            win.setAttributes(winParams);
            StatusBarTintHelper tintManager = new StatusBarTintHelper(this);
            tintManager.setTintEnabled(true);
            tintManager.setTintColor(Color.parseColor(hexColor));
        }
    }

    /**
     * 设置状态栏透明。
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        Logger.log("..Build.VERSION.SDK_INT" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // onCreate only ever passes true, so the clearing branch runs only when a subclass
            // calls this with false.
            if (makeTranslucent) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
            StatusBarTintHelper tintManager = new StatusBarTintHelper(this);
            tintManager.setTintEnabled(true);
            tintManager.setTintResource(R.color.title_bg_core);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHolder.getInstance().addActivity(this);
        // Runs before initView, so any values set in initParams are already there when the views
        // are built.
        initParams();
        initView();
        if (statusBarEnabled) {
            setStatusBarTranslucent(statusBarEnabled);
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityHolder.getInstance().removeActivity(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        ActivityHolder.getInstance().onActivityResumed(this);
    }

    public void disableStatusBarTint() {
        statusBarEnabled = false;
    }
}
