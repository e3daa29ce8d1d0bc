/*
 * Changes the account password. initViews reads the stored old password, account name and access
 * key. On the confirm button, onClick checks the typed old password against the stored one, then
 * requires a new password of exactly passwordMax characters that matches the confirmation, and
 * posts a JSON body built by requestData. The handler made for each click treats a Status of "200"
 * as success: it saves the new password through ShareUtil under ACCOUNT_PASS and finishes. Other
 * replies, parse errors, timeouts and errors only show a toast.
 */
package com.zalvilio.hbscdemo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscycdemo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassActivity extends BaseActivity implements View.OnClickListener {
	private Button qd, qx;
	private EditText oldp;
	private EditText newp;
	private EditText conp;
	private String originalPass;
	private String loginName;
	private String accessK;
	
	/**
	 * The exact length the new password must have; it is also put into the tips text, so the rule
	 * and the hint always agree.
	 */
	private static final int passwordMax = 6;
	
	private TextView vTips;
	
	

	@Override
	public String getPageTitle() {
		return "修改密码";
	}

	@Override
	public void doWork() {

		onLoaded();
	}

	@Override
	public int getContentRes() {
		return R.layout.person_newpass_activity;
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected void initListener() {


	}

	@Override
	protected void initViews() {
		originalPass = ShareUtil.getString(this, "", "ACCOUNT_PASS");// 原始密码
		loginName = ShareUtil.getString(this, "", "ACCOUNT");
		accessK = ShareUtil.getString(this, "", " ACCESS_KEY");
		qd = (Button) findViewById(R.id.qd);
		qd.setOnClickListener(this);
		qx = (Button) findViewById(R.id.qx);
		qx.setOnClickListener(this);
		
		oldp = (EditText) findViewById(R.id.oldp);
		newp = (EditText) findViewById(R.id.newp);
		conp = (EditText) findViewById(R.id.conp);
		vTips = (TextView) findViewById(R.id.tx_tips);
		vTips.setText(getString(R.string.editpassword_tips1, passwordMax));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qd:
			String oldPass = oldp.getText().toString();
			// The typed old password is compared here with the value read in initViews; a mismatch
			// stops with a toast and sends no request.
			if (oldPass.equals(originalPass)) {
				final String newP = newp.getText().toString();
				String conP = conp.getText().toString();
				// The length must equal 6 exactly, so a 5- or 7-character password is rejected
				// before the confirmation is compared.
				if(newP.length()!=passwordMax){
					showInfo("格式不正确");
					return;
				}
				if (newP.equals(conP)) {
					// The stored originalPass, not the typed text, goes into the request; the two
					// are equal at this point. Code 1 marks the server reply.
					HttpUtil util = new HttpUtil(this, requestData(loginName, accessK, originalPass, newP), "http://203.0.113.10:8082/hbif/loginAction!modifyPwd.action", true, new Handler() {
						@Override
						public void handleMessage(Message msg) {
							if (msg.what == 1) {
								String back = (String) msg.obj;
								if (back != null) {
									try {
										JSONObject object = new JSONObject(back);
										String status = object.optString("Status");
										if ("200".equals(status)) {
											showInfo("修改密码成功");
											// Saving the new password keeps the local old-password
											// check correct for the next change.
											ShareUtil.saveString(ChangePassActivity.this, newP, "ACCOUNT_PASS");
											finish();
										} else {
											showInfo("修改密码失败，请重新稍后重试");
										}
									} catch (Exception e) {
										e.printStackTrace();
										showInfo("服务器连接错误，请稍后重试");
									}
								}
							} else if (msg.what == MyConstant.TIMEOUT || msg.what == MyConstant.ERROR) {
								showInfo("服务器连接超时，请稍后重试");
							}
						}
					}, 1);
					util.execute();
				} else {
					showInfo("您输入的新密码不一致，请重新输入");
				}

			} else {
				showInfo("请输入正确的旧密码");
			}

			break;

		case R.id.qx:
			finish();
			break;
		}

	}

	/**
	 * Builds the request body. A JSONException is only printed, so the returned string holds
	 * whatever keys were put before it was thrown.
	 */
	private String requestData(String loginName, String accessKey, String oldPassword, String newPassword) {
		JSONObject js = new JSONObject();
		try {
			js.put("LOGIN_NAME", loginName);
			js.put("ACCESS_KEY", accessKey);
			js.put("LOGIN_PASSWORD", oldPassword);
			js.put("NEW_PASSWORD", newPassword);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return js.toString();
	}

	protected void showInfo(String content) {
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}
}
