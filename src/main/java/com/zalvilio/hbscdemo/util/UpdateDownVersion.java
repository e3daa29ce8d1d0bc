/*
 * Runnable that downloads an APK from downurl into the download folder of external storage and
 * reports the outcome through the Handler. Run it on a worker thread. The handler gets
 * VERSION_MESSAGE_SUCCESS with the file path as obj. It gets VERSION_MESSAGE_ERROR with a retry
 * text when the reported length is not positive or when any exception is thrown. A file with the
 * same name is deleted first, and the finally block releases the connection and both streams on
 * every exit.
 */
package com.zalvilio.hbscdemo.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新下载
 */
public class UpdateDownVersion implements Runnable {
	private String downurl;
	private String filepath;
	private String dir;
	/*** 下载结果监听 */
	private Handler messageHandler;
	private Context context;
	private String tag="DownVersion-->";
	private String packageVer="";
	
	/**
	 * dir and filepath are not set here; run works them out when it starts.
	 */
	public UpdateDownVersion(Context context,String downurl,String packageVer,Handler handler){
		this.context=context;
		this.downurl=downurl;
		this.messageHandler=handler;
		this.packageVer=packageVer;
	}
	
	@Override
	public void run() {

		HttpURLConnection con = null;
		InputStream in = null;
		FileOutputStream outStream = null;
		try {
			dir = Environment.getExternalStorageDirectory().getPath() + "/download";
			// 根据版本号生成下载文件名
			if (downurl.lastIndexOf("/") != -1) {
				// For example, packageVer "2.1" gives <external
				// storage>/download/RemoteEduction_v2.1.apk.
				filepath =dir+ "/RemoteEduction_v"+packageVer+".apk";
			}
			File f=new File(dir);
			if(!f.exists()){
				f.mkdirs();
			}
			File isfile=new File(filepath);
			if(isfile.exists()){
				isfile.delete();
			}
			// 开始下载文件
			URL myurl = new URL(downurl);
			con = (HttpURLConnection) myurl.openConnection();
			int fileSize = con.getContentLength();// 根据响应获取文件大小
			// getContentLength returns -1 when the server sends no length, so responses without
			// Content-Length end here as errors.
			if (fileSize < 0 || fileSize == 0) {
				Message msg = new Message();
				msg.what = MyConstant.VERSION_MESSAGE_ERROR;
				msg.obj="下载失败,请重试!";
				messageHandler.sendMessage(msg);
				return;
			} else {
				File file = new File(filepath);
				outStream = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				in = con.getInputStream();
				int m_count = 0;// 已下载大小
				int bytes = 0;// 一次下的字节数
				// 写到本地文件。
				while ((bytes = in.read(buffer)) > 0) {
					outStream.write(buffer, 0, bytes);
					m_count = m_count + bytes;
					// Checked after every chunk so interrupting the thread stops the copy; this
					// path returns without sending any message.
					if (Thread.currentThread().isInterrupted()) {
						return;
					}
				}
			}
			// Closed here so the file is fully written before its path goes to the handler.
			con.disconnect();
			in.close();
			outStream.close();
			Message msg = new Message();
			msg.what = MyConstant.VERSION_MESSAGE_SUCCESS;
			msg.obj=filepath;
			messageHandler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = MyConstant.VERSION_MESSAGE_ERROR;
			msg.obj="下载失败,请重试!";
			messageHandler.sendMessage(msg);
			e.printStackTrace();
		} finally {// 最后操作
			if (con != null) {
				con.disconnect();
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
