/*
 * Shows one booking, passed as the "model" intent extra, as title, time, status text and detail.
 * initViews looks up the four text views and doWork fills them, so doWork relies on initViews
 * having run first.
 */
package com.zalvilio.hbscdemo.activity;

import android.widget.TextView;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.bean.MyBookingTitleModel;
import com.zalvilio.hbscycdemo.R;

public class MybookingDetail extends BaseActivity {
	private TextView vName;
	private TextView vDate;
	private TextView vStatus;
	private TextView vDeatil;

	@Override
	public String getPageTitle() {
		return "我的预约";
	}

	@Override
	public void doWork() {
		MyBookingTitleModel model = (MyBookingTitleModel) getIntent()
				.getSerializableExtra("model");
		if (model != null) {
			vName.setText(model.getPrebookTitle());
			vDate.setText(model.getPrebookTime());
			// Each digit is replaced in turn, for example "1" becomes "已受理"; the replacement texts
			// hold no digits, so later replacements never touch earlier ones, and any other digit
			// such as "2" is shown unchanged.
			String statu = model.getPrebookStatus().replace("0", "未受理")
					.replace("1", "已受理").replace("4", "已取消");
			vStatus.setText(statu);
			vDeatil.setText(model.getCommentDetial());

		}

		// Loading ends whether or not a model was passed.
		onLoaded();

	}

	@Override
	public int getContentRes() {
		return R.layout.layout_booking_detail;
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initViews() {
		vName = (TextView) findViewById(R.id.tx_name);
		vDate = (TextView) findViewById(R.id.tx_date);
		vStatus = (TextView) findViewById(R.id.tx_status);
		vDeatil = (TextView) findViewById(R.id.tx_detail);

	}

}
