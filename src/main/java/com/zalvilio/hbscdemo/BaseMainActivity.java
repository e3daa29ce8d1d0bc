/*
 * Builds the main screen shell around subclass-supplied parts. onCreate attaches a left menu
 * drawer and a right personal-center drawer around the main layout, then builds a bottom menu bar
 * whose selections swap fragments in the content area. It then starts a version check and a
 * location request; a located city triggers a weather request, whose parsed result goes to
 * onUpdateWeather. currentFragmentTag is the shared state that lets each switch hide the fragment
 * shown before it.
 */
package com.zalvilio.hbscdemo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalvilio.hbscdemo.activity.BindingPhoneActivity;
import com.zalvilio.hbscdemo.bean.MenuItemModel;
import com.zalvilio.hbscdemo.bean.WeatherBean;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.util.AppManager;
import com.zalvilio.hbscdemo.util.ButtomMenuManager;
import com.zalvilio.hbscdemo.util.LocationObserver;
import com.zalvilio.hbscdemo.util.VersionUpdateUtil;
import com.zalvilio.hbscycdemo.R;

import java.util.ArrayList;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMainActivity extends FragmentActivity {
	private FragmentManager mFManager;
	/**
	 * Tag of the fragment now shown. It starts empty, a tag this class never adds under, so the
	 * first switch only adds.
	 */
	private String currentFragmentTag = "";
	private MenuDrawer mMenuDrawer;
	protected ButtomMenuManager buttomMenuManager;
	private MenuDrawer mPersonalCenterDrawer;

	protected abstract View getMenuDrawerView();// 左抽屉菜单view

	protected abstract View getPersonalDrawerView();// 右抽屉（个人中心）view

	/**
	 * True gives the left drawer and false the right drawer; both stay null until initDrawer runs
	 * in onCreate.
	 */
	protected MenuDrawer getMenuDrawer(boolean isLeft) {
		return isLeft ? mMenuDrawer : mPersonalCenterDrawer;
	}

	protected abstract ArrayList<MenuItemModel> getButtomMenuData();

	protected abstract void initViews();

	protected abstract void initListener();

	protected abstract void onPrepare();

	protected abstract Fragment createFragmentByTag(String tag,
			MenuItemModel menuItemModel);

	/**
	 * Reads this app's own versionName and hands it to VersionUpdateUtil only when it is
	 * non-empty; a failed lookup is printed and the check is skipped.
	 */
	private void initUpdateInfo() {
		String myVersionName = "";
		try {
			myVersionName = getPackageManager().getPackageInfo(getPackageName(),
					0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(myVersionName)) {
			VersionUpdateUtil updateUtil = new VersionUpdateUtil(
					BaseMainActivity.this, this);
			updateUtil.requestService(false, myVersionName, new Handler());

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getInstance().addActivity(this);
		mFManager = getSupportFragmentManager();
		currentFragmentTag = "";// 最初默认为空
		// onPrepare runs before initDrawer, so state it sets is ready when the drawer views are
		// requested.
		onPrepare();
		// initDrawer installs activity_main as the drawer's content, so every findViewById below,
		// and in initViews, depends on it running first.
		initDrawer();
		initViews();
		initListener();
		findViewById(R.id.btn_menu).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						if (mMenuDrawer != null)
							mMenuDrawer.openMenu();// 拉出左边侧边栏

					}
				});

		findViewById(R.id.btn_back).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						topBtnBack();
					}
				});
		// getButtomMenuData must return at least one item, because initButtomView shows the first
		// entry at once.
		initButtomView(getButtomMenuData());// 底部的控件
		initUpdateInfo();
		requestLocation();

	}

	
	/**
	 * Starts a location request with the default option. Each result with a non-empty city calls
	 * requestWeather; null results and POI callbacks are ignored.
	 */
	private void requestLocation(){
		
        LocationObserver locationObserver = new LocationObserver();

        locationObserver.init(getApplicationContext(), new BDLocationListener(){

			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				if(bdLocation==null) return;
				String city =  bdLocation.getCity();
				if(!TextUtils.isEmpty(city)){
					requestWeather(city);
				}
			}

			@Override
			public void onReceivePoi(BDLocation arg0) {}},
		LocationObserver.getDefaultOption());
		
	}
	/* 城市天气信息 */
	private void requestWeather(String cityName) {
		Log.e("requestWeather wxz", cityName);
		JSONObject jsonObject = new JSONObject();
		try {
			// A JSONException here is only printed, and the request is still sent.
			jsonObject.put("DISTRICT_NAME", cityName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpUtil httpUtil = new HttpUtil(this, jsonObject.toString(),
				"http://203.0.113.10:8082/hbif/loginAction!getWeatherInfo.action", false, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 51 is also the last argument passed to HttpUtil; only messages with that
						// what value and a non-null body are parsed.
						if (msg.what == 51) {
							if (msg.obj != null) {
								try {
									JSONObject jsonObject = new JSONObject(msg.obj.toString());
									String status = jsonObject.optString("Status");
									// The bean is built only when Status is the string 200;
									// optString never returns null for a missing key, so absent
									// fields do not become null.
									if ("200".equals(status)) {
										WeatherBean bean = new WeatherBean();
										
										bean.setCity(jsonObject.optString("DISTRICT_NAME"));
										bean.setBgUrl(jsonObject.optString("WEATHER_BGIMG"));
										bean.setPm(jsonObject.optString("WEATHER_PM2.5"));
										bean.setTemp(jsonObject.optString("WEATHER_TEMP"));
										bean.setWeather(jsonObject.optString("WEATHER_INFO"));
										bean.setWeatherIconUrl(jsonObject.optString("WEATHER_IMG"));
										onUpdateWeather(bean);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}}}}, 51);
		httpUtil.execute();

	}
	abstract void onUpdateWeather(WeatherBean bean);
	public void initButtomView(ArrayList<MenuItemModel> dataList) {
		buttomMenuManager = new ButtomMenuManager(dataList, 0);
		ButtomMenuManager.MeunChangedListener menuChangeLister = new ButtomMenuManager.MeunChangedListener() {
			public void onMenuItemChanged(MenuItemModel itemModel) {

				// The fragment is switched first, then the title. For the item named 首页 the group
				// name becomes the title and the back button is hidden; any other item's own name
				// becomes the title.
				showFragmentByTag(itemModel.getFragmentTag(), itemModel);
				if ("首页".equals(itemModel.getName())) {
					setPageTitle(itemModel.getGroupName());
					hideBack();// 如果是首页的哪几项，就不显示返回键
				} else {
					setPageTitle(itemModel.getName());
				}

			}
		};

		LinearLayout btnContainer = (LinearLayout) findViewById(R.id.buttom_btn_layout);
		// Old buttons are cleared, so calling initButtomView again rebuilds the bar instead of
		// appending to it.
		btnContainer.removeAllViews();
		buttomMenuManager.init(btnContainer, this, menuChangeLister);
		// Throws on an empty list; the first item's fragment is the default shown.
		showFragmentByTag(dataList.get(0).getFragmentTag(), dataList.get(0));// 默认显示第一个

	}

	/**
	 * Only the left drawer gets activity_main as its content view, a drop shadow and a touch mode;
	 * the right drawer is given only its menu view.
	 */
	private void initDrawer() {
		View mContentView = LayoutInflater.from(this).inflate(
				R.layout.activity_main, null);
		// 左抽屉
		mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.LEFT,
				MenuDrawer.MENU_DRAG_WINDOW);
		mMenuDrawer.setContentView(mContentView);
		mMenuDrawer.setDrawerIndicatorEnabled(false);
		mMenuDrawer.setDropShadowSize(8);
		mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_BEZEL);
		mMenuDrawer.setMenuView(getMenuDrawerView());
		// 右抽屉（个人中心）
		mPersonalCenterDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.RIGHT,
				MenuDrawer.MENU_DRAG_WINDOW);
		mPersonalCenterDrawer.setMenuView(getPersonalDrawerView());

	}

	/**
	 * Last title passed to setPageTitle; getPageTitle turns null into an empty string before the
	 * first call.
	 */
	private String title;

	public void setPageTitle(String title) {
		((TextView) findViewById(R.id.tx_page_title)).setText(title);
		this.title = title;
	}

	public String getPageTitle() {
		return title == null ? "" : title;
	}

	/**
	 * Finds the target by tag, or asks createFragmentByTag for a new one. Fragments are hidden and
	 * shown rather than replaced, so each stays in the manager once added. Example: going from
	 * shown tag A to never-added tag B hides A, adds B to layout_content under tag B, and sets
	 * currentFragmentTag to B. Going back to A then finds A added, so it only hides B and shows A.
	 */
	private void showFragmentByTag(String toTag, MenuItemModel menuItemModel) {
		Fragment toFragment = mFManager.findFragmentByTag(toTag);

		if (toFragment == null)
			toFragment = createFragmentByTag(toTag, menuItemModel); // 获取fragment对象

		Fragment fromFragment = mFManager.findFragmentByTag(currentFragmentTag);// 获取当前显示的（要隐藏）

		FragmentTransaction ft = mFManager.beginTransaction();
		// isAdded chooses show or add; a fragment just created by createFragmentByTag is not added
		// yet.
		if (toFragment.isAdded()) {
			if (fromFragment != null) {
				ft.hide(fromFragment).show(toFragment).commit();
			} else {
				ft.show(toFragment).commit();
			}

		} else {
			if (fromFragment != null) {
				ft.hide(fromFragment).add(R.id.layout_content, toFragment, toTag)
						.commit();
			} else {
				ft.add(R.id.layout_content, toFragment, toTag).commit();
			}
		}
		// Set after the commit so that the next call hides this fragment.
		currentFragmentTag = toTag;

	}

	/**
	 * Asks the user to bind a phone. The positive button opens BindingPhoneActivity with a title
	 * extra; the negative button only closes the dialog.
	 */
	public void showBindingDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("绑定手机")
				.setMessage("  您的账号尚未绑定手机号码，是否现在绑定？")
				.setPositiveButton("现在绑定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(BaseMainActivity.this,
								BindingPhoneActivity.class);
						i.putExtra("title", "绑定手机");
						startActivity(i);
					}
				}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		dialog.show();
	}

	public static final int REQUEST_CHANGE_NICK_NAME = 10;

	abstract void topBtnBack();

	public abstract void goWorkBeach();// 回到工作台

	/**
	 * showBack and hideBack toggle the menu and back buttons so that only one of them is visible
	 * at a time.
	 */
	public void showBack() {
		findViewById(R.id.btn_menu).setVisibility(View.GONE);
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
	}

	public void hideBack() {
		findViewById(R.id.btn_menu).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_back).setVisibility(View.GONE);
	}

}
