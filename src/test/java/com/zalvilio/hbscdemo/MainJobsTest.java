/*
 * Covers the main screen: the guest fallback at start-up, the bottom tabs and exit dialog, the
 * drawer's login, register and logout, the home page, and the follow-up steps after a sign-in.
 * Each test gets its own Backend rule and starts the app with Backend.start; null credentials
 * start as a guest. Results are read either from views or from the values ShareUtil saved. A
 * shadow geocoder is installed only for the home-page test, so the city lookup has an answer.
 */
package com.zalvilio.hbscdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.zalvilio.hbscdemo.activity.ChangePassActivity;
import com.zalvilio.hbscdemo.activity.IndexContentActivity;
import com.zalvilio.hbscdemo.activity.LoginActivity;
import com.zalvilio.hbscdemo.activity.RegisterActivity;
import com.zalvilio.hbscdemo.activity.ViewAllInfoPublic;
import com.zalvilio.hbscdemo.fragment.HDFragment;
import com.zalvilio.hbscdemo.util.AppMethod;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.util.Mycontent;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscycdemo.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

	@Rule
	public Backend backend = new Backend();

	/**
	 * Each child of buttom_btn_layout holds a buttom_btn_tv label, and this returns the label at
	 * index. Clicks go to the label's parent, which is the button itself.
	 */
	private static TextView tab(MainUIActivity main, int index) {
		return (TextView) ((LinearLayout) main.findViewById(R.id.buttom_btn_layout)).getChildAt(index).findViewById(R.id.buttom_btn_tv);
	}

	@Test
	public void startUpLogsInAsGuest() {
		MainUIActivity main = Backend.start(null, null);
		assertEquals("奓山街星光村", ((TextView) main.findViewById(R.id.tx_page_title)).getText().toString());
		// A guest session is not flagged as logged in, yet it still gets an access key and a
		// cached login naming the default account.
		assertFalse(ShareUtil.getBoolean(main, true, Mycontent.isLogin));
		assertTrue(ShareUtil.getString(main, "", " ACCESS_KEY").length() > 0);
		assertTrue(String.valueOf(AppMethod.getLoginCacheJson(main)).contains("defaultaccountYC"));
	}

	@Test
	public void startUpWithAWrongSavedPasswordFallsBackToTheGuest() {
		// A saved password the server rejects does not stop start-up: the saved account is
		// replaced by the default guest account.
		MainUIActivity main = Backend.start("zhangsan", "wrong");
		assertEquals("defaultaccountYC", ShareUtil.getString(main, "", "ACCOUNT"));
		assertFalse(ShareUtil.getBoolean(main, true, Mycontent.isLogin));
	}

	@Test
	public void mainScreenTabsShowTheirFragmentsAndBackAsksBeforeLeaving() {
		MainUIActivity main = Backend.start(null, null);
		assertEquals("首页", tab(main, 0).getText().toString());
		assertEquals("村务新闻", tab(main, 1).getText().toString());
		((View) tab(main, 2).getParent()).performClick();
		// The third button's fragment is looked up by its tag and must be an HDFragment, and the
		// page title follows the switch.
		Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("40288183449b567b01449b7b42d60053") instanceof HDFragment);
		assertEquals("诉求互动", ((TextView) main.findViewById(R.id.tx_page_title)).getText().toString());

		// Back does not leave at once: only the dialog's positive button finishes the activity.
		main.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(main::isFinishing);
	}

	@Test
	public void drawerOffersLoginAndRegisterAndLogoutReturnsToTheGuest() {
		MainUIActivity guest = Backend.start(null, null);
		View menu = guest.findViewById(R.id.layout_before_login);
		assertEquals(View.VISIBLE, menu.getVisibility());
		Backend.click(guest.findViewById(R.id.btn_login), LoginActivity.class);
		Backend.click(guest.findViewById(R.id.btn_reg), RegisterActivity.class);
		// openMenu(false) skips the animation, so the drawer reports STATE_OPEN immediately.
		guest.getMenuDrawer(false).openMenu(false); // the right drawer: the personal center
		assertEquals(net.simonvt.menudrawer.MenuDrawer.STATE_OPEN, guest.getMenuDrawer(false).getDrawerState());

		// Clears the dialogs recorded during the guest start, so that later checks see only those
		// shown after the second start.
		ShadowAlertDialog.reset();
		MainUIActivity main = Backend.start("zhangsan", "654321");
		assertEquals("昵称：张三", ((TextView) main.findViewById(R.id.nickname)).getText().toString());
		// The bound phone is saved only after a later reply, so the test waits for it instead of
		// asserting it directly.
		Wait.until(() -> "13800138000".equals(ShareUtil.getString(main, "", Mycontent.binded_phone)));
		main.findViewById(R.id.btn_logout).performClick();
		Wait.until(() -> "defaultaccountYC".equals(main.getMainData().userMode.getACCOUNT()));
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_before_login).getVisibility());
		assertEquals("昵称：游客", ((TextView) main.findViewById(R.id.nickname)).getText().toString());
		assertFalse(ShareUtil.getBoolean(main, true, Mycontent.isLogin));

		// lisi, who has no phone, logs in next: zhangsan's phone is no longer shown as bound
		LoginActivity login = Backend.click(main.findViewById(R.id.btn_login), LoginActivity.class);
		Backend.type(login, R.id.et_account, "lisi");
		Backend.type(login, R.id.et_pass, "111111");
		login.findViewById(R.id.btn_login).performClick();
		Backend.backToMain();
		assertEquals("昵称：李四", ((TextView) main.findViewById(R.id.nickname)).getText().toString());
		// With a null default, isEmpty would throw, and Wait turns that into a failure. Passing
		// therefore proves that an empty value was saved over the earlier phone.
		Wait.until(() -> ShareUtil.getString(main, null, Mycontent.binded_phone).isEmpty());
	}

	/** The device's geocoder: every fix lies in 孝感. */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		/**
		 * Robolectric uses this shadow method in place of the framework's, so the app sees a
		 * geocoder as present in the test that installs it.
		 */
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.CHINA);
			address.setLocality("孝感");
			return Collections.singletonList(address);
		}
	}

	@Test
	@Config(shadows = CityGeocoder.class)
	public void homePageShowsColumnsBannerNoticesTilesAndWeather() {
		// A last known GPS fix is set before start-up, so the app's location lookup has
		// coordinates to hand to the shadow geocoder.
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.5);
		fix.setLongitude(114.3);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		MainUIActivity main = Backend.start("zhangsan", "654321");
		LinearLayout columns = (LinearLayout) main.findViewById(R.id.layout_index_item_parent);
		// The column rows exist right after start, while the banner dots and notices fill later
		// and are waited for.
		assertEquals(2, columns.getChildCount());
		Wait.until(() -> ((LinearLayout) main.findViewById(R.id.jazzy_ads_dots)).getChildCount() == 2);
		ListView notices = (ListView) main.findViewById(R.id.notice_list);
		Wait.until(() -> notices.getAdapter().getCount() == 1); // the other notice is for group 102
		Wait.until(() -> "孝感".equals(((TextView) main.findViewById(R.id.tx_city)).getText().toString()));
		GridView tiles = (GridView) main.findViewById(R.id.main_recomend_grid);
		assertEquals(8, tiles.getAdapter().getCount());
		// Tile position 1 must open the all-listings screen with Type 21, the same extra the
		// workbench test gives ViewAllInfoPublic.
		tiles.performItemClick(null, 1, 1);
		assertEquals(21, Backend.peek().getIntExtra("Type", 0));
		Backend.next(ViewAllInfoPublic.class);

		ImageView picture = (ImageView) columns.getChildAt(0).findViewById(R.id.iv_index_item);
		// The column picture loads asynchronously; once it has a drawable, it must also be
		// visible.
		Wait.until(() -> picture.getDrawable() != null);
		assertEquals(View.VISIBLE, picture.getVisibility());
		columns.getChildAt(0).findViewById(R.id.tx_item_content).performClick();
		IndexContentActivity detail = Backend.next(IndexContentActivity.class);
		assertEquals("本村动态", detail.getPageTitle());
	}

	@Test
	public void signInRunsThePhoneCheckPasswordChangeTokenPushAndVersionCheck() {
		MainUIActivity guest = Backend.start(null, null);
		LoginActivity login = Backend.click(guest.findViewById(R.id.btn_login), LoginActivity.class);
		((TextView) login.findViewById(R.id.et_account)).setText("lisi");
		((TextView) login.findViewById(R.id.et_pass)).setText("111111");
		login.findViewById(R.id.btn_login).performClick();
		MainUIActivity main = Backend.backToMain();
		assertEquals("奓山街新农村", ((TextView) main.findViewById(R.id.tx_page_title)).getText().toString());
		// lisi must change the initial password and has no bound phone (201 offers the binding)
		assertEquals(ChangePassActivity.class.getName(), Backend.peek().getComponent().getClassName());
		// The change-password screen has already been started. The binding offer arrives later as
		// a dialog, so the test waits for it.
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("绑定"));
		// Sign-in also saves a token and an app id, and registers push with an API key and tags
		// that include group 102. This PushManager exposes apiKey and tags as static fields that
		// the test reads.
		Wait.until(() -> ShareUtil.getString(main, "", MyConstant.NJB_TOKEN).length() > 0);
		assertEquals("njb-demo-app", ShareUtil.getString(main, "", MyConstant.NJB_APP_ID));
		assertEquals("push-stand-in", PushManager.apiKey);
		assertTrue(PushManager.tags.contains("102"));
	}

	@Test
	public void versionCheckOffersOnlyANewerVersion() {
		Backend.start(null, null);
		Wait.settle();
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		backend.server.data().getAsJsonObject("version").addProperty("newVersion", "1.10");
		Backend.start(null, null);
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("发现新版本 1.10", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Accepting the update starts an activity whose MIME type is the Android package archive
		// type.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(() -> Backend.peek() != null);
		assertEquals("application/vnd.android.package-archive", Backend.peek().getType());
	}
}
