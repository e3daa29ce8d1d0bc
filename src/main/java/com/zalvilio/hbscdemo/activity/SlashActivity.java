/*
 * Startup screen that logs in before showing the main UI. init picks the request type: type 1 with
 * the saved account and password when auto-login is on, otherwise type 2 with fixed default
 * credentials. The handler treats msg.what 1 and 2 as replies to those two types. On status "200"
 * it runs handleLoginJson, which caches the user fields, opens MainUIActivity and finishes this
 * screen. A failed type 1 falls back to a type 2 login; a failed type 2, a parse error, a timeout
 * or an error goes to onFailed.
 */
package com.zalvilio.hbscdemo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;

import com.zalvilio.hbscdemo.MainUIActivity;
import com.zalvilio.hbscdemo.bean.MainPageDataHolder;
import com.zalvilio.hbscdemo.bean.UserBean;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.http.ResponseJson;
import com.zalvilio.hbscdemo.util.AppMethod;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.util.Mycontent;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscycdemo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SlashActivity extends Activity {
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1 || msg.what == 2) {
				try {
					if (msg.obj != null) {
						JSONObject json = new JSONObject(msg.obj.toString());
						String status = json.optString("Status");
						// Only the string "200" counts as success. Any other status, or a null
						// obj, falls through to the failure branch below.
						if ("200".equals(status)) {
							handleLoginJson(json);
							// the response carries the access key, so it is not logged
							Log.i("mcm", "handle json");
							// isLogin becomes true only after a successful type 1 login with the
							// saved credentials; a default-account login stores false.
							if (msg.what == 1) {
								ShareUtil.saveBoolean(SlashActivity.this, true,
										Mycontent.isLogin);
							} else {
								ShareUtil.saveBoolean(SlashActivity.this, false,
										Mycontent.isLogin);
							}
							// Returning here skips the failure handling below.
							return;
						}
					}
					if (msg.what == 2) {
						onFailed();
					} else {
						Log.i("mcm", "请求密码登陆失败");
						// The retry is a type 2 request, whose failure goes to onFailed, so this
						// fallback happens at most once.
						login(2, "defaultaccountYC", "123456");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed reply of either type goes to onFailed without trying the
					// default-account retry.
					onFailed();
				}
			} else if (msg.what == MyConstant.TIMEOUT) {
				onFailed();
			} else if (msg.what == MyConstant.ERROR) {
				onFailed();
			}
		};
	};;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_slash);
		init();
	}

	private void init() {
		// Reads the saved account, and the saved password below for auto-login. The literal values
		// match the default credentials used for type 2.
		String accout = ShareUtil.getString(SlashActivity.this,
				"defaultaccountYC", "ACCOUNT_SAVED");
		boolean auto = ShareUtil.getBoolean(SlashActivity.this, false,
				Mycontent.isAutoLogin);
		// 默认都是登陆
		if (auto) {
			String pass = ShareUtil.getString(SlashActivity.this,
					"123456", "ACCOUNT_PASS");
			login(1, accout, pass);
		} else {
			login(2, "defaultaccountYC", "123456");
		}
	}

	/**
	 * Parses and caches the reply, then copies the user's fields into shared preferences under
	 * fixed keys. It then passes the parsed holder to MainUIActivity and finishes, so back does
	 * not return to this screen. onFailed reuses it for a cached reply.
	 */
	private void handleLoginJson(JSONObject json) {
		MainPageDataHolder mainPageDataHolder = ResponseJson
				.paresAndCacheLoginResponse(this, json);
		UserBean bean = mainPageDataHolder.userMode;

		ShareUtil.saveString(this, bean.getGroup_name(), "GROUP_NAME");
		ShareUtil.saveString(this, json.optString("SHARE_PATH"),
				"SHARE_PATH");
		ShareUtil.saveString(this, json.optString("SHARE_DETAIL"),
				"SHARE_DETAIL");
		ShareUtil.saveString(this, bean.getACCOUNT_NAME(),
				"ACCOUNT_NAME");
		ShareUtil.saveString(this, bean.getACCOUNT_AVATAR_XL(),
				"ACCOUNT_AVATAR_XL");
		ShareUtil.saveString(this, bean.getACCOUNT(), "ACCOUNT");
		ShareUtil.saveString(this, bean.getAccess_key(), " ACCESS_KEY");
		ShareUtil.saveString(this, bean.getGroup_id(), " GROUP_ID");
		ShareUtil.saveString(this, bean.getItv_accout(),
				" ITV_ACCOUNT_ID");
		ShareUtil.saveString(this, bean.getACCOUNT_ADDRESS(),
				" ACCOUNT_ADDRESS");
		Intent intent = new Intent(SlashActivity.this, MainUIActivity.class);
		intent.putExtra("mainPageDataHolder", mainPageDataHolder);
		startActivity(intent);
		SlashActivity.this.finish();
	}

	protected void onFailed() {
		// Replays the last cached login reply, if it had status 200, so the main UI can still open
		// when the request fails.
		JSONObject jsonObject = AppMethod.getLoginCacheJson(this);
		if (jsonObject != null) {
			String status = jsonObject.optString("Status");
			if ("200".equals(status)) {
				handleLoginJson(jsonObject);
				return;
			}
		}
		AlertDialog.Builder vdialog = new AlertDialog.Builder(this);
		vdialog.setTitle("提示");
		vdialog.setMessage("　　初始化客户端失败，请检查您的网络设置或稍后重试！");
		vdialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				SlashActivity.this.finish();
			}
		});
		// With no cancel allowed, the button is the only way out, and it finishes the activity.
		vdialog.setCancelable(false);
		vdialog.create().show();
	}

	private void login(int type, String accout, String pass) {
		// The type goes both into the request body and to HttpUtil along with the handler that
		// receives the reply.
		String json = MyUploadJson.loginRequest(accout, pass, type);
		HttpUtil httpUtil = new HttpUtil(SlashActivity.this, json,
				"http://203.0.113.34:8082/hbif/loginAction!login2.action", false, handler, type);
		httpUtil.execute();
	}
}
