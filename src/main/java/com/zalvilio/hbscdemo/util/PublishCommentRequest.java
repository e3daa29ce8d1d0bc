/*
 * Posts a comment on an appeal (appeal ID, account, comment text and an optional photo) as a
 * multipart HTTP request in an AsyncTask and returns the Base64-decoded JSON reply. onPreExecute
 * optionally shows a progress dialog, doInBackground calls getData, which retries the post until a
 * response is read or the attempt count runs out, and onPostExecute dismisses the dialog and
 * passes the result to a UICallBackDao and/or a Handler. A null result signals no network, missing
 * input, exhausted retries or an undecodable reply.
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

public class PublishCommentRequest extends AsyncTask{
	public static final int UPLOAD_PHOTOS = 0; // 上传图片标识
	public static final int UPLOAD_PERSON_ICON_AND_NAME = 1; // 上传个人头像标识
	private String tag = "RequestDataTask-->";
	/**
	 * Becomes true once a response body has been read completely, which stops the retry loop;
	 * nothing resets it.
	 */
	private boolean isok = false;
	// 数据请求不采用弹框提醒时iSTips 传false
	private boolean iSTips = true;
	private Context context;
	private String requestURL;
	private ProgressDialog progressDlg;
	private UICallBackDao uicallback;
	private Handler messageHandler;
	private UploadMsgBean uploadMsg; // 上传的数据
	private int uploadType; // 图片上传时用来区分上传图片还是更新个人头像
	/**
	 * The uploadType given here selects whether getData builds the multipart body.
	 */
	public PublishCommentRequest(Context context, String url,
			 UploadMsgBean pubmodel, boolean iSTips, Handler messageHandler, int uploadType) {
		this.context = context;
		this.messageHandler = messageHandler;
		this.uploadMsg = pubmodel;
		this.iSTips= iSTips;
		this.requestURL = url;
		this.uploadType = uploadType; // 图片上传时用来区分上传图片还是更新个人头像
	}
	
	/**
	 * uploadType keeps its default 0, equal to UPLOAD_PHOTOS, so requests made through this
	 * constructor always send the multipart body.
	 */
	public PublishCommentRequest(Context context, String url,
			 UploadMsgBean uploadMsg, boolean iSTips, UICallBackDao uicallback) {
		this.context = context;
		this.uicallback = uicallback;
		this.uploadMsg = uploadMsg;
		this.iSTips = iSTips;
		this.requestURL = url;
	}
	public Object getData() {
		JSONObject result = null;
		// 判断是否有可用的网络连接
		if (!AppMethod.isNetworkAvailable(context)) {
			showToast("未找到可用网络");
			if (progressDlg != null)
				progressDlg.dismiss();
			return null;
		}
		if(uploadMsg == null || requestURL == null || "".equals(requestURL))
			return null;
		
	    StringBuffer sb = null;
	    // With connCount starting at 3, attempts happen while it is below REQUEST_TIME - 1, and
	    // reaching REQUEST_TIME - 1 returns null. A REQUEST_TIME of 3 or less skips the loop
	    // entirely.
	    int connCount = 3;
	    BufferedReader br = null;
	    while(!isok && connCount<MyConstant.REQUEST_TIME){
	    	// 如果连接三次失败,则返回服务器超时
			if (connCount == MyConstant.REQUEST_TIME - 1) {
				showToast("");
				if (progressDlg != null)
					progressDlg.dismiss();
				return null;
			}
			try {
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						MyConstant.CONNECT_TIMEOUT);
				HttpConnectionParams.setSoTimeout(httpParameters,
						MyConstant.TIMEOUT_SOCKET);
				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

				HttpPost httpPost = new HttpPost(ServerAddress.resolve(requestURL));
				// For any other uploadType the POST is sent with no entity, so none of the fields
				// below reach the server.
				if(uploadType == UPLOAD_PHOTOS){ // 上传图片时
					MultipartEntity reqEntity = new MultipartEntity();
	
					if(uploadMsg.getImg() != null){
						// The image goes through UploadSizeUtil.zoomFile with 300 before being
						// attached as PHOTO_IMG, and the part is omitted when getImg returns null.
						File file = UploadSizeUtil.zoomFile(context, uploadMsg.getImg(), 300);
						FileBody fbody = new FileBody(file);
						reqEntity.addPart("PHOTO_IMG", fbody);
					}
					// Each field is Base64-encoded from its platform-default bytes; a null appeal
					// ID, login name or content throws inside the try and counts as a failed
					// attempt.
					StringBody appealId = new StringBody(new String(Base64.encode(uploadMsg.getAppealId().getBytes())));
					StringBody loginName = new StringBody(new String(Base64.encode(uploadMsg.getLoginName().getBytes())));
					StringBody content = new StringBody(new String(Base64.encode(uploadMsg.getContent().getBytes())));
	
					reqEntity.addPart("APPEAL_ID", appealId);//诉求id
					reqEntity.addPart("ACCOUNT", loginName);//账号
					reqEntity.addPart("COMMENT_DETAIL", content);//评论内容
		
					httpPost.setEntity(reqEntity);
				
				}

				HttpResponse response = httpClient.execute(httpPost);
				
				HttpEntity resEntity = response.getEntity();
				Log.i(tag,
						"HttpEntity--->" + resEntity);
				// The reply is read as UTF-8 and its lines are concatenated without separators so
				// the Base64 text decodes as one block.
				br = new BufferedReader(new InputStreamReader(
						resEntity.getContent(), "UTF-8"));
				sb = new StringBuffer();
				String line = br.readLine();
				while (line != null) {
					sb.append(line);
					line = br.readLine();
				}
				br.close();
				br = null;
				isok = true;
				
			} catch (Exception e) {
				e.printStackTrace();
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
		if(isok && !"".equals(sb) && sb != null){
			String resulttamp = sb.toString();
			try {
				byte[] c = resulttamp.getBytes("UTF-8");
				// The server wraps its JSON in Base64; decoding or parsing errors give a null
				// result instead of a half-built object.
				byte[] k = Base64.decode(c);
				resulttamp = new String(k);
				result = new JSONObject(resulttamp);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			Log.i("", result+"");
		}
		return result;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		// 数据请求不采用弹框提醒时iSTips传false
		if (iSTips) {
			// The dialog can be dismissed by the user, but no cancel listener stops the task.
			progressDlg = new ProgressDialog(context);
			progressDlg.setMessage("");
			progressDlg.setCancelable(true);
			progressDlg.show();
		}
	}

	protected Object doInBackground(Object... params) {
		return getData();
	}

	protected void onPostExecute(Object result) {
		// 数据请求不采用弹框提醒时iSTips传false
		if (iSTips) {
			// Safe to dismiss only because iSTips also caused onPreExecute to create the dialog.
			progressDlg.dismiss();
		}
		
		// 判断回调的callBackDao是否为空
		
	    
		if (uicallback != null) {
			uicallback.callBack(result);
			
		} 
		if(messageHandler!=null){
			 Message msg = new Message();
				msg.obj = result;
				// Always 1, the value of UPLOAD_PERSON_ICON_AND_NAME, whatever uploadType was
				// passed to the constructor.
				msg.what = 1;
				messageHandler.sendMessage(msg);
		}
	}

	private void showToast(String meg) {
	}
}
