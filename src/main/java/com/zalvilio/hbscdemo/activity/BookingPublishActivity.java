/*
 * Collects a phone number and a picked date for a booking whose title and id arrive in the
 * launching Intent, checks them, and posts them as JSON built by MyUploadJson.bookingPublish.
 * doWork reads the BOOKING_NAME and BOOKING_ID extras into bookingTitle and contentID. The date
 * picker listener writes a yyyy-MM-dd string into vDate, and doSumbit reads all three back before
 * starting HttpUtil. The shared handler gets the reply under message code 1, hides the progress
 * dialog that doSumbit started, and closes the screen only when the JSON Status equals "200".
 */
package com.zalvilio.hbscdemo.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscdemo.util.Utils;
import com.zalvilio.hbscycdemo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:预约发布
 */
public class BookingPublishActivity extends BaseActivity {
	private ImageView vSubmit, vCancel;
	private TextView vDate, vTitle;
	private EditText vPhoneNum;
	/**
	 * Booking id taken from the BOOKING_ID extra; doSumbit stops without sending when it is empty.
	 */
	private String contentID;
	private String bookingTitle;


	/**
	 * Date picker callback. monthOfYear is zero-based, so it goes straight into Calendar.set and
	 * only the log adds 1; picking the third month gives monthOfYear 2, which the format renders
	 * as MM 03. The text of vDate is the only place the chosen date is kept.
	 */
	DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Log.i("mcm", "date" + String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year));
			Calendar time = Calendar.getInstance();
			time.set(year, monthOfYear, dayOfMonth);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			vDate.setText(sdf.format(time.getTime()));

		}
	};

	public String getContentID() {
		return contentID;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public String getBookingTitle() {
		return bookingTitle;
	}

	public void setBookingTitle(String bookingTitle) {
		this.bookingTitle = bookingTitle;
	}

	@Override
	public String getPageTitle() {
		return "我要预约";
	}

	@Override
	public void doWork() {
		// vTitle must already be bound by initViews; any exception here is only printed, so
		// onLoaded still runs.
		try {
			String title = getIntent().getStringExtra("BOOKING_NAME");
			setBookingTitle(title);
			vTitle.setText(title);

			setContentID(getIntent().getStringExtra("BOOKING_ID"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		onLoaded();
	}

	@Override
	public int getContentRes() {

		return R.layout.layout_booking;
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected void initListener() {
		vSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSumbit();
			}
		});
		vCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Tapping the date text opens the picker, and ondate writes the result back into this same
		// view.
		vDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.showDatePicker(BookingPublishActivity.this, ondate);
			}
		});



	}

	/**
	 * doSumbit:提交预约
	 */
	protected void doSumbit() {

		String tel = vPhoneNum.getText().toString();
		// The checks run in order and stop at the first failure: empty phone, a phone that
		// Utils.getMobileSP maps to 0 or that Utils.isNumber rejects, empty date, empty title, and
		// then empty booking id.
		if (TextUtils.isEmpty(tel)) {
			showToast("请输入电话号码");
		} else if (0 == Utils.getMobileSP(tel) || !Utils.isNumber(tel)) {
			showToast("请输入正确的电话号码");

		} else {
			String date = vDate.getText().toString();
			if (TextUtils.isEmpty(date)) {
				showToast("请选择有效日期");
			} else {
				// 提交 预约信息

				String title = getBookingTitle();
				if (TextUtils.isEmpty(title)) {
					showToast("请选择发布题目");
				} else {
					String contentId = getContentID();
					// Unlike the other checks, an empty booking id gives no toast, only a log
					// line.
					if (TextUtils.isEmpty(contentId)) {
						Log.i("mcm", "contentId = empty");
						return;
					}
					// The account name and access key come from ShareUtil with a default of "" and
					// are sent as stored.
					String loginName = ShareUtil.getString(this, "", "ACCOUNT");
					String accessKey = ShareUtil.getString(this, "", " ACCESS_KEY");

					// The dialog is shown before the request starts, so the handler's hideProgress
					// has something to dismiss.
					showProgress();

					// The last argument, 1, is the message code that the handler's case 1 matches
					// for the server reply.
					HttpUtil httpUtil = new HttpUtil(this, MyUploadJson.bookingPublish(loginName, accessKey, contentId, title, date, tel), "http://203.0.113.10:8082/hbif/YcBookAction!book.action", false, handler,
							1);
					httpUtil.execute();

				}
			}
		}
	}

	/**
	 * Handles the replies to doSumbit; both branches hide the progress dialog first. optString
	 * returns an empty string when Status is absent, so such a reply counts as a failure, and a
	 * null msg.obj ends with no toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MyConstant.ERROR:
				hideProgress();
				showToast("提交失败，请稍后再试");
				break;
			case 1:
				hideProgress();
				try {

					if (null != msg.obj) {
						JSONObject object = new JSONObject(msg.obj.toString());
						String status = object.optString("Status");
						if ("200".equals(status)) {
							showToast("提交成功");
							finish();

						} else {
							showToast("提交失败，请稍后再试");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("提交失败，请稍后再试");
				}

			}
		}

	};

	/**
	 * One dialog, created lazily by showProgress and reused for every submission.
	 */
	private ProgressDialog progressDlg;

	private void showProgress() {
		if (progressDlg == null) {
			progressDlg = new ProgressDialog(this);
		}
		// The isShowing check keeps a second tap from showing the dialog again. Because it is
		// cancelable, the user can dismiss it while the request keeps running, and the handler
		// still reacts to the reply.
		if (!progressDlg.isShowing()) {
			progressDlg.setMessage("正在提交...");
			progressDlg.setCancelable(true);
			progressDlg.show();
		}

	}

	private void hideProgress() {
		if (progressDlg != null) {
			progressDlg.dismiss();
		}
	}

	/**
	 * requestBookingPublish:请求提交
	 */
	private void requestBookingPublish() {

	}

	@Override
	protected void initViews() {
		vSubmit = (ImageView) findViewById(R.id.publish_submit);
		vCancel = (ImageView) findViewById(R.id.publish_cancel);
		vDate = (TextView) findViewById(R.id.tx_date);
		vPhoneNum = (EditText) findViewById(R.id.et_phone_num);
		vTitle = (TextView) findViewById(R.id.tx_name);



	}

	/**
	 * showToast:toast
	 * 
	 * @param mesg
	 */
	private void showToast(String mesg) {
		Toast toast = Toast.makeText(this, mesg, Toast.LENGTH_LONG);
		toast.show();
	}
}
