/*
 * Provides only this screen's layout, and every other hook is empty; onLoaded is called from
 * inside getContentRes instead of from a preparation hook.
 */
package com.zalvilio.hbscdemo.activity;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscycdemo.R;

public class ForgetPassWordActivity extends BaseActivity {

	@Override
	public String getPageTitle() {
		
		return null;
	}

	@Override
	public int getContentRes() {
		onLoaded();
		return R.layout.forget_passwork;
	}

	@Override
	public void doWork() {
		
	}

	@Override
	protected void onPrepare() {
		
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initViews() {
		
	}

}
