/*
 * A TitleActivity whose initView and initData hooks do nothing.
 */
package com.zz.framework.components;

/**
 * 这是一个基础的网页activity
 */
public class BaseWebActivity extends TitleActivity {
    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
