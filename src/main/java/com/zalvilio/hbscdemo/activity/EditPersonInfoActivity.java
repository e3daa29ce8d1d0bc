/*
 * A profile screen that fills in name, nickname, phone, address and avatar from values stored
 * through ShareUtil, and hands photo picking to ImageUtils. initViews creates imageUtils before
 * the listeners that call it are used, and onActivityResult passes every returned result to
 * imageUtils.addImage. submit only checks that name and phone are not empty, stopping at the first
 * empty field with a toast.
 */
package com.zalvilio.hbscdemo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.util.ImageUtils;
import com.zalvilio.hbscdemo.util.Mycontent;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscycdemo.R;

public class EditPersonInfoActivity extends BaseActivity {

	private ImageView vLocalChoose, vtakePhoto, vSubmit;
	private TextView vName, vNickName, vPhone, vEmail, vAddress;
	RadioButton vMale, vFemale;
	private RadioGroup vRadioSex;
	ImageUtils imageUtils;
	private String imageFilePath = "";

	@Override
	public String getPageTitle() {
		return "个人资料";

	}
	@Override
	public void doWork() {

	}

	@Override
	public int getContentRes() {

		onLoaded();
		return R.layout.edit_person_info;
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected void initListener() {
		vLocalChoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageUtils.getAlbumPhoto();
			}
		});
		vtakePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageUtils.takePhoto();
			}
		});
		vSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});

		// Checking the male button sets vMale; checking the female button clears vMale and leaves
		// vFemale to the group.
		vRadioSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_man:

					vMale.setChecked(true);
					break;
				case R.id.radio_female:
					vMale.setChecked(false);
					break;
				}

			}
		});

	}

	protected void submit() {

		// Name is checked before phone, so when both are empty only the name toast appears.
		if (TextUtils.isEmpty(vName.getText().toString())) {

			showToast("姓名不能为空");
			return;
		}
		if (TextUtils.isEmpty(vPhone.getText().toString())) {

			showToast("电话号码不能为空");
			return;
		}

	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void initViews() {
		vName = (TextView) findViewById(R.id.et_name);
		vNickName = (TextView) findViewById(R.id.et_nickname);
		vPhone = (TextView) findViewById(R.id.et_mobile);
		vEmail = (TextView) findViewById(R.id.et_email);
		vAddress = (TextView) findViewById(R.id.et_address);

		vLocalChoose = (ImageView) findViewById(R.id.local_photo);
		vtakePhoto = (ImageView) findViewById(R.id.take_photo);
		vSubmit = (ImageView) findViewById(R.id.btn_submit);
		vRadioSex = (RadioGroup) findViewById(R.id.radio_sex);
		vMale = (RadioButton) findViewById(R.id.radio_man);
		vFemale = (RadioButton) findViewById(R.id.radio_female);
		// Both buttons start unchecked, so no sex is preselected until the user picks one.
		vMale.setChecked(false);
		vFemale.setChecked(false);

		imageUtils = new ImageUtils(this);

		// 填充各Item
		String name = ShareUtil.getString(this, "", "ACCOUNT");

		// A stored account name is shown read-only in gray; when none is stored the field stays
		// editable.
		if (!TextUtils.isEmpty(name)) {
			vName.setText(name);
			vName.setEnabled(false);
			vName.setTextColor(getResources().getColor(R.color.gray1));
		}
		String nikeName = ShareUtil.getString(this, "", "ACCOUNT_NAME");

		if (!TextUtils.isEmpty(nikeName)) {
			vNickName.setText(nikeName);
		}

		String phone = ShareUtil.getString(this, "", Mycontent.binded_phone);

		// A bound phone number is locked the same way; an empty value keeps the field editable.
		if (!TextUtils.isEmpty(phone)) {
			vPhone.setText(phone);
			vPhone.setEnabled(false);
			vPhone.setTextColor(getResources().getColor(R.color.gray1));
		}

		String address = ShareUtil.getString(this, "", " ACCOUNT_ADDRESS");

		if (!TextUtils.isEmpty(address)) {
			vAddress.setText(address);
		}

		// 头像
		String imgPath = ShareUtil.getString(this, "", "ACCOUNT_AVATAR_XL");
		// A stored avatar path is first registered with handleNetworkPath, then added as
		// NETWORK_PHOTO with result code -1 and no Intent.
		if (!TextUtils.isEmpty(imgPath)) {
			imageUtils.handleNetworkPath(imgPath);
			imageUtils.addImage(ImageUtils.NETWORK_PHOTO, -1, null, 1);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result, whatever its request code, goes to imageUtils with the same last
		// argument, 1, used for the avatar.
		imageUtils.addImage(requestCode, resultCode, data, 1);
	}

	private void showToast(String mesg) {
		Toast toast = Toast.makeText(this, mesg, Toast.LENGTH_LONG);
		toast.show();
	}

}
