/*
 * Posts a question with its images as a multipart form on a background thread and hands the parsed
 * reply back through a Handler. onPreExecute shows a progress dialog on the UI thread.
 * doInBackground runs getData, which checks the network, builds the form, retries the request and
 * Base64-decodes the reply into a JSONObject. onPostExecute closes the dialog and sends that
 * object, or null on any failure, as a Message with what ASK_QUESTION.
 */
package com.zalvilio.hbscdemo.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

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

/**
 * 互动答疑，上传图片、提交问题AsyncTask
 */
public class AskQuestionRequest extends AsyncTask{

	private String requestURL;
	private Handler messageHandler; 
	private Context context;
	private String tag="AskQuestionRequest-->";
	private ProgressDialog progressDlg; 
	/**
	 * Set once a full reply has been read, which also ends the retry loop in getData.
	 */
	private boolean isok = false;
	private boolean iSTips = true;
	public static final int ASK_QUESTION = 0x7d2;
	private String account;
	private String accessKey;
	private String title;
	private String descript;
	private int columnEpgShow;
	private int columnWebShow;
	private int columnWapShow;
	private List<String> imgPaths;
	
	public AskQuestionRequest(Context context,Handler messageHandler,String requestURL,String account,
			String accessKey,String title,String descript,int columnEpgShow,
			int columnWebShow,int columnWapShow,List<String> imgPaths){
		this.context = context;
		this.requestURL = requestURL;
		this.messageHandler = messageHandler;
		this.account=account;
		this.accessKey=accessKey;
		this.title=title;
		this.descript=descript;
		this.columnEpgShow=columnEpgShow;
		this.columnWebShow=columnWebShow;
		this.columnWapShow=columnWapShow;
		this.imgPaths = imgPaths;
	}
	
	/**
	 * Returns the parsed reply, or null if the network is unavailable, the URL is null or empty,
	 * every attempt fails, or the reply is not Base64-encoded JSON.
	 */
	public Object getData(){
		JSONObject jsObject = null;
		BufferedReader reader = null;
		
		// 首先要判断网络，是否存在
		if(!AppMethod.isNetworkAvailable(context)){
			showToast("未找到可用网络");
			if(progressDlg!=null){
				progressDlg.dismiss();
			}
			return null;
		}
		
		if(requestURL == null || "".equals(requestURL)){
			return null;
		}
		
		// Attempts run while connCount is below REQUEST_TIME, and reaching REQUEST_TIME-1 gives up
		// before trying. With a REQUEST_TIME of 6, requests are tried at counts 3 and 4 and the
		// loop stops at 5. With a REQUEST_TIME of 4 or less, no request is made and null is
		// returned.
		int connCount = 3;
		StringBuffer buffer = null;
		
		while(!isok&&connCount<MyConstant.REQUEST_TIME){
			if(connCount==MyConstant.REQUEST_TIME-1){
				showToast("请求超时");
				if(progressDlg!=null){
					progressDlg.dismiss();
				}
				return null;
			}
			
			try{
				
				// Each attempt builds a new client, request and form, so the images are shrunk
				// again on every retry.
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, MyConstant.CONNECT_TIMEOUT);
				HttpConnectionParams.setSoTimeout(httpParameters, MyConstant.TIMEOUT_SOCKET);
				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				
				HttpPost httpPost = new HttpPost(ServerAddress.resolve(requestURL));
				
				MultipartEntity reqEntity = new MultipartEntity();
				
				for (String i : imgPaths) {
					Log.i("mcm", "图片的位置=="+i);
				}
				
				// Part names follow list positions, so a missing file leaves a gap: if only the
				// second path exists, the form has IMG_2 and no IMG_1.
				for (int i = 0; i < imgPaths.size(); i++) {
						Log.i("mcm", "有图有真相  真相数量"+imgPaths.size());
						File file1 = new File(imgPaths.get(i));
						if(file1.exists()) {
							//修改上传图片的大小
							  file1= UploadSizeUtil.zoomFile(context,file1, 250);
							  FileBody fileBody = new FileBody(file1);
							  reqEntity.addPart("IMG_"+(i+1),fileBody);
						}
				}
				
				
				StringBody Account = new StringBody(account);
			    StringBody AccessKey = new StringBody(accessKey);
			    
			    //标题和描述以BASE64编码后转成StringBody上传
			    StringBody Title = new StringBody(new String(Base64.encode(title.getBytes())));
			    StringBody Description = new StringBody(new String(Base64.encode(descript.getBytes())));
			    StringBody EpgShow = new StringBody(String.valueOf(columnEpgShow));
			    StringBody WebShow= new StringBody(String.valueOf(columnWebShow));
			    
			    StringBody WapShow= new StringBody(String.valueOf(columnWapShow));
			    
			    
			    
			   
			    reqEntity.addPart("ACCOUNT",Account);
			    reqEntity.addPart("ACCESS_KEY", AccessKey);
			    reqEntity.addPart("TITLE", Title);
			    reqEntity.addPart("DESCRIPTION", Description);
			    reqEntity.addPart("EPG_SHOW", EpgShow);
			    reqEntity.addPart("WEB_SHOW", WebShow);
			    reqEntity.addPart("WAP_SHOW", WapShow);
			   
			    
			    
			    Log.i(tag,"mcm"+reqEntity.toString());
			    
				httpPost.setEntity(reqEntity);
				
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resultEntity = response.getEntity();
				
				Log.i(tag, "HttpEntity--->" + resultEntity);
				// Lines are joined without their line breaks before the whole text is
				// Base64-decoded below.
				reader = new BufferedReader(new InputStreamReader(resultEntity.getContent(),"UTF-8"));
				buffer = new StringBuffer();
				String line = reader.readLine();
				while(line != null){
					buffer.append(line);
					line = reader.readLine();
				}
				reader.close();
				reader = null;
				// Reached only when the whole reply was read; an exception leaves isok false and
				// the loop tries again.
				isok = true;
			}catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(reader != null){
					try {
						reader.close();
						reader = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			connCount++;
		}
		
		if (isok && !"".equals(buffer) && buffer != null) {
			try {
				// The reply body is Base64 text whose decoded form must be a JSON object; a decode
				// or parse error returns null.
				String resulttamp = new String(Base64.decode(buffer.toString().getBytes("UTF-8")));
				jsObject = new JSONObject(resulttamp);
			}catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			Log.i("wxz", jsObject+"");
		}
		
		return jsObject;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		return getData();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// The dialog was created in onPreExecute under the same flag.
		if(iSTips){
			progressDlg.dismiss();
		}
		
		if(messageHandler!=null){
			 Message msg = new Message();
			 msg.obj = result;
			 msg.what = ASK_QUESTION;
			 messageHandler.sendMessage(msg);
		}
		
		 
		
	
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// Runs on the UI thread before doInBackground, which is why the dialog is created here and
		// not in getData.
		if (iSTips) {
			progressDlg = new ProgressDialog(context);
			progressDlg.setMessage("正在发布...");
			progressDlg.setCancelable(true);
			progressDlg.show();
		}
	}
	
	
	private void showToast(String mesg) {
	}
}
