/*
 * Shows a permission-prompt dialog that lists which of contacts, SMS, call log and location access
 * are still missing, and sends the user to system settings. startAuth is the entry point: it sets
 * waiting, checks permissions on a new worker thread through runInBackground and checkPermissions,
 * and then, on the UI thread, showIfNeeded either shows the dialog through safeShow or dismisses
 * it. The four granted flags are written by checkPermissions and read by buildAuthText, the
 * analytics reporters and showIfNeeded, so they hold whatever the last check found. EventBus
 * events change the location flag and can trigger refreshContent, which rechecks and then rewrites
 * the text or closes the dialog.
 */
package auth;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.id.main.BaseApplication;
import com.id.main.R;
import com.id.main.model.EventUI;

import analytics.Analytics;

import util.ApplicationHolder;
import helper.ContactsManager;
import util.Logger;
import util.PrefUtil;
import util.SettingsOpener;

import permission.PermissionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuthDialogFragment extends DialogFragment implements View.OnClickListener, Runnable {
	/**
	 * Result contract carrying the four grant flags plus the type string and the detail mask as an
	 * int.
	 */
	public static interface AuthCallback {
		void onResult(boolean contactAble, boolean smsAble, boolean callLogAble, boolean locationAble, String type,
				int detailAuth);
	}
	/**
	 * Selects the presentation: "detail" uses the needAuth mask and the detail layout, while
	 * "small" (the default from setArguments) and any other value use the full numbered list.
	 */
	private String authType;
	private boolean callLogGranted;
	private AuthCallback callback;
	/**
	 * Second selector read from the arguments; startAuth only shows the dialog when it is
	 * "getAuthority" or "openDetailAuth".
	 */
	private String type;
	private boolean contactsGranted;

	/**
	 * True from startAuth until dismiss; the back-key listeners only intercept the key while it is
	 * set.
	 */
	private boolean waiting = false;

	TextView contentText;

	private ImageView progressBar;

	/**
	 * Bit mask of requested permissions in detail mode (1 SMS, 2 contacts, 4 call log, 8
	 * location); it is 0 when the argument is absent.
	 */
	private int needAuth = 0;

	private TextView okButton;

	private boolean locationGranted;

	private boolean smsGranted;

	/**
	 * In detail mode, picks at most one entry per group: SMS/location from indexes 0 to 2 and
	 * contacts/call log from 3 to 5, counting a permission only when it is missing and its mask
	 * bit is set. For example, needAuth 10 with location and contacts missing yields entry 2
	 * followed by entry 4. With nothing missing the result is empty, and any exception returns
	 * null; refreshContent dismisses in both cases.
	 */
	private String buildAuthText(final boolean contactsGranted, final boolean smsGranted, final boolean callLogGranted,
			final boolean locationGranted) {

		try {
			if ("detail".equals(authType)) {

				StringBuilder builder1 = new StringBuilder();
				String[] stringArray = getResources().getStringArray(R.array.detailauth_names);
				if (!smsGranted && (needAuth & 1) > 0 && !locationGranted && (needAuth & 8) > 0) {
					builder1.append(stringArray[0]);
				} else if (!smsGranted && (needAuth & 1) > 0) {
					builder1.append(stringArray[1]);
				} else if (!locationGranted && (needAuth & 8) > 0) {
					builder1.append(stringArray[2]);
				}

				if (!contactsGranted && (needAuth & 2) > 0 && !callLogGranted && (needAuth & 4) > 0) {
					builder1.append(stringArray[3]);
				} else if (!contactsGranted && (needAuth & 2) > 0) {
					builder1.append(stringArray[4]);
				} else if (!callLogGranted && (needAuth & 4) > 0) {
					builder1.append(stringArray[5]);
				}

				return builder1.toString();
			} else {

				StringBuilder builder = new StringBuilder();
				// i numbers the lines and only advances once an earlier line exists, so with only
				// call log and location missing the text is "1." plus entry 2, a newline, then
				// "2." plus entry 3.
				int i = 1;
				boolean hasData = false;
				String[] stringArray = getResources().getStringArray(R.array.auth_names);
				if (!smsGranted) {
					builder.append(i + ".");
					builder.append(stringArray[0]);
					hasData = true;
				}
				if (!contactsGranted) {
					if (hasData) {
						builder.append("\n");
						i++;
					}
					builder.append(i + ".");
					builder.append(stringArray[1]);
					hasData = true;
				}
				if (!callLogGranted) {
					if (hasData) {
						builder.append("\n");
						i++;
					}
					builder.append(i + ".");
					builder.append(stringArray[2]);
					hasData = true;
				}
				if (!locationGranted) {
					if (hasData) {
						builder.append("\n");
						i++;
					}
					builder.append(i + ".");
					builder.append(stringArray[3]);
				}
				return builder.toString();

			}
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * Runs on the worker thread from runInBackground and writes the shared grant flags before
	 * posting the runnable to the UI thread, so the runnable sees the fresh values. SMS and call
	 * log are reported as granted on both branches.
	 */
	private void checkPermissions(final Runnable runnable) {
		// Above API 22, runtime permissions are queried directly; on older versions, access is
		// inferred from a non-zero contact count and a non-empty session key.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			smsGranted = true;
			callLogGranted = true;
			contactsGranted = PermissionManager.isContactsGranted();
			locationGranted = PermissionManager.isLocationGranted();
		} else {

			smsGranted = true;
			callLogGranted = true;

			contactsGranted = ContactsManager.getInstance().getContactCount() > 0;
			locationGranted = !TextUtils.isEmpty(BaseApplication.sessionKey);

		}

		ApplicationHolder.runOnUiThread(runnable);

	}

	public AuthCallback getCallback() {
		return callback;
	}

	public int getNeedAuth() {
		return needAuth;
	}

	public String getType() {
		return type;
	}

	public boolean isCallLogGranted() {
		return callLogGranted;
	}

	public boolean isContactsGranted() {
		return contactsGranted;
	}

	public boolean isLocationGranted() {
		return locationGranted;
	}

	public boolean isSmsGranted() {
		return smsGranted;
	}

	public boolean isWaiting() {
		return waiting;
	}

	@Override
	public void onClick(final View view) {
		// The OK button closes the dialog before opening settings. The close button logs which
		// permissions are still missing and then dismisses.
		switch (view.getId()) {
		case R.id.bt_ok:
			Analytics.logEvent(ApplicationHolder.getContext(), "onAuthClickSetting", null);
			dismiss();
			SettingsOpener.open(getContext());
			break;
		case R.id.close_btn:
			reportAuthDismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pairs with the unregister in onDestroy; without this registration onEvent never receives
		// permission changes.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    // The no-title feature has to be requested before the dialog's content view is set, which
	    // DialogFragment does after this method returns; outside touches are ignored, so only the
	    // buttons or the back key close it.
	    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getDialog().setCanceledOnTouchOutside(false);

		// The text is built from the flags as they stand when the view is created, normally the
		// values checkPermissions wrote before showIfNeeded ran.
		if ("detail".equals(authType)) {// 详情页授权界面,选择联系人/通话记录/短信/位置
			
			final View inflate = inflater.inflate(R.layout.activity_detailauth_dialog, container);
			okButton = inflate.findViewById(R.id.bt_ok);
			final View closeBtn = inflate.findViewById(R.id.close_btn);
			final TextView titleView = inflate.findViewById(R.id.textViewTitle);
			contentText = inflate.findViewById(R.id.textViewContent);
			titleView.getPaint().setFakeBoldText(true);
			String content = buildAuthText(contactsGranted, smsGranted, callLogGranted, locationGranted);
			titleView.setText(ApplicationHolder.getString(R.string.tip_btn));
			inflate.findViewById(R.id.textviewTip).setVisibility(View.GONE);
			contentText.setText(content);
			contentText.setLineSpacing(0, 1.5f);
			okButton.setText(ApplicationHolder.getString(R.string.btn_seting));
			closeBtn.setVisibility(View.VISIBLE);
			okButton.setOnClickListener(this);
			closeBtn.setOnClickListener(this);
			this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Only the key-up of back is consumed, and only while waiting; returning false
					// otherwise leaves the default back handling in place. This variant logs the
					// missing permissions before closing.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isWaiting()) {
						reportAuthDismiss();
						return true; // 拦截
					}
					return false; // 不拦截
				}
			});
			return inflate;
			
		} else if ("getAuthority".equals(this.type)) {// 获取手机权限
			
			final View inflate = inflater.inflate(R.layout.activity_auth_dialog, container);
			progressBar = inflate.findViewById(R.id.progressbar_ok);
			progressBar.setVisibility(View.GONE);
			okButton = inflate.findViewById(R.id.bt_ok);
			final View closeBtn = inflate.findViewById(R.id.close_btn);

			final TextView titleView = inflate.findViewById(R.id.textViewTitle);
			contentText = inflate.findViewById(R.id.textViewContent);
			titleView.getPaint().setFakeBoldText(true);
			String content = buildAuthText(contactsGranted, smsGranted, callLogGranted, locationGranted);
			titleView.setText(ApplicationHolder.getString(R.string.title_get_access));
			final View tipView = inflate.findViewById(R.id.textviewTip);
			tipView.setVisibility(View.VISIBLE);
			contentText.setText(content);
			contentText.setLineSpacing(0, 1.5f);
			okButton.setText(ApplicationHolder.getString(R.string.btn_seting));
			closeBtn.setVisibility(View.VISIBLE);
			okButton.setOnClickListener(this);
			closeBtn.setOnClickListener(this);
			this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isWaiting()) {
						dismiss();
						return true; // 拦截
					}
					return false; // 不拦截
				}
			});
			
			return inflate;
			
		} else {
			
			final View inflate = inflater.inflate(R.layout.activity_auth_dialog, container);
			progressBar = inflate.findViewById(R.id.progressbar_ok);
			progressBar.setVisibility(View.GONE);
			okButton = inflate.findViewById(R.id.bt_ok);
			final View closeBtn = inflate.findViewById(R.id.close_btn);
			final TextView titleView = inflate.findViewById(R.id.textViewTitle);
			contentText = inflate.findViewById(R.id.textViewContent);
			titleView.getPaint().setFakeBoldText(true);
			titleView.setText(ApplicationHolder.getString(R.string.title_get_auth));
			contentText.setText(ApplicationHolder.getString(R.string.dialog_get_auth));
			okButton.setText(ApplicationHolder.getString(R.string.btn_get_auth));
			closeBtn.setVisibility(View.VISIBLE);
			okButton.setOnClickListener(this);
			closeBtn.setOnClickListener(this);
			this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isWaiting()) {
						dismiss();
						return true; // 拦截
					}
					return false; // 不拦截
				}
			});
			
			return inflate;
			
		}

	}

	@Subscribe
	public void onEvent(final EventUI event) {
		// Removes any callback queued on okButton with this fragment as the Runnable, whose run()
		// dismisses, before handling the status.
		okButton.removeCallbacks(this);
		switch (event.getStaus()) {
		// Status 1206 marks location as granted and rechecks all permissions through
		// refreshContent; 1099 only clears the flag, without refreshing the text.
		case 1206:
			locationGranted = true;
			refreshContent();
			Logger.info("sms:" + smsGranted + "," + "callLog" + callLogGranted + ",contact:" + contactsGranted + "," + true);
			break;
		case 1099:
			locationGranted = false;
			Logger.info("sms:" + smsGranted + "," + "callLog" + callLogGranted + ",contact:" + contactsGranted + "," + true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// onViewStateRestored is called after every view creation, not just after restores, so a
		// dialog of any other type closes as soon as its view exists.
		if (!"getAuthority".equals(type) && !"openDetailAuth".equals(type)) {
			dismiss();
		}
	}

	/**
	 * Detail mode logs one event per missing permission that the mask requested. Other modes log
	 * an accept event when all four are granted, plus one event per missing permission. Dismissing
	 * comes last, after the logging.
	 */
	private void reportAuthDismiss() {
		if ("detail".equals(authType)) {
			if (!locationGranted && (needAuth & 8) > 0) {
				Analytics.logEvent(ApplicationHolder.getContext(), "OnDetailAuthDialogCloseNoLocation1", null);
			}
			if (!callLogGranted && (needAuth & 4) > 0) {
				Analytics.logEvent(ApplicationHolder.getContext(), "OnDetailAuthDialogCloseNoCallLog1", null);
			}
			if (!smsGranted && (needAuth & 1) > 0) {
				Analytics.logEvent(ApplicationHolder.getContext(), "OnDetailAuthDialogCloseNoSms1", null);
			}
			if (!contactsGranted && (needAuth & 2) > 0) {
				Analytics.logEvent(ApplicationHolder.getContext(), "OnDetailAuthDialogCloseNoContacts1", null);
			}
		} else {
			if (locationGranted && callLogGranted && smsGranted && contactsGranted) {
				Analytics.logEvent(ApplicationHolder.getContext(), "onAuthDialogCloseAccept", null);
			}

			if (!locationGranted) {
				Analytics.logEvent(ApplicationHolder.getContext(), "OnAuthDialogCloseNoLocation", null);
			}
			if (!callLogGranted) {
				Analytics.logEvent(ApplicationHolder.getContext(), "OnAuthDialogCloseNoCallLog", null);
			}
			if (!smsGranted) {
				Analytics.logEvent(ApplicationHolder.getContext(), "OnAuthDialogCloseNoSms", null);
			}
			if (!contactsGranted) {
				Analytics.logEvent(ApplicationHolder.getContext(), "OnAuthDialogCloseNoContacts", null);
			}
		}

		dismiss();
	}

	/**
	 * Called only after show succeeds in safeShow, with the same authType branching as the rest of
	 * the class.
	 */
	private void reportAuthShow() {

		Logger.info("Auth show");

		if ("small".equals(authType)) {
			Analytics.logEvent(ApplicationHolder.getContext(), "onAuthDialogShow", null);
			if (!contactsGranted) {
				Analytics.logEvent(ApplicationHolder.getContext(), "onAuthNoContacts", null);
			}
			if (!smsGranted) {
				Analytics.logEvent(ApplicationHolder.getContext(), "onAuthNoSms", null);
			}
			if (!callLogGranted) {
				Analytics.logEvent(ApplicationHolder.getContext(), "onAuthNoCallLog", null);
			}
			if (!locationGranted) {
				Analytics.logEvent(ApplicationHolder.getContext(), "onAuthNoLocation", null);
			}
		} else if ("detail".equals(authType)) {
			// True when either the SMS or the location bit is set; for example, needAuth 6 skips
			// this block and enters only the contacts block.
			if (((needAuth & 1) | (needAuth & 8)) > 0) { // sms1 location8

				Analytics.logEvent(ApplicationHolder.getContext(), "onAuthDSPersonalInfo", null);
				PrefUtil.putBoolean("authpersoninfo", true);

				if (!locationGranted && (needAuth & 8) > 0) {
					Analytics.logEvent(ApplicationHolder.getContext(), "onAuthNoLocationDetail", null);
				}
				if (!smsGranted && (needAuth & 1) > 0) {
					Analytics.logEvent(ApplicationHolder.getContext(), "onAuthNoSmsDetail", null);
				}
			}

			if (((needAuth & 2) | (needAuth & 4)) > 0) { // contact2 calllog4
				PrefUtil.putBoolean("authcontact", true);
				Analytics.logEvent(ApplicationHolder.getContext(), "onAuthDSIntimateContact", null);
				if (!contactsGranted && (needAuth & 2) > 0) {
					Analytics.logEvent(ApplicationHolder.getContext(), "onAuthNoContactsDetail", null);
				}
				if (!callLogGranted && (needAuth & 4) > 0) {
					Analytics.logEvent(ApplicationHolder.getContext(), "onAuthNoCallLogDetail", null);
				}
			}

		} else { // 中间大的那个授权界面

			Analytics.logEvent(ApplicationHolder.getContext(), "onAuthDialogShowBig", null);
			if (!contactsGranted) {
				Analytics.logEvent(ApplicationHolder.getContext(), "onAuthNoContactsBig", null);
			}
			if (!smsGranted) {
				Analytics.logEvent(ApplicationHolder.getContext(), "onAuthNoSmsBig", null);
			}
			if (!callLogGranted) {
				Analytics.logEvent(ApplicationHolder.getContext(), "onAuthNoCallLogBig", null);
			}
			if (!locationGranted) {
				Analytics.logEvent(ApplicationHolder.getContext(), "onAuthNoLocationBig", null);
			}
		}
	}

	/**
	 * Rechecks permissions off the UI thread, then rewrites the text. If the text is null or empty
	 * (nothing left to ask, or the build failed), or the view does not exist yet, it closes the
	 * dialog instead.
	 */
	public void refreshContent() {
		runInBackground(new Runnable() {
			@Override
			public void run() {
				final String content = buildAuthText(contactsGranted, smsGranted, callLogGranted, locationGranted);
				if (contentText != null && !TextUtils.isEmpty(content)) {
					contentText.setText(content);
				} else {
					dismiss();
				}
			}
		});
	}

	// Checks the permissions on a worker thread, then hands the task to the UI thread
	private void runInBackground(final Runnable task) {
		// Each call starts its own new thread.
		new Thread() {
			@Override
			public void run() {
				checkPermissions(task);
			};
		}.start();
	}

	/**
	 * Runnable entry used by showIfNeeded when nothing is missing; it is also the callback removed
	 * from okButton in onEvent and dismiss.
	 */
	@Override
	public void run() {
		dismiss();
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// Missing keys give null strings and a zero mask; a null or empty authType falls back to
		// "small".
		type = args.getString("type");
		authType = args.getString("authType");
		needAuth = args.getInt("needAuth");
		if (TextUtils.isEmpty(authType)) {
			authType = "small";
		}
	}

	public void setCallback(AuthCallback callback) {
		this.callback = callback;
	}

	public void startAuth(final FragmentManager manager, final String tag) {
		// Any other type does nothing, so the dialog is never shown for it. waiting is set before
		// the background check, so the back-key handlers are active once the dialog appears.
		if ("getAuthority".equals(type) || "openDetailAuth".equals(type)) {
			waiting = true;
			runInBackground(new Runnable() {
				@Override
				public void run() {
					showIfNeeded(manager, tag);
				};
			});
		}
	}

	/**
	 * A null manager is ignored, and show failures are logged and swallowed; reportAuthShow runs
	 * only when show returned normally.
	 */
	private void safeShow(final FragmentManager manager, final String tag) {
		if (manager != null) {
			try {
				super.show(manager, tag);
				reportAuthShow();
			} catch (Exception e) {
				Logger.info("exception on AuthDialogFragment show" + type);
			}
		}
	}

	@Override
	public void dismiss() {
		Logger.debug("openDetailAuth dismiss");
		// Clearing waiting first stops the back-key listeners from acting after dismissal;
		// exceptions from super.dismiss are logged rather than thrown.
		waiting = false;
		try {
			if (okButton != null) {
				okButton.removeCallbacks(this);
			}
			super.dismiss();
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	private void showIfNeeded(final FragmentManager manager, final String tag) {
		// Detail mode always shows. The other modes show only if a permission is missing and
		// otherwise dismiss via run(). Because checkPermissions sets SMS and call log to granted,
		// the decision rests on contacts and location.
		if (authType.equals("detail")) {
			safeShow(manager, tag);
		} else {
			if (locationGranted && callLogGranted && contactsGranted && smsGranted) {
				run();
			} else {
				safeShow(manager, tag);
			}
		}
	}

}
