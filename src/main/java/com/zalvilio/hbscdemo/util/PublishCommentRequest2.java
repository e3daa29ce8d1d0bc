/*
 * Publishes a comment, optionally with a photo, as a multipart POST on a background thread and
 * hands the decoded JSON reply back to the caller. onPreExecute shows a progress dialog when tips
 * are on, doInBackground runs getData, and onPostExecute dismisses that dialog and delivers the
 * result to whichever of the callback or handler was supplied. getData retries the POST in a
 * counted loop, then Base64-decodes the whole reply and parses it as a JSONObject, yielding null
 * on any failure. The dialog, the isok flag and the upload bean are instance state shared by these
 * steps, and an AsyncTask runs only once.
 */
package com.zalvilio.hbscdemo.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalvilio.hbscdemo.bean.UploadMsgBean2;

import java.io.BufferedReader;
import java.io.File;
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

public class PublishCommentRequest2 extends AsyncTask {

	/**
	 * Values for uploadType; only UPLOAD_PHOTOS makes getData build a request body.
	 */
	public static final int UPLOAD_PHOTOS = 0;
	public static final int UPLOAD_PERSON_ICON_AND_NAME = 1;


	private Context context;
	private ProgressDialog progressDlg;
	private String tag = "RequestDataTask-->";
	/**
	 * Set once an attempt reads a full reply; it ends the retry loop and gates parsing, and
	 * nothing resets it.
	 */
	private boolean isok = false;
	private boolean iSTips = true;
	private Handler messageHandler;

	private UICallBackDao uicallback;

	private String requestURL;

	private UploadMsgBean2 uploadMsg;
	
	private int uploadType;
	
	/**
	 * Handler-based constructor: the result arrives as a Message with what = 1 and the JSONObject
	 * or null in obj.
	 */
	public PublishCommentRequest2(Context context, String requestURL,
			UploadMsgBean2 uploadMsg, boolean iSTips, Handler messageHandler,int uploadType) {
		this.context = context;
		this.messageHandler = messageHandler;
		this.uploadMsg = uploadMsg;
		this.iSTips = iSTips;
		this.requestURL = requestURL;
		this.uploadType = uploadType;
	}

	/**
	 * Callback-based constructor; uploadType keeps its default 0, which equals UPLOAD_PHOTOS, so
	 * the multipart body is still built.
	 */
	public PublishCommentRequest2(Context context, String requestURL,
			UploadMsgBean2 uploadMsg, boolean iSTips, UICallBackDao uicallback) {
		this.context = context;
		this.uicallback = uicallback;
		this.uploadMsg = uploadMsg;
		this.iSTips = iSTips;
		this.requestURL = requestURL;

	}

	/**
	 * Runs on the worker thread and returns the parsed JSONObject, or null when there is no
	 * network, the bean or URL is missing, every attempt fails, or the reply cannot be decoded.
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
		// Attempts run with connCount from 3 up to REQUEST_TIME - 2, and reaching REQUEST_TIME - 1
		// returns null; with REQUEST_TIME 6, for example, attempts happen at 3 and 4 and the pass
		// at 5 gives up.
		int connCount = 3;
		while (!isok && connCount < MyConstant.REQUEST_TIME) {

			if (connCount == MyConstant.REQUEST_TIME - 1) {
				showToast("请求超时");
				if (progressDlg != null) {
					progressDlg.dismiss();
				}
				return result;
			}
			try {

				final HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						MyConstant.CONNECT_TIMEOUT);
				HttpConnectionParams.setSoTimeout(httpParameters,
						MyConstant.TIMEOUT_SOCKET);

				DefaultHttpClient client = new DefaultHttpClient(httpParameters);

				final HttpPost request = new HttpPost(ServerAddress.resolve(requestURL));

				MultipartEntity reqEntity ;

				if(uploadType == UPLOAD_PHOTOS){
					
					reqEntity = new MultipartEntity();

					if(uploadMsg.getImg()!=null){
						
						// The photo is optional; when present it goes through
						// UploadSizeUtil.zoomFile before being attached as PHOTO_IMG.
						File img = UploadSizeUtil.zoomFile(context, uploadMsg.getImg(),300);
						FileBody body = new FileBody(img);
						reqEntity.addPart("PHOTO_IMG",body);
					}
			
					// Title, group name and detail are Base64-encoded while the ids and account go
					// as plain text; none of these getters is null-checked, so a null value throws
					// inside the try and counts as a failed attempt.
					StringBody iCMCommentContentId = new StringBody(new String(uploadMsg.getCommentContentId().getBytes()));
					StringBody iCMCommentContentTitle = new StringBody(new String(Base64.encode(uploadMsg.getCommentContentTitle().getBytes())));
					StringBody iCMCommmentColumnCode = new StringBody(new String(uploadMsg.getCommmentColumnCode().getBytes()));
					StringBody iCMGroupId = new StringBody(new String(uploadMsg.getGroupId().getBytes()));
					StringBody iCMGroupName = new StringBody(new String(Base64.encode(uploadMsg.getGroupName().getBytes())));
					StringBody iCMCommentDetail = new StringBody(new String(Base64.encode(uploadMsg.getCommentDetail().getBytes())));
					StringBody iCMItvAccount = new StringBody(new String(uploadMsg.getItvAccount().getBytes()));



					reqEntity.addPart("COMMENT_CONTENT_ID", iCMCommentContentId);
					reqEntity.addPart("COMMENT_CONTENT_TITLE", iCMCommentContentTitle);
					reqEntity.addPart("COMMENT_COLUMN_CODE", iCMCommmentColumnCode);
					reqEntity.addPart("GROUP_ID", iCMGroupId);
					reqEntity.addPart("GROUP_NAME", iCMGroupName);
					reqEntity.addPart("COMMENT_DETAIL", iCMCommentDetail);
					reqEntity.addPart("ITVACCOUNT", iCMItvAccount);
					
					request.setEntity(reqEntity);
					
				}

				HttpResponse resp = client.execute(request);
				HttpEntity entity = resp.getEntity();

				Log.i(tag, "HttpEntity--->" + entity);
				// The reply is read as UTF-8 and its lines are joined with no separators, so the
				// Base64 text is decoded as one continuous string.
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
				// The joined body is passed through Base64.decode before JSON parsing; a malformed
				// payload or non-JSON text returns null instead of throwing.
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
			progressDlg = new ProgressDialog(context);
			progressDlg.setMessage("正在发表...");
			progressDlg.setCancelable(true);
			progressDlg.show();
		}
	}

	private void showToast(String mesg) {

	}

}
