/*
 * Uploads a photo with its album and account details as a multipart POST on a background thread
 * and returns the server's JSON reply. The caller gets the result either through a UICallBackDao
 * or as a Handler message with what = 1, depending on the constructor used. getData retries the
 * POST in a counted loop with a fresh client each time, then Base64-decodes the whole reply and
 * parses it into a JSONObject, yielding null on any failure. A progress dialog brackets the work
 * when tips are enabled.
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
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class RequestWithImgDao extends AsyncTask {

	/**
	 * Values for uploadType; only UPLOAD_PHOTOS attaches a body in getData.
	 */
	public static final int UPLOAD_PHOTOS = 0;
	public static final int UPLOAD_PERSON_ICON_AND_NAME = 1;


	private Context context;
	private ProgressDialog progressDlg;
	private String tag = "RequestDataTask-->";
	private boolean isok = false;
	private boolean iSTips = true;
	private Handler messageHandler;

	private UICallBackDao uicallback;

	private String requestURL;

	private UploadMsgBean uploadMsg;
	
	private int uploadType;
	
	public RequestWithImgDao(Context context, String requestURL,
			UploadMsgBean uploadMsg, boolean iSTips, Handler messageHandler,int uploadType) {
		this.context = context;
		this.messageHandler = messageHandler;
		this.uploadMsg = uploadMsg;
		this.iSTips = iSTips;
		this.requestURL = requestURL;
		this.uploadType = uploadType;
	}

	/**
	 * uploadType keeps its default 0, equal to UPLOAD_PHOTOS, so callback-based tasks still send
	 * the photo parts.
	 */
	public RequestWithImgDao(Context context, String requestURL,
			UploadMsgBean uploadMsg, boolean iSTips, UICallBackDao uicallback) {
		this.context = context;
		this.uicallback = uicallback;
		this.uploadMsg = uploadMsg;
		this.iSTips = iSTips;
		this.requestURL = requestURL;

	}


	/**
	 * Returns a JSONObject or null; null also comes back early when the network check fails or the
	 * bean or URL is missing.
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

		if (uploadMsg == null || requestURL == null || "".equals(requestURL)) {
			return result;
		}

		StringBuffer response = null;
		BufferedReader br = null;
		// connCount starts at 3 and attempts run only while it is below REQUEST_TIME - 1; if
		// REQUEST_TIME were 7, attempts happen at 3, 4 and 5 and the pass at 6 returns null.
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

				client = new DefaultHttpClient(httpParameters);

				final HttpPost request = new HttpPost(ServerAddress.resolve(requestURL));

				MultipartEntity reqEntity ;

				if(uploadType == UPLOAD_PHOTOS){
					// These values are sent as plain StringBody text with no Base64 encoding, and
					// the image file is attached without resizing.
					FileBody body = new FileBody(uploadMsg.getImg());
					StringBody albumId = new StringBody(uploadMsg.getAlbumId());
					StringBody itvAccountId = new StringBody(uploadMsg.getItvAccountId());
					StringBody loginName= new StringBody(uploadMsg.getLoginName());

					reqEntity = new MultipartEntity();
					reqEntity.addPart("PHOTO_IMG",body);
					reqEntity.addPart("ALBUM_ID", albumId);
					reqEntity.addPart("ITV_ACCOUNT_ID", itvAccountId);
					reqEntity.addPart("LOGIN_NAME", loginName);

					request.setEntity(reqEntity);
				}

				// Any exception from building the parts or from the call is caught below, and the
				// loop retries until the count runs out.
				HttpResponse resp = client.execute(request);
				HttpEntity entity = resp.getEntity();

				Log.i(tag, "HttpEntity--->" + entity);
				br = new BufferedReader(new InputStreamReader(
						entity.getContent(), "UTF-8"));
				response = new StringBuffer();
				String txt = br.readLine();

				// Lines are joined without separators so the Base64 reply is decoded as one
				// continuous string.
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
				// The client is shut down after every attempt, succeeded or failed, since the next
				// pass builds a new one.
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
				Log.i("msg4","result.toStrign:"+response.toString());
				response_tamp =new String(Base64.decode(response.toString().getBytes("UTF-8")));
				result = new JSONObject(response_tamp);

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			Log.i(tag, "result==" + result);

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

		// Each constructor sets only one of the two delivery routes, so a task reports its result
		// exactly one way.
		if (uicallback != null) {
			uicallback.callBack(result);
		}

		if (messageHandler != null) {
			Message msg = new Message();
			msg.obj = result;
			msg.what = 1;
			messageHandler.sendMessage(msg);
		}

	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (iSTips) {
			// Created only when iSTips is true, which is why onPostExecute dismisses it under the
			// same condition.
			progressDlg = new ProgressDialog(context);
			progressDlg.setMessage("正在上传照片...");
			progressDlg.setCancelable(true);
			progressDlg.show();
		}
	}

	private void showToast(String mesg) {


	}

}
