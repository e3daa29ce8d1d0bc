/*
 * Runs the account screens against the local StandInServer under Robolectric: sign-in,
 * registration, password recovery and change, nickname, phone binding, personal info and the
 * security shortcuts. Each test types into views, clicks, and waits for the asynchronous reply
 * before checking toasts, saved preferences and the server's stored rows. Several tests first call
 * Backend.start so the screens have a signed-in account.
 */
package com.zalvilio.hbscdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvilio.hbscdemo.activity.BindingPhoneActivity;
import com.zalvilio.hbscdemo.activity.ChangePassActivity;
import com.zalvilio.hbscdemo.activity.EditPersonInfoActivity;
import com.zalvilio.hbscdemo.activity.FindPassActivity;
import com.zalvilio.hbscdemo.activity.LoginActivity;
import com.zalvilio.hbscdemo.activity.PersonChangeNickActivity;
import com.zalvilio.hbscdemo.activity.RegisterActivity;
import com.zalvilio.hbscdemo.activity.SecurityActivity;
import com.zalvilio.hbscdemo.util.Mycontent;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscycdemo.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Rule
	public Backend backend = new Backend();

	private String password(String account) {
		// Looks the row up by ACCOUNT; a missing account gives null, and this line then throws.
		return backend.stored("accounts", "ACCOUNT", account).get("PASSWORD").getAsString();
	}

	@Test
	public void loginChecksItsFieldsAndRemembersTheAccountForTheNextStart() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The checks run in order: an empty account is refused before the password is looked at.
		Backend.refuses(login.findViewById(R.id.btn_login), "用户名不能为空");
		Backend.type(login, R.id.et_account, "zhangsan");
		Backend.refuses(login.findViewById(R.id.btn_login), "登录密码不能为空");
		Backend.type(login, R.id.et_pass, "bad");
		login.findViewById(R.id.btn_login).performClick();
		// The wrong password goes to the server, so the toast arrives later and must be waited
		// for.
		Wait.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		Backend.type(login, R.id.et_pass, "654321");
		((CheckBox) login.findViewById(R.id.rb_auto_login)).setChecked(true);
		login.findViewById(R.id.btn_login).performClick();
		// The checks below rely on the preferences being written before the next screen is
		// started.
		Wait.until(() -> Backend.peek() != null);
		assertTrue(ShareUtil.getBoolean(login, false, Mycontent.isAutoLogin));
		assertTrue(ShareUtil.getBoolean(login, false, Mycontent.isSavePass));
		assertEquals("奓山街星光村", ShareUtil.getString(login, "", "GROUP_NAME"));
		// Drops that queued intent, so the peek inside Backend.start waits for the one
		// SlashActivity starts.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

		// No credentials are passed, so only what the sign-in saved can log the account in.
		MainUIActivity next = Backend.start(null, null); // the next start logs in with the saved account
		assertEquals("zhangsan", next.getMainData().userMode.getACCOUNT());
		assertTrue(ShareUtil.getBoolean(next, false, Mycontent.isLogin));
	}

	@Test
	public void registerCascadesDistrictsSendsTheCodeAndLogsIn() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		Spinner city = (Spinner) register.findViewById(R.id.spinner_city);
		// The city list arrives from the server; choosing index 1 then fills the group and
		// district spinners.
		Wait.until(() -> city.getAdapter() != null && city.getAdapter().getCount() == 3);
		city.setSelection(1);
		Spinner groups = (Spinner) register.findViewById(R.id.spinner_group);
		Wait.until(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3);
		assertEquals(3, ((Spinner) register.findViewById(R.id.spinner_distant)).getAdapter().getCount());
		groups.setSelection(2);

		// Nothing has been typed yet, and the password is the first field refused.
		Backend.refuses(register.findViewById(R.id.btn_reg), "密码不能为空");
		Backend.type(register, R.id.et_num, "1370013700");
		// A ten-digit number is refused before any request is sent; eleven digits are accepted.
		Backend.refuses(register.findViewById(R.id.btn_get_code), "你输入的手机号码格式不正确");
		Backend.type(register, R.id.et_num, "13700137000");
		register.findViewById(R.id.btn_get_code).performClick();
		Wait.until(() -> backend.server.smsSent.containsKey("13700137000"));
		// The message holds a prefix and then the code, so removing the prefix leaves what a user
		// would type.
		Backend.type(register, R.id.et_code, backend.server.smsSent.get("13700137000").replace("验证码 ", ""));
		Backend.type(register, R.id.et_password, "246810");
		register.findViewById(R.id.btn_reg).performClick();

		Backend.next(MainUIActivity.class);
		assertEquals("246810", password("13700137000"));
		assertTrue(ShareUtil.getBoolean(register, false, Mycontent.isLogin));
		// Group index 2 was chosen above, and its name is what gets saved.
		assertEquals("永安街桂子村", ShareUtil.getString(register, "", "GROUP_NAME"));
	}

	@Test
	public void findPasswordSendsANewOneToTheBoundPhone() {
		FindPassActivity find = Robolectric.buildActivity(FindPassActivity.class).setup().get();
		Backend.type(find, R.id.account_et, "lisi");
		find.findViewById(R.id.qd).performClick();
		// An account with no bound phone gets a toast, and the screen stays open.
		Wait.until(() -> "该账号尚未绑定手机".equals(ShadowToast.getTextOfLatestToast()));
		Backend.type(find, R.id.account_et, "zhangsan");
		find.findViewById(R.id.qd).performClick();
		Wait.until(find::isFinishing);
		// The message must carry exactly the password now stored for the account.
		assertEquals("新密码 " + password("zhangsan"), backend.server.smsSent.get("13800138000"));
	}

	@Test
	public void changePasswordChecksTheOldOneLengthAndConfirmation() {
		Backend.start("zhangsan", "654321");
		ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
		Backend.type(change, R.id.oldp, "000000");
		// Only the password the account signed in with passes as the old one.
		Backend.refuses(change.findViewById(R.id.qd), "请输入正确的旧密码");
		Backend.type(change, R.id.oldp, "654321");
		Backend.type(change, R.id.newp, "12345");
		// A five-character new password is refused.
		Backend.refuses(change.findViewById(R.id.qd), "格式不正确");
		Backend.type(change, R.id.newp, "135790");
		Backend.type(change, R.id.conp, "135791");
		Backend.refuses(change.findViewById(R.id.qd), "您输入的新密码不一致，请重新输入");
		Backend.type(change, R.id.conp, "135790");
		change.findViewById(R.id.qd).performClick();
		Wait.until(change::isFinishing);
		assertEquals("135790", password("zhangsan"));
		// Both the server row and the saved credentials must change.
		assertEquals("135790", ShareUtil.getString(change, "", "ACCOUNT_PASS"));
	}

	@Test
	public void changeNicknameChecksItsLengthAndUpdatesTheDrawer() {
		MainUIActivity main = Backend.start("zhangsan", "654321");
		main.findViewById(R.id.nickname).performClick();
		// Peeked rather than taken, so the same request can be answered back to the main screen
		// below.
		Intent request = Backend.peek();
		PersonChangeNickActivity nick = Backend.next(PersonChangeNickActivity.class);
		Backend.type(nick, R.id.newp, "王");
		Backend.refuses(nick.findViewById(R.id.qd), "新昵称长度必须在2到10个字符之间，请重新填写");
		Backend.type(nick, R.id.newp, "王小五");
		nick.findViewById(R.id.qd).performClick();
		Wait.until(nick::isFinishing);
		// Results are not carried between separately built activities, so the result is delivered
		// by hand to refresh the drawer label.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals("昵称：王小五", ((TextView) main.findViewById(R.id.nickname)).getText().toString());
	}

	@Test
	public void bindPhoneSendsVerifiesAndBinds() {
		Backend.start("lisi", "111111");
		BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class).setup().get();
		Backend.type(bind, R.id.phone_num_et, "1361234567");
		bind.sendTxtSMS(null);
		// A ten-digit number is refused at once, so no wait is needed.
		assertEquals("你输入的手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		Backend.type(bind, R.id.phone_num_et, "13612345678");
		bind.sendTxtSMS(null);
		Wait.until(() -> backend.server.smsSent.containsKey("13612345678"));
		Backend.type(bind, R.id.code_et, "1234567");
		bind.submit(null);
		// A wrong code is only known after a round trip, so the toast is awaited.
		Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		Backend.type(bind, R.id.code_et, backend.server.smsSent.get("13612345678").replace("验证码 ", ""));
		bind.submit(null);
		Wait.until(() -> "13612345678".equals(ShareUtil.getString(bind, "", Mycontent.binded_phone)));
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

		// the same screen in unbind mode sends the unbind request once the code checks out
		BindingPhoneActivity unbind = Robolectric.buildActivity(BindingPhoneActivity.class, new Intent()
				.putExtra("title", "解除绑定").putExtra("phone", "13612345678")).setup().get();
		// Cleared so the wait below sees a fresh code, not the one from binding.
		backend.server.smsSent.clear();
		unbind.sendTxtSMS(null);
		Wait.until(() -> backend.server.smsSent.containsKey("13612345678"));
		Backend.type(unbind, R.id.code_et, backend.server.smsSent.get("13612345678").replace("验证码 ", ""));
		unbind.submit(null);
		Wait.until(unbind::isFinishing);
		assertEquals("", ShareUtil.getString(unbind, "", Mycontent.binded_phone));
		// Unbinding empties both the saved phone and the server's PHONE field.
		assertEquals("", backend.stored("accounts", "ACCOUNT", "lisi").get("PHONE").getAsString());
	}

	@Test
	public void personalInfoShowsTheAccountPicksAnAvatarAndChecksItsFields() throws Exception {
		Backend.start("zhangsan", "654321");
		EditPersonInfoActivity info = Robolectric.buildActivity(EditPersonInfoActivity.class).setup().get();
		assertEquals("zhangsan", ((TextView) info.findViewById(R.id.et_name)).getText().toString());
		assertEquals("张三", ((TextView) info.findViewById(R.id.et_nickname)).getText().toString());
		LinearLayout photos = (LinearLayout) info.findViewById(R.id.layout_photo);
		// One avatar image is shown before any pick.
		assertEquals(1, photos.getChildCount());

		info.findViewById(R.id.local_photo).performClick();
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = File.createTempFile("avatar", ".png");
		// A real 5x3 PNG on disk lets the screen decode it, and its width tells the new image from
		// the old one.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(5, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertEquals(1, photos.getChildCount()); // the picked 5x3 picture replaces the 64x64 avatar
		// Decoding is asynchronous, so the test waits for the drawable's width to become 5.
		Wait.until(() -> ((ImageView) photos.getChildAt(0)).getDrawable() != null
				&& ((ImageView) photos.getChildAt(0)).getDrawable().getIntrinsicWidth() == 5);

		Backend.type(info, R.id.et_name, "");
		// Emptied fields are refused in order: the name first, then the phone.
		Backend.refuses(info.findViewById(R.id.btn_submit), "姓名不能为空");
		Backend.type(info, R.id.et_name, "zhangsan");
		Backend.type(info, R.id.et_mobile, "");
		Backend.refuses(info.findViewById(R.id.btn_submit), "电话号码不能为空");
	}

	@Test
	public void securityScreenCallsTheAlarmAndOpensTheCameraApp() {
		SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
		security.findViewById(R.id.tx_alarm).performClick();
		Intent call = shadowOf(security).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The alarm button starts ACTION_CALL rather than a dialer, with a fixed tel: URI.
		assertEquals("tel:%239", call.getDataString());
		security.findViewById(R.id.tx_camera).performClick();
		// The camera button opens a store page for a separate app.
		assertEquals("market://details?id=com.lutongnet.yunshibao", shadowOf(security).getNextStartedActivity().getDataString());
	}
}
