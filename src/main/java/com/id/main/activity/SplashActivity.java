/*
 * Shows the first-launch guide as a ViewPager of two or three inflated page layouts, with the
 * count taken from BaseApplication.getSplashPageCount(). initView builds the pages and wires the
 * next button, the per-page go buttons and a page-change listener that keeps the skip and next
 * labels in step with the current page. It then marks the splash as shown and uploads a view
 * record. onClick moves forward, logs analytics and uploads an ACQ03 click record for every click.
 * Finishing on the last page, or pressing skip, opens the index web activity and finishes this
 * one.
 */
package com.id.main.activity;

import app.device.AppConfig;
import app.device.UserSession;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.altocumulus.statistics.models.ACQ01Info;
import com.id.main.ActivityJumper;
import com.id.main.BaseApplication;
import com.id.main.R;
import com.id.main.model.ACQ03Info;
import com.zz.framework.components.CommonActivity;

import analytics.Analytics;

import java.util.ArrayList;

import statistics.StatisticsUploader;

/**
 * 开场引导页
 */
public class SplashActivity extends CommonActivity implements View.OnClickListener {
	private ViewPager pager;
	private Button nextButton;
	private Button skipButton;
	/**
	 * Filled once in initView; the adapter serves views straight from this list, so list order is
	 * page order.
	 */
	private ArrayList<View> pageViews = new ArrayList<View>();
	/**
	 * Hands out the prebuilt views instead of creating new ones: instantiateItem adds the view at
	 * position to the container and returns that same view as its key. isViewFromObject compares
	 * by identity, and destroyItem removes the view without discarding it.
	 */
	private PagerAdapter pagerAdapter = new PagerAdapter() {
		// 销毁position位置的界面
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}

