/*
 * A password-edit screen that binds old, new and confirm fields and a submit image, then attaches
 * click listeners to the submit image and the old-password field.
 */
package com.zalvilio.hbscdemo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscycdemo.R;

public class EditPasswordActivity extends BaseActivity {

	private ImageView vSubMit;
	private EditText vOldPwd, vNewPwd, vConfirmPwd;

	@Override
	public String getPageTitle() {
		return "修改密码";
	}

	@Override
	public void doWork() {

	}

	/**
	 * onLoaded is called here, before the layout id is returned, rather than in doWork, which is
	 * empty.
	 */
	@Override
	public int getContentRes() {
		onLoaded();
		return R.layout.edit_password;
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected void initListener() {
		// Relies on initViews having already assigned vSubMit and vOldPwd.
		vSubMit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


			}
		});
		vOldPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	@Override
	protected void initViews() {
		vOldPwd = (EditText) findViewById(R.id.et_oldpass);
		vNewPwd = (EditText) findViewById(R.id.et_newpass);
		vConfirmPwd = (EditText) findViewById(R.id.et_confirmpass);
		vSubMit = (ImageView) findViewById(R.id.btn_submit);
	}

}
