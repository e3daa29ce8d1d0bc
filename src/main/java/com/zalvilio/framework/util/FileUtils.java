/*
 * Copies a file or stream to a target path, creating missing parent directories first. The
 * directory-plus-name overloads build a full path and pass it to the two-argument overloads, and
 * every copy ends in copyStrem, which closes both streams it is given.
 */
package com.zalvilio.framework.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作工具类
 *
 */
public class FileUtils {
	private static final int BUFFER_SIZE = 1024 * 8;

	public static void copyFile(String sourcePath, String targetDir,
			String targetFileName) throws FileNotFoundException, IOException {
		// A null or empty directory or name is reported as NullPointerException.
		if (TextUtils.isEmpty(targetDir) || TextUtils.isEmpty(targetFileName))
			throw new NullPointerException("targetDir or targetFileName is null.");

		// Adds the separator only when it is missing, so "a/b" and "a/b/" with name "c.txt" both
		// give "a/b/c.txt" where the separator is "/".
		targetDir = (targetDir.endsWith(File.separator)) ? targetDir
				: targetDir + File.separator;

		String targetPath = targetDir + targetFileName;

		copyFile(sourcePath, targetPath);
	}
	
	public static void copyFile(InputStream inputStream, String targetDir,
			String targetFileName) throws FileNotFoundException, IOException {
		if (TextUtils.isEmpty(targetDir) || TextUtils.isEmpty(targetFileName))
			throw new NullPointerException("targetDir or targetFileName is null.");

		targetDir = (targetDir.endsWith(File.separator)) ? targetDir
				: targetDir + File.separator;

		String targetPath = targetDir + targetFileName;

		copyFile(inputStream, targetPath);
	}
	
	/**
	 * Once copyStrem runs, the caller's input stream is closed, so it cannot be read again.
	 */
	public static void copyFile(InputStream inputStream,String targetPath) throws FileNotFoundException, IOException {
		if (TextUtils.isEmpty(targetPath))
			throw new NullPointerException("sourcePath or targetPath is null.");

		File targetFile = new File(targetPath);
			
		if (!targetFile.getParentFile().exists())
			targetFile.getParentFile()
					.mkdirs();

		OutputStream outputStream = new FileOutputStream(targetFile);

		copyStrem(inputStream, outputStream);
	}

	public static void copyFile(String sourcePath, String targetPath)
			throws FileNotFoundException, IOException {
		if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(targetPath))
			throw new NullPointerException("sourcePath or targetPath is null.");

		File sourceFile = new File(sourcePath);
		File targetFile = null;

		if (sourceFile == null || !sourceFile.exists()) {
			throw new FileNotFoundException(sourcePath + " not found.");
		}

		targetFile = new File(targetPath);
		if (!targetFile.getParentFile().exists())
			targetFile.getParentFile()
					.mkdirs();

		InputStream is = new FileInputStream(sourceFile);
		OutputStream os;
		try {
			// If the output file cannot be opened, the input opened above is closed before
			// rethrowing, since copyStrem would otherwise be the only place that closes it.
			os = new FileOutputStream(targetFile);
		} catch (IOException e) {
			is.close();
			throw e;
		}

		copyStrem(is, os);
	}

	public static void copyStrem(InputStream inputStream,
			OutputStream outputStream) throws IOException {
		int len = 0;
		byte[] buf = new byte[BUFFER_SIZE];

		try {
			// Stops when read returns -1 at end of stream, and each pass writes only the len bytes
			// actually read.
			while ((len = inputStream.read(buf)) > 0) {
				outputStream.write(buf, 0, len);
			}

			outputStream.flush();
		} finally {
			// The nested finally still closes the input if closing the output throws.
			try {
				outputStream.close();
			} finally {
				inputStream.close();
			}
		}
	}
}
