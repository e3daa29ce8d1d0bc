/*
 * A screen with two tappable labels. The alarm label places a phone call to a fixed number string
 * through Utils.callPhone. The camera label installs or opens another app, given by a fixed
 * package name, through Utils.installOrOpen. initListener dereferences both views, so it relies on
 * initViews having run first.
 */
package com.zalvilio.hbscdemo.activity;

import android.view.View;
import android.widget.TextView;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.util.Utils;
import com.zalvilio.hbscycdemo.R;

public class SecurityActivity extends BaseActivity {

	private TextView vCamer;
	private TextView vAlarm;
	
	@Override
	public String getPageTitle() {
		return "联户联防";
	}

	@Override
	public void doWork() {
		// Nothing is fetched for this screen, so onLoaded is called straight away.
		onLoaded();
	}

	@Override
	public int getContentRes() {
		
		return R.layout.layout_security;
	}

	@Override
	protected void onPrepare() {
		
	}

	@Override
	protected void initListener() {
		vAlarm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The number string is handed to Utils.callPhone exactly as written.
				Utils.callPhone(SecurityActivity.this,"%239");
				
			}
		});
		vCamer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.installOrOpen(SecurityActivity.this, "com.lutongnet.yunshibao");
			}
		});
		
	}

	@Override
	protected void initViews() {
		vCamer = (TextView)findViewById(R.id.tx_camera);
		vAlarm =  (TextView)findViewById(R.id.tx_alarm);
	}

}
