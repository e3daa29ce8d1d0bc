/*
 * Hosts the main screen: a drawer menu, a bottom menu of fragments and login-dependent views, all
 * built from a MainPageDataHolder that arrives as an intent extra. onPrepare and onNewIntent load
 * the holder. refreshMainUI then rebuilds the drawer texts, the avatar and the bottom menu from it
 * and tells the main page fragment to reload. Network calls (logout as the default account, the
 * phone binding check, the token fetch) all post their replies to one shared Handler, which
 * branches on the message code and writes results into ShareUtil preferences. Most navigation
 * methods read the stored login flag first and send the user to LoginActivity when it is false.
 */
package com.zalvilio.hbscdemo;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.zalvilio.hbscdemo.activity.AboutActivity;
import com.zalvilio.hbscdemo.activity.AnnouncementActivity;
import com.zalvilio.hbscdemo.activity.ChangePassActivity;
import com.zalvilio.hbscdemo.activity.InterActionActivity;
import com.zalvilio.hbscdemo.activity.LoginActivity;
import com.zalvilio.hbscdemo.activity.PersonChangeNickActivity;
import com.zalvilio.hbscdemo.activity.RegisterActivity;
import com.zalvilio.hbscdemo.activity.SearchActivity;
import com.zalvilio.hbscdemo.activity.WorkBenchActivity;
import com.zalvilio.hbscdemo.bean.MainPageDataHolder;
import com.zalvilio.hbscdemo.bean.MenuItemModel;
import com.zalvilio.hbscdemo.bean.UserBean;
import com.zalvilio.hbscdemo.bean.WeatherBean;
import com.zalvilio.hbscdemo.fragment.AnnouncementFragment;
import com.zalvilio.hbscdemo.fragment.HDFragment;
import com.zalvilio.hbscdemo.fragment.MainPageFragment;
import com.zalvilio.hbscdemo.http.DataHelper;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.http.ResponseJson;
import com.zalvilio.hbscdemo.util.AppManager;
import com.zalvilio.hbscdemo.util.BadgeUtil;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.util.Mycontent;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscdemo.util.Utils;
import com.zalvilio.hbscdemo.widget.pulltorefresh.CustomListview;
import com.zalvilio.hbscycdemo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainUIActivity extends BaseMainActivity {

	/**
	 * Current page data, replaced by onPrepare, onNewIntent and a successful logout reply. Most
	 * methods dereference it and its userMode without a null check, so it must be set before any
	 * of them run.
	 */
	private MainPageDataHolder dataHolder;

	private MenuAdapter menuAdapter;

	/**
	 * Holds the most recent AnnouncementFragment made by createFragmentByTag so that topBtnBack
	 * can route the back button to it. Each newly created one replaces the previous reference.
	 */
	AnnouncementFragment announcementFragment;

	/**
	 * Returns the holder's own menu list after inserting a home item at index 0 when the first
	 * item's tag is not page_main. Because the list is changed in place, a second call adds no
	 * second home item, since the first tag is now page_main. A null or empty list is returned
	 * unchanged.
	 */
	@Override
	protected ArrayList<MenuItemModel> getButtomMenuData() {

		if (dataHolder.menuItems != null && dataHolder.menuItems.size() > 0) {
			String tag = dataHolder.menuItems.get(0).getFragmentTag();

			// 确保首页始终位于底部菜单第一项
			if (!"page_main".equals(tag)) {
				MenuItemModel itemMain = new MenuItemModel();
				itemMain.setName("首页");
				itemMain.setGroupName(dataHolder.userMode.getGroup_name());
				itemMain.setFragmentTag("page_main");
				itemMain.setType(1000);
				dataHolder.menuItems.add(0, itemMain);
			}
		}
		return dataHolder.menuItems;
	}

	@Override
	public void onBackPressed() {
		onExit();
	}

	/**
	 * Only a successful nickname change is handled here. The new name is read back from
	 * preferences under ACCOUNT_NAME rather than from the result intent, and the drawer label is
	 * updated. Every other result goes to the base class.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CHANGE_NICK_NAME && resultCode == RESULT_OK) {
			dataHolder.userMode.setACCOUNT_NAME(ShareUtil.getString(MainUIActivity.this, "", "ACCOUNT_NAME"));
			TextView textView = (TextView) getMenuDrawer(true).getMenuView().findViewById(R.id.nickname);
			textView.setText("昵称：" + dataHolder.userMode.getACCOUNT_NAME());
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Asks for confirmation before leaving. Only the positive button calls AppManager to exit; the
	 * negative one just closes the dialog. Both the system back key and the drawer exit button use
	 * this.
	 */
	private void onExit() {
		AlertDialog.Builder vdialog = new AlertDialog.Builder(this);
		vdialog.setTitle("提醒");
		vdialog.setMessage("您正在离开" + getString(R.string.app_name_wangge) + "，是否继续？");
		vdialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				AppManager.getInstance().exitApp(MainUIActivity.this);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		vdialog.show();
	}

	/**
	 * Reloads from the new intent's holder in this order: drawer and bottom menu, title, then, if
	 * logged in, the binding check and a forced password change when PASSWORD_STATUS is "0" and
	 * the account is not the default one. After that come the token fetch and push setup. Any
	 * exception, including a missing holder extra, is printed and skips all remaining steps.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			dataHolder = (MainPageDataHolder) intent.getSerializableExtra("mainPageDataHolder");

			refreshMainUI();
			setPageTitle(dataHolder.userMode.getGroup_name());
			initPersonInfo();
			if (ShareUtil.getBoolean(this, false, Mycontent.isLogin)) {
				requestBindingStatus();
				if (("0").equals(dataHolder.userMode.getPASSWORD_STATUS()) && !"defaultaccountYC".equals(dataHolder.userMode.getACCOUNT())) {
					Intent intentNew = new Intent(this, ChangePassActivity.class);
					startActivity(intentNew);
				}
			}
			getNJBToken(this);
			initBaiduPush();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts the push service, installs a custom notification layout as builder id 1, and
	 * registers tags. The layout and view ids are looked up by name at run time with
	 * getIdentifier, which returns 0 when a resource of that name does not exist.
	 */
	private void initBaiduPush() {

		Resources resource = getResources();
		String pkgName = getPackageName();
		// Push: 以apikey的方式登录，apikey存放于manifest文件的meta-data中
		PushManager.startWork(getApplicationContext(), 0, Utils.getMetaValue(this, "api_key"));
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(resource.getIdentifier("notification_custom_builder", "layout", pkgName),
				resource.getIdentifier("notification_icon", "id", pkgName), resource.getIdentifier("notification_title", "id", pkgName), resource.getIdentifier(
						"notification_text", "id", pkgName));
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
		cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
		cBuilder.setLayoutDrawable(resource.getIdentifier("ic_launcher", "drawable", pkgName));
		cBuilder.setNotificationSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString());
		PushManager.setNotificationBuilder(this, 1, cBuilder);

		PushSettings.enableDebugMode(getApplicationContext(), true);

		// 以分组ID和账号作为推送tag
		List<String> newTags = new ArrayList<String>();
		// These keys, with their leading space, must match exactly those written in
		// handleLoginJson. Empty values are skipped, so the list holds zero, one or two tags, and
		// setTags is guarded by Utils.collectionIsNullOrEmpty.
		String groudId = ShareUtil.getString(getApplicationContext(), "", " GROUP_ID");
		String account = ShareUtil.getString(getApplicationContext(), "", "ACCOUNT_SAVED");
		if (!TextUtils.isEmpty(groudId)) {
			newTags.add(groudId);

		}
		if (!TextUtils.isEmpty(account)) {
			newTags.add(account);
		}
		if (!Utils.collectionIsNullOrEmpty(newTags)) {
			PushManager.setTags(getApplicationContext(), newTags);
		}
	}

	/**
	 * Fires an HTTP request whose reply comes back to handler with what set to NJB_TOKEN. The
	 * token and app id are stored there, not here.
	 */
	private void getNJBToken(Context context) {
		HttpUtil httpUtil = new HttpUtil(context, "", "http://203.0.113.10:8082/hbif/njbInterface!getToken.action", false, handler, NJB_TOKEN);
		httpUtil.execute();
	}

	/**
	 * Unlike the other navigation methods, a logged-out user gets a toast here instead of
	 * LoginActivity. When the application's version is 0, a logged-in user's tap does nothing at
	 * all.
	 */
	@Override
	public void goWorkBeach() {

		boolean isLogin = ShareUtil.getBoolean(this, false, Mycontent.isLogin);
		if (!isLogin) {
			showToast("请登录");
		} else {
			int version = HBApplication.getInstance().getVersion();
			if (version != 0) {
				Intent intent = new Intent(this, WorkBenchActivity.class);
				intent.putExtra("mainPageDataHolder", dataHolder);
				startActivity(intent);
			}

		}
	}

	/**
	 * Logged-out users go to LoginActivity. Logged-in users reach InterActionActivity only when
	 * the application version is non-zero; otherwise the tap does nothing.
	 */
	public void goInterAction() {
		boolean isLogin = ShareUtil.getBoolean(this, false, Mycontent.isLogin);
		if (!isLogin) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			int version = HBApplication.getInstance().getVersion();
			if (version != 0) {
				Intent intent = new Intent(this, InterActionActivity.class);
				startActivity(intent);
			}

		}
	}

	/**
	 * Opens WorkBenchActivity with the current holder and extras naming the page_info fragment and
	 * its attention sub-page. goCollege and goInfo send the same Fragment extra with a different
	 * or absent SubFragment.
	 */
	public void goMyAttention() {

		boolean isLogin = ShareUtil.getBoolean(this, false, Mycontent.isLogin);
		if (!isLogin) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, WorkBenchActivity.class);
			intent.putExtra("mainPageDataHolder", dataHolder);
			intent.putExtra("Fragment", "page_info");
			intent.putExtra("SubFragment", "attention");
			startActivity(intent);
		}
	}

	/**
	 * Logged-in users get AnnouncementActivity opened on a fixed column code, with subColunmStatus
	 * "1" and a fixed title. Logged-out users are sent to LoginActivity instead.
	 */
	public void goBooking() {

		boolean isLogin = ShareUtil.getBoolean(this, false, Mycontent.isLogin);
		if (!isLogin) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}else{
			Intent it = new Intent(this, AnnouncementActivity.class);
			it.putExtra("colunmCode", "20150310145242441365");
			it.putExtra("subColunmStatus", "1");
			it.putExtra("title", "公共服务指南");
			startActivity(it);
		}
	}

	/**
	 * Rebuilds the drawer from the current holder. The default account counts as logged out here
	 * even when the stored flag says logged in, so the before-login panel shows. The panels are
	 * switched with INVISIBLE rather than GONE as in getMenuDrawerView. After rebuilding the
	 * bottom menu, it toggles the drawer and notifies the main page fragment.
	 */
	private void refreshMainUI() {
		View menuView = getMenuDrawer(true).getMenuView();
		boolean isLogin = ShareUtil.getBoolean(this, false, Mycontent.isLogin);
		if (isLogin && !"defaultaccountYC".equals(dataHolder.userMode.getACCOUNT())) {
			menuView.findViewById(R.id.layout_before_login).setVisibility(View.INVISIBLE);
			menuView.findViewById(R.id.layout_after_login).setVisibility(View.VISIBLE);

		} else {
			menuView.findViewById(R.id.layout_before_login).setVisibility(View.VISIBLE);
			menuView.findViewById(R.id.layout_after_login).setVisibility(View.INVISIBLE);

		}

		((TextView) menuView.findViewById(R.id.username)).setText("用户：" + dataHolder.userMode.getACCOUNT());
		((TextView) menuView.findViewById(R.id.nickname)).setText("昵称：" + dataHolder.userMode.getACCOUNT_NAME());
		((TextView) menuView.findViewById(R.id.location)).setText("分组：" + dataHolder.userMode.getGroup_name());

		// The placeholder avatar is shown both when loading fails and when the avatar URL is
		// empty.
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.res_user_bg).showImageForEmptyUri(R.drawable.res_user_bg)
				.build();
		ImageView imageView = (ImageView) menuView.findViewById(R.id.user_image);
		ImageLoader.getInstance().displayImage(dataHolder.userMode.getACCOUNT_AVATAR_XL(), imageView, displayImageOptions);
		initButtomView(getButtomMenuData());

		getMenuDrawer(true).toggleMenu();
		refreshMainPage();
	}

	/**
	 * 刷新首页，通知数据更新
	 */
	private void refreshMainPage() {
		// Looks the fragment up by the same page_main tag used in getButtomMenuData and
		// createFragmentByTag. If no fragment with that tag exists yet, there is nothing to
		// notify.
		MainPageFragment fragment = (MainPageFragment) getSupportFragmentManager().findFragmentByTag("page_main");
		if (fragment != null) {
			fragment.notifyMainDataChanged();

		}
	}

	/**
	 * Takes the holder from the starting intent and resets the app badge count. The holder must be
	 * present, because later methods use it without checks.
	 */
	@Override
	protected void onPrepare() {
		dataHolder = (MainPageDataHolder) getIntent().getSerializableExtra("mainPageDataHolder");
		BadgeUtil.resetBadgeCount(this);
	}

	/**
	 * Sends a login request whose reply arrives in handler with what = 1. It is only called from
	 * the logout button with the default account, so a success there is treated as logging out.
	 */
	private void login(int type, String accout, String pass) {
		HttpUtil httpUtil = new HttpUtil(this, MyUploadJson.loginRequest(accout, pass, type), "http://203.0.113.10:8082/hbif/loginAction!login2.action", true, handler,
				1);

		httpUtil.execute();
	}

	/**
	 * Message code for the token reply. It must differ from 1 and 10086, the other codes handler
	 * branches on.
	 */
	private int NJB_TOKEN = 33;
	/**
	 * Receives every HTTP reply of this activity on the thread that created the activity and
	 * dispatches on msg.what: 1 for the default-account login, 10086 for the binding check and
	 * NJB_TOKEN for the token. Replies arrive as text in msg.obj and are parsed as JSON.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				try {
					if (msg.obj != null) {
						JSONObject json = new JSONObject(msg.obj.toString());
						String status = json.optString("Status");

						// Status "200" means the default-account login worked, so the stored login
						// flag is cleared and the reply replaces the page data. Any other status,
						// a null reply or unparseable JSON falls through to the failure toast.
						if ("200".equals(status)) {
							ShareUtil.saveBoolean(MainUIActivity.this, false, Mycontent.isLogin);

							handleLoginJson(json);
							return;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Toast.makeText(MainUIActivity.this, "注销失败，请稍后重试", Toast.LENGTH_LONG).show();
			} else if (msg.what == 10086) {
				if (msg.obj != null) {
					try {
						JSONObject jsonObject = new JSONObject(msg.obj.toString());
						String status = jsonObject.optString("Status");

						// On "200", a Phone of exactly 11 characters is stored as the bound phone,
						// while any other length is ignored and the old value is kept. On "201",
						// the stored phone is cleared and showBindingDialog is called. Other
						// statuses change nothing.
						if (("200").equals(status)) {
							String phone = jsonObject.optString("Phone");
							if (phone.length() == 11) {
								ShareUtil.saveString(MainUIActivity.this, phone, Mycontent.binded_phone);
							}
						} else if ("201".equals(status)) {
							ShareUtil.saveString(MainUIActivity.this, "", Mycontent.binded_phone);
							showBindingDialog();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (msg.what == NJB_TOKEN) {
				if (msg.obj != null) {
					JSONObject jsonObj;
					try {
						jsonObj = new JSONObject(msg.obj.toString());
						// Status is read with optInt here, unlike the string comparisons above, so
						// both 200 and "200" match. If Token or NJB_APP_ID is missing, getString
						// throws before either save and the exception is caught and ignored, so
						// neither value is stored.
						if (jsonObj.optInt("Status") == 200) {

							String token = jsonObj.getString("Token");
							String appId = jsonObj.getString("NJB_APP_ID");
							ShareUtil.saveString(MainUIActivity.this, token, MyConstant.NJB_TOKEN);
							ShareUtil.saveString(MainUIActivity.this, appId, MyConstant.NJB_APP_ID);
							Log.i("mcm", "获取农技宝token成功");

						} else {
							Log.i("mcm", "获取农技宝token失败");
						}
					} catch (Exception e) {

					}
				}
			}
		}
	};



	/**
	 * Parses and caches the reply through ResponseJson, then copies the user's fields into
	 * preferences under the keys other methods read back. These include space-prefixed keys such
	 * as " GROUP_ID" that initBaiduPush reads. It then swaps in the new holder and refreshes the
	 * drawer, the bottom menu and the title.
	 */
	private void handleLoginJson(JSONObject json) {
		MainPageDataHolder mainPageDataHolder = ResponseJson.paresAndCacheLoginResponse(this, json);
		UserBean bean = mainPageDataHolder.userMode;

		ShareUtil.saveString(this, bean.getGroup_name(), "GROUP_NAME");
		ShareUtil.saveString(this, bean.getACCOUNT_NAME(), "ACCOUNT_NAME");
		ShareUtil.saveString(this, bean.getACCOUNT_AVATAR_XL(), "ACCOUNT_AVATAR_XL");

		ShareUtil.saveString(this, bean.getACCOUNT(), "ACCOUNT");
		ShareUtil.saveString(this, bean.getAccess_key(), " ACCESS_KEY");
		ShareUtil.saveString(this, bean.getGroup_id(), " GROUP_ID");
		ShareUtil.saveString(this, bean.getItv_accout(), " ITV_ACCOUNT_ID");
		Log.i("mcm", "bean.getACCOUNT_ADDRESS()=" + bean.getACCOUNT_ADDRESS());
		ShareUtil.saveString(this, bean.getACCOUNT_ADDRESS(), " ACCOUNT_ADDRESS");

		// 退出登录。表明手动退出了登录，不需要自动登录，不需要记住密码
		ShareUtil.saveBoolean(this, false, Mycontent.isAutoLogin);
		ShareUtil.saveBoolean(this, false, Mycontent.isSavePass);

		dataHolder = mainPageDataHolder;
		refreshMainUI();

		if (dataHolder.menuItems != null) {
			Log.i("mcm", "dataHolder.menuItems=" + dataHolder.menuItems);
		} else {
			Log.i("mcm", "dataHolder.menuItems=null");
		}
		setPageTitle(dataHolder.userMode.getGroup_name());
	}

	/**
	 * Builds the drawer from the current holder and wires every row and button. Unlike
	 * refreshMainUI, it hides the unused panel with GONE and does not treat the default account as
	 * logged out. The nickname tap re-reads the login flag at click time, since the flag may
	 * change after the view is built; its result returns through onActivityResult.
	 */
	@Override
	protected View getMenuDrawerView() {
		View menuView = LayoutInflater.from(MainUIActivity.this).inflate(R.layout.layout_main_menu2, null);

		boolean isLogin = ShareUtil.getBoolean(this, false, Mycontent.isLogin);
		if (isLogin) {
			menuView.findViewById(R.id.layout_before_login).setVisibility(View.GONE);
			menuView.findViewById(R.id.layout_after_login).setVisibility(View.VISIBLE);
		} else {
			menuView.findViewById(R.id.layout_before_login).setVisibility(View.VISIBLE);
			menuView.findViewById(R.id.layout_after_login).setVisibility(View.GONE);
		}
		((TextView) menuView.findViewById(R.id.username)).setText("用户：" + dataHolder.userMode.getACCOUNT());
		((TextView) menuView.findViewById(R.id.nickname)).setText("昵称：" + dataHolder.userMode.getACCOUNT_NAME());
		((TextView) menuView.findViewById(R.id.location)).setText("分组：" + dataHolder.userMode.getGroup_name());

		menuView.findViewById(R.id.nickname).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isLogin = ShareUtil.getBoolean(MainUIActivity.this, false, Mycontent.isLogin);
				if (isLogin) {
					Intent intent = new Intent(MainUIActivity.this, PersonChangeNickActivity.class);
					startActivityForResult(intent, REQUEST_CHANGE_NICK_NAME);
				}

			}
		});

		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.res_user_bg).showImageForEmptyUri(R.drawable.res_user_bg)
				.build();
		ImageView imageView = (ImageView) menuView.findViewById(R.id.user_image);

		ImageLoader.getInstance().displayImage(dataHolder.userMode.getACCOUNT_AVATAR_XL(), imageView, displayImageOptions);

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goSet();
			}
		});

		Button loginButton = (Button) menuView.findViewById(R.id.btn_login);
		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MainUIActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		});

		Button regButton = (Button) menuView.findViewById(R.id.btn_reg);
		regButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MainUIActivity.this, RegisterActivity.class);
				startActivity(intent);
			}
		});

		Button logoutButton = (Button) menuView.findViewById(R.id.btn_logout);
		logoutButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 注销即以默认账号重新登录
				login(2, "defaultaccountYC", "123456");

			}
		});

		Button exitButton = (Button) menuView.findViewById(R.id.btn_exit);
		exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onExit();

			}
		});

		menuView.findViewById(R.id.menu_cell_layout_publish).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goPublish();
			}
		});

		menuView.findViewById(R.id.menu_cell_layout_college).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goCollege();
			}
		});

		menuView.findViewById(R.id.menu_cell_layout_info).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goInfo();
			}
		});

		menuView.findViewById(R.id.menu_cell_layout_share).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareClient();
			}
		});

		menuView.findViewById(R.id.menu_cell_layout_search).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goSearch();
			}
		});

		menuView.findViewById(R.id.menu_cell_layout_set).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goSet();
			}
		});

		menuView.findViewById(R.id.menu_cell_layout_about).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goAbout();
			}
		});
		menuView.findViewById(R.id.username).setFocusable(false);
		menuView.findViewById(R.id.username).setFocusableInTouchMode(false);
		menuView.findViewById(R.id.username).requestFocus();
		return menuView;
	}

	/**
	 * Shares a fixed slogan followed by the download link as plain text through the system
	 * chooser, so the user picks the target app.
	 */
	protected void shareClient() {
		String solgan = "我在使用\"农村网格四务通\"手机客户端，它是集\"电子村务\" 、“电子学务”、“电子服务”、“电子商务”于一体的农村综合信息服务平台，你也来体验吧";
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		intent.putExtra(Intent.EXTRA_SUBJECT, "分享客户端");
		intent.putExtra(Intent.EXTRA_TEXT, solgan + "http://tv.example/hbif/down_yc.html");
		startActivity(Intent.createChooser(intent, "分享"));
	}

	protected void goSearch() {
		Intent it = new Intent(MainUIActivity.this, SearchActivity.class);
		startActivity(it);
	}

	protected void goPublish() {
		boolean isLogin = ShareUtil.getBoolean(this, false, Mycontent.isLogin);
		if (!isLogin) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, WorkBenchActivity.class);
			intent.putExtra("mainPageDataHolder", dataHolder);
			intent.putExtra("Fragment", "page_publish");
			startActivity(intent);
		}
	}

	protected void goCollege() {
		boolean isLogin = ShareUtil.getBoolean(this, false, Mycontent.isLogin);
		if (!isLogin) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, WorkBenchActivity.class);
			intent.putExtra("mainPageDataHolder", dataHolder);
			intent.putExtra("Fragment", "page_info");
			intent.putExtra("SubFragment", "college");
			startActivity(intent);
		}
	}

	protected void goInfo() {
		boolean isLogin = ShareUtil.getBoolean(this, false, Mycontent.isLogin);
		if (!isLogin) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, WorkBenchActivity.class);
			intent.putExtra("mainPageDataHolder", dataHolder);
			intent.putExtra("Fragment", "page_info");
			startActivity(intent);
		}
	}

	/**
	 * Opens the page_account fragment of WorkBenchActivity. Both the settings row and the avatar
	 * in the drawer call this.
	 */
	protected void goSet() {
		boolean isLogin = ShareUtil.getBoolean(this, false, Mycontent.isLogin);
		if (!isLogin) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, WorkBenchActivity.class);
			intent.putExtra("mainPageDataHolder", dataHolder);
			intent.putExtra("Fragment", "page_account");
			startActivity(intent);
		}
	}

	protected void goAbout() {
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}

	/**
	 * Builds the personal drawer with two fixed entries, wdsc and wdhd, shown through a local
	 * MenuAdapter. The edit button swaps the summary panel for the edit panel, and nothing in this
	 * view swaps it back.
	 */
	@Override
	protected View getPersonalDrawerView() {
		final View personView = LayoutInflater.from(MainUIActivity.this).inflate(R.layout.layout_personal_menu, null);
		Button button = (Button) personView.findViewById(R.id.btn_edit);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				personView.findViewById(R.id.person_center_show).setVisibility(View.INVISIBLE);
				personView.findViewById(R.id.layout_person_edit).setVisibility(View.VISIBLE);
			}
		});

		CustomListview customListview = (CustomListview) personView.findViewById(R.id.person_list);
		ArrayList<MenuItemModel> itemsList = new ArrayList<MenuItemModel>();

		MenuItemModel scItemModel = new MenuItemModel();
		scItemModel.setFragmentTag("wdsc");
		scItemModel.setName("我的收藏");
		itemsList.add(scItemModel);

		MenuItemModel hdItemModel = new MenuItemModel();
		hdItemModel.setFragmentTag("wdhd");
		hdItemModel.setName("我的互动");
		itemsList.add(hdItemModel);

		MenuAdapter menuAdapter = new MenuAdapter(this, itemsList);
		customListview.setAdapter(menuAdapter);
		return personView;
	}

	private void initPersonInfo() {

	}

	/**
	 * Shows menu items as rows of an icon and a name. It keeps the caller's list by reference, so
	 * later changes to that list appear after notifyDataSetChanged.
	 */
	public class MenuAdapter extends BaseAdapter {

		private Context context;
		private List<MenuItemModel> dataList;

		public MenuAdapter(Context context, List<MenuItemModel> list) {
			super();
			this.context = context;
			setDataList(list);
		}

		public int getCount() {
			return dataList.size();
		}

		public Object getItem(int position) {
			return dataList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public List<MenuItemModel> getDataList() {
			return dataList;
		}

		public void setDataList(List<MenuItemModel> dataList) {
			this.dataList = dataList;
		}

		/**
		 * Inflates a new row on every call without reusing convertView. The icon is a fixed
		 * drawable for page_main, wdsc and wdhd, and any other tag loads model.getImg() through
		 * ImageLoader. getFragmentTag() must not be null, because the first check calls equals on
		 * it.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.menu_list_cell, null);

			MenuItemModel model = (MenuItemModel) getItem(position);
			TextView nameTextView = (TextView) layout.findViewById(R.id.menu_cell_name);
			nameTextView.setText(model.getName());

			ImageView imageView = (ImageView) layout.findViewById(R.id.menu_cell_image);
			if (model.getFragmentTag().equals("page_main")) {
				imageView.setImageResource(R.drawable.ic_main_home);
			} else if ("wdsc".equals(model.getFragmentTag())) {
				imageView.setImageResource(R.drawable.res_ic_sc);
			} else if ("wdhd".equals(model.getFragmentTag())) {
				imageView.setImageResource(R.drawable.res_ic_hd);
			} else {
				ImageLoader.getInstance().displayImage(model.getImg(), imageView);

			}
			return layout;
		}
	}

	@Override
	protected void initListener() {

	}

	/**
	 * Runs the same login-dependent steps as onNewIntent but without the drawer refresh, token
	 * fetch and push setup. Here the password-change screen opens whenever PASSWORD_STATUS is "0",
	 * even for the default account. Exceptions are printed and stop the remaining steps.
	 */
	@Override
	protected void initViews() {

		try {
			setPageTitle(dataHolder.userMode.getGroup_name());
			initPersonInfo();
			if (ShareUtil.getBoolean(this, false, Mycontent.isLogin)) {
				requestBindingStatus();

				if (("0").equals(dataHolder.userMode.getPASSWORD_STATUS())) {
					Intent intent = new Intent(this, ChangePassActivity.class);
					startActivity(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * page_main maps to MainPageFragment and one fixed tag maps to HDFragment. Every other tag
	 * gets an AnnouncementFragment set up from the menu item's code and sub-column status and
	 * remembered in announcementFragment. For that branch, menuItemModel must not be null.
	 */
	@Override
	protected Fragment createFragmentByTag(String fragmentTag, MenuItemModel menuItemModel) {
		Fragment fragment = null;

		if ("page_main".equals(fragmentTag)) {
			fragment = new MainPageFragment();
		} else if ("40288183449b567b01449b7b42d60053".equals(fragmentTag)) {
			fragment = new HDFragment();
		} else {
			announcementFragment = new AnnouncementFragment();
			announcementFragment.setCOLUMN_CODE(menuItemModel.getCode());
			announcementFragment.setSUBCOLUMN_STATUS(menuItemModel.getSUBCOLUMN_STATUS());
			return announcementFragment;
		}
		return fragment;
	}

	public void showToast(String toast) {
		Toast.makeText(MainUIActivity.this, toast, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns the field itself, so a caller holding the result does not see a later replacement of
	 * the holder unless it calls again.
	 */
	public MainPageDataHolder getMainData() {
		return dataHolder;

	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	/**
	 * Returns the holder's menu list, the same one getButtomMenuData may have prefixed with the
	 * home item. With no holder it returns a fresh empty list, but a holder whose list is null
	 * returns null.
	 */
	public List<MenuItemModel> getRightMenuList() {
		if (dataHolder != null) {
			return dataHolder.menuItems;
		}
		return new ArrayList<MenuItemModel>();
	}

	/**
	 * Re-checks the stored login flag, so callers need not, then asks DataHelper about the account
	 * saved under ACCOUNT. The reply lands in handler under code 10086.
	 */
	private void requestBindingStatus() {

		boolean islogin = ShareUtil.getBoolean(this, false, Mycontent.isLogin);
		if (islogin) {
			DataHelper helper = new DataHelper(MainUIActivity.this);
			helper.checkBinding(ShareUtil.getString(this, "", "ACCOUNT"), false, handler, 10086);
		}
	}

	/**
	 * Passes new weather to the fragment tagged page_main if it exists; otherwise the update is
	 * dropped.
	 */
	@Override
	void onUpdateWeather(WeatherBean bean) {
		MainPageFragment fragment = (MainPageFragment) getSupportFragmentManager().findFragmentByTag("page_main");
		if (fragment != null) {
			fragment.refreshWeather(bean);
		}

	}

	/**
	 * Loads the top weather icon with memory and disk caching. An empty or null URL leaves the
	 * current image in place.
	 */
	public void upDateMainTopWeatherIcon(String url) {

		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.build();
		if (!TextUtils.isEmpty(url)) {
			ImageLoader.getInstance().displayImage(url, (ImageView) findViewById(R.id.iv_weather_top), options);
		}
	}

	/**
	 * Sends the top back button to the latest AnnouncementFragment's StackBack while that fragment
	 * is visible; in every other case the press does nothing. Exceptions from StackBack are
	 * printed and ignored.
	 */
	@Override
	void topBtnBack() {
		try {
			if (announcementFragment != null && announcementFragment.isVisible()) {
				announcementFragment.StackBack();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
