/*
 * Sends a registration form as a multipart POST on a background thread and returns the server's
 * JSON reply through a Handler. The constructor stores each field wrapped in single quotes, and
 * getData Base64-encodes those quoted values into named parts, retries the POST in a counted loop,
 * then Base64-decodes and parses the reply. onPreExecute and onPostExecute show and dismiss a
 * progress dialog around that work when tips are enabled.
 */
package com.zalvilio.hbscdemo.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalvilio.hbscdemo.bean.UploadMsgBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class RegisterRequest extends AsyncTask {

	/**
	 * Message.what set in onPostExecute so the receiving Handler can tell a registration reply
	 * from other messages.
	 */
	public static final int SUBMIT = 1234;


	private Context context;
	private ProgressDialog progressDlg;
	private String tag = "RegisterRequest-->";
	private boolean isok = false;
	private boolean iSTips = true;
	private Handler messageHandler;

	private UICallBackDao uicallback;

	private String requestURL;

	private String districtID;
	private String groupID;
	private String phone;
	private String password;
	private String code;


	private UploadMsgBean uploadMsg;

	/**
	 * Each value is quoted before storing, so a districtID of 42 is held as '42', and it is this
	 * quoted form that getData encodes and sends.
	 */
	public RegisterRequest(Context context, String requestURL,
			String districtID,String groupID,String phone,String password,String code
			, boolean iSTips, Handler messageHandler) {
		this.context = context;
		this.messageHandler = messageHandler;
		this.iSTips = iSTips;
		this.requestURL = requestURL;
		

		this.districtID = "'"+districtID+"'";
		this.groupID = "'"+groupID+"'";
		this.phone = "'"+phone+"'";
		this.password = "'"+password+"'";
		this.code = "'"+code+"'";
	

	}


	/**
	 * Returns the parsed JSONObject, or null when there is no network, the URL is empty, the
	 * attempts run out, or decoding or parsing fails.
	 */
	public Object getData() {
		JSONObject result = null;

		if (!AppMethod.isNetworkAvailable(context)) {
			showToast("未找到可用网络");
			if (progressDlg != null) {
				progressDlg.dismiss();
			}
			return result;
		}

		if (requestURL == null || "".equals(requestURL)) {
			return result;
		}

		StringBuffer response = null;
		BufferedReader br = null;
		// Attempts run for connCount from 3 through REQUEST_TIME - 2, and the pass that reaches
		// REQUEST_TIME - 1 returns null, so with REQUEST_TIME at 4 or less no request is sent at
		// all.
		int connCount = 3;
		while (!isok && connCount < MyConstant.REQUEST_TIME) {

			if (connCount == MyConstant.REQUEST_TIME - 1) {
				showToast("请求超时");
				if (progressDlg != null) {
					progressDlg.dismiss();
				}
				return result;
			}
			DefaultHttpClient client = null;
			try {

				final HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						MyConstant.CONNECT_TIMEOUT);
				HttpConnectionParams.setSoTimeout(httpParameters,
						MyConstant.TIMEOUT_SOCKET);

				// A new client is built for every attempt and shut down in finally, so no
				// connections carry over between retries.
				client = new DefaultHttpClient(httpParameters);

				final HttpPost request = new HttpPost(ServerAddress.resolve(requestURL));

				MultipartEntity reqEntity ;
				

				
				
				// All five values, quotes included, are Base64-encoded, and the server receives
				// them under the part names set below.
				StringBody tdistrictID = new StringBody(new String(Base64.encode(districtID.getBytes())));
				StringBody tgroupID = new StringBody(new String(Base64.encode(groupID.getBytes())));
				StringBody tphone= new StringBody(new String(Base64.encode(phone.getBytes())));
				StringBody tpassword = new StringBody(new String(Base64.encode(password.getBytes())));
				StringBody tcode = new StringBody(new String(Base64.encode(code.getBytes())));


				reqEntity = new MultipartEntity();
				reqEntity.addPart("DISTRICT_ID", tdistrictID);
				reqEntity.addPart("GROUP_ID", tgroupID);
				reqEntity.addPart("ACCOUNT_MOBILE", tphone);
				reqEntity.addPart("ACCOUNT_PASSWORD", tpassword);
				reqEntity.addPart("VERIFY_CODE", tcode);

				Log.i("mcm", "tdistrictID="+districtID+"=tgroupID="+groupID+
						"=tphone="+phone+
						"=tcode="+code);

				request.setEntity(reqEntity);
				HttpResponse resp = client.execute(request);
				HttpEntity entity = resp.getEntity();

				Log.i(tag, "HttpEntity--->" + entity);
				br = new BufferedReader(new InputStreamReader(
						entity.getContent(), "UTF-8"));
				response = new StringBuffer();
				String txt = br.readLine();

				while (txt != null) {
					response.append(txt);
					txt = br.readLine();
				}

				br.close();
				br = null;
				isok = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// Shutdown runs whether the attempt succeeded or threw, before the reader is
				// closed.
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
				if (br != null) {
					try {
						br.close();
						br = null;
					} catch (IOException e) {
						e.printStackTrace();

					}
				}
			}

			connCount++;
		}

		String response_tamp;

		if (isok && !"".equals(response) && response != null) {
			try {
				Log.i("mcm", "result.toString()="+response.toString());
				// The reply body is Base64 text that is decoded before being parsed as JSON; any
				// failure here returns null.
				response_tamp =new String(Base64.decode(response.toString().getBytes("UTF-8")));
				result = new JSONObject(response_tamp);

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			Log.i("wxz", result + "");

			return result;
		}

		return null;
	}
	@Override
	protected Object doInBackground(Object... params) {
		return getData();
	}
	@Override
	protected void onPostExecute(Object result) {
		if (iSTips) {
			progressDlg.dismiss();

		}

		// No constructor here sets uicallback, so the result is delivered only through
		// messageHandler, and only when one was given.
		if (uicallback != null) {
			uicallback.callBack(result);
		}

		if (messageHandler != null) {
			Message msg = new Message();
			msg.obj = result;
			msg.what = SUBMIT;
			messageHandler.sendMessage(msg);
		}

	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (iSTips) {
			progressDlg = new ProgressDialog(context);
			progressDlg.setMessage("正在发表...");
			progressDlg.setCancelable(true);
			progressDlg.show();
		}
	}

	private void showToast(String mesg) {

	}
}
