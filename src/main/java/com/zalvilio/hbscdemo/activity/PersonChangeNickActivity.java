/*
 * Lets the user change their nickname. The confirm button checks that the text is 2 to 10
 * characters long and posts LOGIN_NAME and ACCOUNT_NAME as JSON. On Status "200" it stores the new
 * name locally, returns RESULT_OK and closes. Cancel returns RESULT_CANCELED. The login name is
 * read once in initViews and reused for every request.
 */
package com.zalvilio.hbscdemo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscycdemo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonChangeNickActivity extends BaseActivity implements View.OnClickListener {
	private Button qd;
	private Button qx;
	private EditText newp;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qd://确定按钮
			
			// Final so the response handler below can store the same text it sent.
			final String na=newp.getText().toString();
			
			if ("".equals(na)) {
				
				  Toast.makeText(this, "请填写您要修改的昵称",Toast.LENGTH_SHORT).show();
				
			} 
			else if((na.length()<2)||(na.length()>10)){
				
				  Toast.makeText(this, "新昵称长度必须在2到10个字符之间，请重新填写",Toast.LENGTH_SHORT).show();
				
			}
			else{
				
				if (!na.equals("")) {
					// A new handler is built for each request; HttpUtil's last argument, 1, is the
					// code the msg.what == 1 branch expects.
					HttpUtil util=new HttpUtil(this, requestData(loginName, na),"http://203.0.113.10:8082/hbif/loginAction!modifyAccountName.action", true,new Handler() {
						public void handleMessage(android.os.Message msg) {
							if (msg.what==1) {
								String back=(String) msg.obj;
								// A null body on a normal reply is reported as a connection error.
								if (back==null) {
									showInfo("服务器连接错误，请稍后重试");
									return;
								}
								try {
									JSONObject j=new JSONObject(back);
									// optString turns a numeric Status of 200 into "200" as well,
									// so either JSON form counts as success.
									if ("200".equals(j.optString("Status"))) {
										showInfo("修改昵称成功");
										
										// Stores the accepted nickname through ShareUtil under
										// "ACCOUNT_NAME" before the result is set and the screen
										// closes.
										ShareUtil.saveString(PersonChangeNickActivity.this, na, "ACCOUNT_NAME");
										PersonChangeNickActivity.this.setResult(RESULT_OK);
										finish();
									}
									else {
										showInfo("修改昵称失败，请重新稍后重试");
									}
								} catch (Exception e) {
									e.printStackTrace();
									showInfo("服务器连接错误，请稍后重试");
								}
							}
							else if (msg.what==MyConstant.TIMEOUT||msg.what==MyConstant.ERROR) {
								showInfo("服务器连接超时，请稍后重试");
							}
						};
					},1);
					util.execute();
				}
				
				else {
					   showInfo("昵称不能为空");
			 }
				
				}
			
			break;
		case R.id.qx://取消按钮
			setResult(RESULT_CANCELED);
			finish();
			break;

		default:
			break;
		}
	}
	protected void showInfo(String content) {
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}
	private String requestData(String loginName, String accountName) {
		JSONObject js = new JSONObject();
		try {
			js.put("LOGIN_NAME", loginName);
			js.put("ACCOUNT_NAME", accountName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js.toString();
	}
	private String loginName;
	@Override
	public String getPageTitle() {
		return "修改昵称";
	}

	@Override
	public void doWork() {
		onLoaded();
	}

	@Override
	public int getContentRes() {
		return R.layout.person_newnick_activity;
	}

	@Override
	protected void onPrepare() {
		
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initViews() {
		// Read once when the views are set up; every confirm in this screen sends this value as
		// LOGIN_NAME.
		loginName = ShareUtil.getString(this, "","ACCOUNT");
		qd = (Button) findViewById(R.id.qd);
		qd.setOnClickListener(this);
		qx = (Button) findViewById(R.id.qx);
		qx.setOnClickListener(this);
		newp = (EditText) findViewById(R.id.newp);
	}

}
