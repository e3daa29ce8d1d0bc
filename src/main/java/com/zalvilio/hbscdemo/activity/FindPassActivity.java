/*
 * Resets a forgotten password in two server steps through DataHelper. submit accepts an account of
 * at least two characters and stores it in requestUserName, and checkBinding sends it with code 1.
 * When that reply has a Status of "200", the handler keeps the returned Phone in bindedPhone and
 * calls resetPass, which sends the same name with code 2. A successful second reply shows a toast
 * naming bindedPhone and closes the screen, while a non-200 reply at either step shows the
 * server's Message.
 */
package com.zalvilio.hbscdemo.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.http.DataHelper;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscycdemo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassActivity extends BaseActivity {
	private TextView account_et;
	private Spinner question1, question2;
	private EditText answer1, answer2;
	private Button vSubmit, vCancel;
	private MyAdapter adapterQuestion1, adapterQuestion2;
	/**
	 * Shared by both requests; it is set in submit before checkBinding runs.
	 */
	private String requestUserName;
	/**
	 * Filled from the first reply and read only when the second reply succeeds.
	 */
	private String bindedPhone;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					try {
						JSONObject jsonObject = new JSONObject(msg.obj.toString());
						String status = jsonObject.optString("Status");
						if ("200".equals(status)) {
							bindedPhone = jsonObject.optString("Phone");
							resetPass();
						} else {
							String message = jsonObject.optString("Message");
							Toast.makeText(FindPassActivity.this, message, Toast.LENGTH_LONG).show();
						}
						// Returning here skips the generic failure toast below; a null body or a
						// JSONException falls through to it.
						return;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Toast.makeText(FindPassActivity.this, "请求失败，请重试", Toast.LENGTH_LONG).show();
				break;
			case 2:
				if (msg.obj != null) {
					try {
						JSONObject jsonObject = new JSONObject(msg.obj.toString());
						String status = jsonObject.optString("Status");
						if ("200".equals(status)) {

							// bindedPhone still holds the Phone from the case 1 reply, because
							// resetPass runs only after that reply.
							Toast.makeText(FindPassActivity.this, "密码重置成功，新的密码已经通过短信发送给您的绑定手机:" + bindedPhone, Toast.LENGTH_LONG).show();
							FindPassActivity.this.finish();
						} else {
							String message = jsonObject.optString("Message");
							Toast.makeText(FindPassActivity.this, message, Toast.LENGTH_LONG).show();
						}
						return;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Toast.makeText(FindPassActivity.this, "请求失败，请重试", Toast.LENGTH_LONG).show();

				break;
			// ERROR and TIMEOUT are not tied to a step, so they show general messages for either
			// request.
			case MyConstant.ERROR:
				Toast.makeText(FindPassActivity.this, "请求失败，请重试", Toast.LENGTH_LONG).show();
				break;
			case MyConstant.TIMEOUT:
				Toast.makeText(FindPassActivity.this, "网络连接超时，请重试", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	public String getPageTitle() {
		return "找回密码";
	}

	@Override
	public void doWork() {

		onLoaded();
	}

	@Override
	public int getContentRes() {
		return R.layout.person_findpass_activity;
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initViews() {

		account_et = (TextView) findViewById(R.id.account_et);
		question1 = (Spinner) findViewById(R.id.spinner01);
		question2 = (Spinner) findViewById(R.id.spinner02);
		answer1 = (EditText) findViewById(R.id.et_answer1);
		answer2 = (EditText) findViewById(R.id.et_answer2);
		vSubmit = (Button) findViewById(R.id.qd);
		vCancel = (Button) findViewById(R.id.qx);
		// Each spinner gets one fixed question, so each shows a single entry.
		List<String> list1 = new ArrayList<String>();
		list1.add("你的出生地在那里");
		List<String> list2 = new ArrayList<String>();
		list2.add("父亲的名字？");

		adapterQuestion1 = new MyAdapter(FindPassActivity.this, list1);
		question1.setAdapter(adapterQuestion1);
		adapterQuestion2 = new MyAdapter(FindPassActivity.this, list2);
		question2.setAdapter(adapterQuestion2);

	}

	/**
	 * 确定提交
	 * 
	 * @param v
	 */
	public void submit(View v) {
		String account = account_et.getText().toString();

		// Only the length is checked: an empty or one-character account is rejected, and two or
		// more characters go on.
		if (account.length() < 2) {
			Toast.makeText(FindPassActivity.this, "账号格式不正确", Toast.LENGTH_LONG).show();
			return;
		}
		// 请求绑定
		requestUserName = account;
		checkBinding();
	}

	public void checkBinding() {
		DataHelper helper = new DataHelper(this);
		helper.checkBinding(requestUserName, true, handler, 1);
	}

	public void resetPass() {
		DataHelper helper = new DataHelper(this);
		helper.resetPass(requestUserName, true, handler, 2);

	}

	/**
	 * Spinner adapter over a list of question strings; a null list gives zero items and a null
	 * item.
	 */
	private class MyAdapter extends BaseAdapter {

		private Context context;
		private List<String> list;

		public MyAdapter(Context context, List<String> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return this.list != null ? this.list.size() : 0;
		}

		@Override
		public String getItem(int position) {
			return this.list != null ? this.list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return this.list != null ? position : 0L;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates spinner_item and fills its text view with the item at the given
			// position.
			View view = View.inflate(context, R.layout.spinner_item, null);
			TextView text = (TextView) view.findViewById(R.id.spinner_item_text);
			text.setText(getItem(position));
			return view;
		}

	}
}