		// 显示position位置的界面
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		// 判断当前界面是否与我们将显示的一致
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		// 返回要显示的界面的数量
		@Override
		public int getCount() {
			return pageViews.size();
		}

	};

	@Override
	public void onClick(View v) {
		// Created for every click; a click whose id matches no case is still uploaded, with only
		// the path set.
		ACQ03Info info = new ACQ03Info();
		switch (v.getId()) {
			case R.id.iv_go_01:
				pager.setCurrentItem(1);
				nextButton.setText(getResources().getString(R.string.splash_tip1));
				Analytics.recordClick(this, "onClickFirstSplash");
				info.setEleId(AppConfig.eventPrefix + "acb_001_01");
				break;
			case R.id.iv_go_02:
				pager.setCurrentItem(2);
				nextButton.setText(getResources().getString(R.string.splash_tip));
				Analytics.recordClick(this, "onClickSecondSplash");
				info.setEleId(AppConfig.eventPrefix + "acb_001_02");
				break;
			case R.id.iv_go_03:
				info.setEleId(AppConfig.eventPrefix + "acb_001_03");
				Analytics.recordClick(this, "onClickLastSplash");
				// Acts only when the pager really is on the last page, index 2 for a count of 3.
				// When login is required, gotoMain runs only if loadUserInfo returns true;
				// otherwise the guide stays open.
				if (pager.getCurrentItem() == BaseApplication.getInstance().getSplashPageCount() - 1) {
					if (AppConfig.loginRequired) {
						if (UserSession.loadUserInfo()) {
							gotoMain();
						}
					} else {
						gotoMain();
					}
				}
				break;
			case R.id.btn1:
				// btn1 steps forward by index. Moving to page 2 hides skip and switches the label
				// to the final text. With a count of 2 there is no page 2.
				if (pager.getCurrentItem() == 0) {
					pager.setCurrentItem(1);
					Analytics.recordClick(this, "onClickFirstSplash");
				} else if (pager.getCurrentItem() == 1 && BaseApplication.getInstance().getSplashPageCount() == 3) {
					pager.setCurrentItem(2);
					skipButton.setVisibility(View.GONE);
					nextButton.setText(getResources().getString(R.string.splash_tip));
					Analytics.recordClick(this, "onClickSecondSplash");
				} else if (pager.getCurrentItem() == BaseApplication.getInstance().getSplashPageCount() - 1) {
					// The last configured page (1 or 2) ends the guide.
					if (pager.getCurrentItem() == BaseApplication.getInstance().getSplashPageCount() - 1) {
						Analytics.recordEvent(this, "onClickLastSplash");
						// Same login rule as the iv_go_03 case: without stored user info the
						// button does nothing.
						if (AppConfig.loginRequired) {
							if (UserSession.loadUserInfo()) {
								gotoMain();
							}
						} else {
							gotoMain();
						}
					}
				}
				break;
		}
		info.setPath("SplashActivity");
		StatisticsUploader.uploadAcq03(info, null);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Goes straight to the main page without the login check that the last-page buttons apply.
	 */
	public void onSkip(View btn) {
		Analytics.recordClick(this, "onClickSkipSplash");
		gotoMain();
	}

	@Override
	public void initView() {
		// Read once and captured by the page-change listener: pages 0 and 1 follow this resource,
		// while page 2 always hides skip.
		final boolean showSkip = getResources().getBoolean(R.bool.splash_show_skip);
		Analytics.recordEvent(this, "onFirstEnterSplash");
		Analytics.recordEventWithParams(this, "onEnterSplash", null);
		setContentView(R.layout.act_splash);
		pager = this.findViewById(R.id.vp_splash);
		nextButton = this.findViewById(R.id.btn1);
		skipButton = this.findViewById(R.id.bt_skip);
		skipButton.setVisibility(showSkip ? View.VISIBLE : View.GONE);
		nextButton.setOnClickListener(this);
		disableStatusBarTint();
		// Only counts 2 and 3 build pages; any other count leaves pageViews empty and the pager
		// has nothing to show. With two pages only iv_go_02 is wired, and with three pages all
		// three go buttons are wired.
		if (BaseApplication.getInstance().getSplashPageCount() == 2) {
			View pageView1 = View.inflate(this, R.layout.splash_1, null);
			View pageView2 = View.inflate(this, R.layout.splash_2, null);
			pageView2.findViewById(R.id.iv_go_02).setOnClickListener(this);
			pageViews.add(pageView1);
			pageViews.add(pageView2);
		} else if (BaseApplication.getInstance().getSplashPageCount() == 3) {
			View pageView1 = View.inflate(this, R.layout.splash_1, null);
			View pageView2 = View.inflate(this, R.layout.splash_2, null);
			View pageView3 = View.inflate(this, R.layout.splash_3, null);
			pageView3.findViewById(R.id.iv_go_03).setOnClickListener(this);

			pageView2.findViewById(R.id.iv_go_02).setOnClickListener(this);

			pageView1.findViewById(R.id.iv_go_01).setOnClickListener(this);
			pageViews.add(pageView1);
			pageViews.add(pageView2);
			pageViews.add(pageView3);
		}

		pager.setAdapter(pagerAdapter);
		// Resets both buttons on each selection, so swiping produces the same labels as pressing
		// the buttons.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int page) {
				if (page == 0) {
					skipButton.setVisibility(showSkip ? View.VISIBLE : View.GONE);
					skipButton.setText(getResources().getString(R.string.btn_skip));
					nextButton.setText(getResources().getString(R.string.splash_tip1));
					Analytics.recordEvent(SplashActivity.this, "onClickFirstSplash");
				} else if (page == 1) {
					Analytics.recordEvent(SplashActivity.this, "onClickSecondSplash");
					skipButton.setVisibility(showSkip ? View.VISIBLE : View.GONE);
					skipButton.setText(getResources().getString(R.string.btn_skip));
					nextButton.setText(getResources().getString(R.string.splash_tip1));
				} else if (page == 2) {
					Analytics.recordEvent(SplashActivity.this, "onClickLastSplash");
					skipButton.setVisibility(View.GONE);
					skipButton.setText(getResources().getString(R.string.btn_skip));
					nextButton.setText(getResources().getString(R.string.splash_tip));
				}
			}
		});

		// Set once the pages and listeners are in place; reportSplashEvent then uploads the view
		// record.
		AppConfig.splashShown = true;
		reportSplashEvent();
	}

	/**
	 * finish() after starting the index activity takes the guide off the back stack, so Back does
	 * not return to it.
	 */
	private void gotoMain() {
		ActivityJumper.startIndexWebActivity(SplashActivity.this, AppConfig.nextPage);
		finish();
	}

	@Override
	public void initData() {

	}

	private void reportSplashEvent() {
		ACQ01Info info = buildSplashInfo();
		// With no info built, nothing is uploaded and referId and btnId keep their earlier values.
		if (info == null) {
			return;
		}
		StatisticsUploader.uploadAcq01(info, null);
		// The view's element id becomes referId for later events, and btnId is cleared so no
		// earlier button carries over.
		StatisticsUploader.referId = info.getEleId();
		StatisticsUploader.btnId = "";
	}

	public ACQ01Info buildSplashInfo() {
		ACQ01Info info = new ACQ01Info();
		info.setPath("SplashActivity");
		// The element id is the configured prefix plus a fixed view code, the same prefix used for
		// the acb_ click ids in onClick.
		info.setEleId(AppConfig.eventPrefix + "acv_001_00");
		return info;
	}
}
