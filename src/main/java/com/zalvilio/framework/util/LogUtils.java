/*
 * Appends LogModel records as CSV rows to one file per day in a "logs" folder under the app's
 * files directory. getInstance must be called first, because it sets the static folder and queue.
 * log queues an entry and starts a thread whose writeLog removes one entry and appends it.
 */
package com.zalvilio.framework.util;

import android.content.Context;

import com.zalvilio.framework.model.LogModel;
import com.csvreader.CsvWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 日志保存工具类
 * <p>
 * 目前使用的是CSV
 */
public class LogUtils {

	private static LogUtils logUtils;
	private static File logFolder = null;
	private static Queue<LogModel> logsQueue = null;
	/**
	 * Used only through checkLogFileIsExist inside synchronized writeLog, so only one thread
	 * formats with it at a time.
	 */
	private DateFormat shortDf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 单例创建日志工具类
	 * @param context 上下文
	 * @return {@link LogUtils} 日志工具类
	 */
	public static synchronized LogUtils getInstance(Context context) {
		if(logUtils == null) {
			logUtils = new LogUtils();
			logFolder = new File(context.getFilesDir(), "logs");
			logsQueue = new LinkedList<LogModel>();
		}
		return logUtils;
	}

	public void log(final LogModel log) {
		synchronized (this) {
			logsQueue.offer(log);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				writeLog();
			}
		}).start();
	}

	protected synchronized void writeLog() {
		// Takes the head of the queue rather than the entry that started this thread. Because
		// offer and poll both hold the instance lock, rows come out in the order log was called.
		LogModel log = logsQueue.poll();
		FileOutputStream fos = null;
		CsvWriter writer = null;
		try {
			File file = checkLogFileIsExist();
			if(file == null) {
				return;
			}
			// Append mode keeps earlier rows already in the same day's file.
			fos = new FileOutputStream(file, true);
			// Rows are comma-separated and encoded as GBK.
			writer = new CsvWriter(fos, ',', Charset.forName("GBK"));
			writer.writeRecord(log.toStringArray());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				writer.close();
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 获取错误堆栈信息
	 * @param e 异常
	 * @param isUseTabs 是否尽可能将错误信息放在一行
	 * @return {@link String} 错误堆栈信息
	 */
	public static String getExceptionStackTrace(Throwable e, boolean isUseTabs) {
		String s = "";
		if (e != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			if (isUseTabs) {
				// Each line feed becomes four spaces, which gives a one-line trace; a null
				// throwable returns the empty string set above.
				s = sw.toString().replaceAll("\\n", "    ");
			} else {
				s = sw.toString();
			}
		}
		return s;
	}
	
	/**
	 * 检查日志文件，不存在则创建
	 * @return {@link File} 当天的日志文件
	 */
	private File checkLogFileIsExist() {
		// 检查目录
		if (!logFolder.exists()) {
			logFolder.mkdirs();
		}
		String dateStr = shortDf.format(new Date());
		// The name is today's date in yyyy-MM-dd form plus ".csv", so a new file begins each day.
		File file = new File(logFolder, dateStr + ".csv");
		if (!file.exists())
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		return file;
	}
}
