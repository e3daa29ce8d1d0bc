/*
 * Shows the account page. Name, nickname, group and avatar come from stored preferences, each
 * section opens the activity that edits it, and the push checkbox is tied to a stored boolean.
 * onResume re-reads the stored bound phone each time, so the bind button also updates after
 * returning from another activity.
 */
package com.zalvilio.hbscdemo.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvilio.hbscdemo.activity.BindingPhoneActivity;
import com.zalvilio.hbscdemo.activity.ChangePassActivity;
import com.zalvilio.hbscdemo.activity.EditPersonInfoActivity;
import com.zalvilio.hbscdemo.activity.SecurityActivity;
import com.zalvilio.hbscdemo.activity.WorkBenchActivity;
import com.zalvilio.hbscdemo.util.Mycontent;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscycdemo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的
 * */
@SuppressLint("ResourceAsColor")
public class MyAccountFragment extends Fragment{
	public static final String Tag = "page_account";
	private TextView vLocation,vNickName,vUserName,vPhoneNumber;
	private View vEditPwd,mainView,vEditInfo,vEditSecurity,vLayoutInfo;
	private CheckBox isPush;
	private ImageView vUserImg;
	private Button  vBind;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("mcm", "MyAccountFragment");
		
		mainView =inflater.inflate(R.layout.fragment_my_account2,null,false);
		vEditPwd = mainView.findViewById(R.id.layout_editpassword);
		vPhoneNumber = (TextView) mainView.findViewById(R.id.tx_phone_number);
		vUserImg = (ImageView) mainView.findViewById(R.id.user_image);
		vUserName = (TextView) mainView.findViewById(R.id.username);
		vNickName = (TextView) mainView.findViewById(R.id.nickname);
		vLocation = (TextView) mainView.findViewById(R.id.location);
		vBind = (Button) mainView.findViewById(R.id.btn_bind);
		vLayoutInfo = mainView.findViewById(R.id.layout_info);
		// The info header and the edit-info row both open EditPersonInfoActivity.
		vLayoutInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), EditPersonInfoActivity.class);
				startActivity(it);
			}
		});
		vEditInfo = mainView.findViewById(R.id.layout_editinfo);
		vEditInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), EditPersonInfoActivity.class);
				startActivity(it);
			}
		});
		vEditSecurity = mainView.findViewById(R.id.layout_editsecurity);
		vEditSecurity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), SecurityActivity.class);
				startActivity(it);
			}
		});
		// Preferences are read with "" as the default, so a missing key shows only the label.
		vUserName.setText("登录名："+ShareUtil.getString(getActivity(), "", "ACCOUNT"));
		vNickName.setText("昵称："+ShareUtil.getString(getActivity(), "", "ACCOUNT_NAME"));
		vLocation.setText("所属分组："+ShareUtil.getString(getActivity(), "", "GROUP_NAME"));

		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.res_user_bg)
				.showImageForEmptyUri(R.drawable.res_user_bg)
				.build();

		// The avatar URL also defaults to "", which makes the loader show res_user_bg through
		// showImageForEmptyUri.
		ImageLoader.getInstance().displayImage(ShareUtil.getString(getActivity(), "", "ACCOUNT_AVATAR_XL"), vUserImg,displayImageOptions);

		vEditPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), ChangePassActivity.class);
				startActivity(it);
			}
		});
		
		isPush = (CheckBox) mainView.findViewById(R.id.rb_push);
		// The checkbox's own layout state is the fallback, so with no saved value it keeps that
		// state. The listener is attached after setChecked, so loading the value does not write it
		// back.
		isPush.setChecked(ShareUtil.getBoolean(getActivity(), isPush.isChecked(), "PUSHER_MESSAGE"));
		isPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ShareUtil.saveBoolean(getActivity(), isChecked, "PUSHER_MESSAGE");
			}
		});
//    	给工作台设置标题
    	if (getActivity() instanceof WorkBenchActivity) {
			((WorkBenchActivity)getActivity()).setPageTitle("我的账户");
		}
		return mainView;
		
	}

	@Override
	public void onResume() {
		// Runs on every resume before super, reading the bound phone with an empty default.
		dealBindButton(ShareUtil.getString(getActivity(), "",Mycontent.binded_phone));
		super.onResume();
	}

	/**处理绑定按钮是否显示*/
	public void dealBindButton(String number) {
		// A non-empty number is shown and makes the button unclickable. An empty number restores
		// the prompt text and attaches a listener that opens BindingPhoneActivity.
		if(!TextUtils.isEmpty(number)){
			vPhoneNumber.setText(number);
			vBind.setText("已绑定");
			vBind.setTextColor(getResources().getColor(R.color.gray1));
			vBind.setClickable(false);
		}else{
			vPhoneNumber.setText("我的号码");
			vBind.setText("我要绑定");
			vBind.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getActivity(), BindingPhoneActivity.class);
					i.putExtra("title", "绑定手机");
					startActivity(i);
				}
			});

		}


	}
}
