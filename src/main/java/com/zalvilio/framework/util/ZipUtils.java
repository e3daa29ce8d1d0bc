/*
 * Zips files and folders into one archive and extracts archives into a directory, with an optional
 * prefix on extracted names. zip first flattens its inputs through list into a map of entry path
 * to file, then streams each file into its own entry. unZip decodes names as GBK, skips entries
 * that resolve outside the root, and copies the others through FileUtils.copyStrem.
 */
package com.zalvilio.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.compress.archivers.zip.ZipFile;

public class ZipUtils {
	/**
	 * ZIP压缩
	 * @param files 多个文件/文件夹
	 * @param out 输出zip文件
	 */
	public static void zip(File[] files,File out) {
		if(files == null || files.length <= 0) {
			return;
		}
		// Entry order in the archive does not follow input order, and when two inputs give the
		// same path only the last file is kept.
		Map<String, File> map = new HashMap<String, File>();
		for(File f:files) {
			list(f, null, map);
		}
		// Inputs holding only empty folders leave the map empty, so no zip file is created.
		if(map.isEmpty()) {
			return;
		}
		try (ZipArchiveOutputStream zaos = new ZipArchiveOutputStream(out)) {
			for(Map.Entry<String, File> entry:map.entrySet()) {
				File file = entry.getValue();
				ZipArchiveEntry zae = new ZipArchiveEntry(file,entry.getKey());
				zaos.putArchiveEntry(zae);
				try (InputStream is = new FileInputStream(file)) {
					byte[] buffer = new byte[8192];
					int length;
					while((length = is.read(buffer))>0) {
						zaos.write(buffer, 0, length);
					}
				}
				zaos.closeArchiveEntry();
			}
			zaos.finish();
			zaos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解压zip
	 * @param zip zip文件
	 * @param root 解压目录
	 */
	public static void unZip(File zip,String root) {
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(zip,"GBK");
			// 解压目录的规范路径，用于防止条目写到目录之外
			String rootPath = new File(root, "").getCanonicalPath();
			// The trailing separator stops a sibling such as "/data/out2/x" from passing the
			// prefix test for the root "/data/out".
			if(!rootPath.endsWith(File.separator)) {
				rootPath = rootPath + File.separator;
			}
			Enumeration<ZipArchiveEntry> e = zipFile.getEntries();
			while(e.hasMoreElements()) {
				ZipArchiveEntry zipEntry = e.nextElement();
				File zFile = new File(root,zipEntry.getName());
				// These entries are skipped without notice, and extraction continues with the next
				// entry.
				if(!zFile.getCanonicalPath().startsWith(rootPath)) {
					continue;
				}
				if(zipEntry.isDirectory()) {
					if(!zFile.exists()) {
						zFile.mkdirs();
					}
				} else {
					if(!zFile.getParentFile().exists()) {
						zFile.getParentFile().mkdirs();
					}
					FileOutputStream fos = new FileOutputStream(zFile);
					InputStream is = zipFile.getInputStream(zipEntry);
					// copyStrem closes both streams after each entry.
					FileUtils.copyStrem(is, fos);
				}
			}
		} catch (Exception e) {
			// The first failure ends extraction, and files already written stay on disk.
			e.printStackTrace();
		} finally {
			ZipFile.closeQuietly(zipFile);
		}
	}
	
	/**
	 * 解压zip
	 * @param zip zip文件
	 * @param root 解压目录
	 * @param prefix 解压后文件名前缀
	 */
	public static void unZip(File zip,String root,String prefix) {
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(zip,"GBK");
			// 解压目录的规范路径，用于防止条目写到目录之外
			String rootPath = new File(root, "").getCanonicalPath();
			if(!rootPath.endsWith(File.separator)) {
				rootPath = rootPath + File.separator;
			}
			Enumeration<ZipArchiveEntry> e = zipFile.getEntries();
			while(e.hasMoreElements()) {
				ZipArchiveEntry zipEntry = e.nextElement();
				// The prefix goes onto the whole entry name, so "dir/a.txt" with prefix "p_"
				// becomes "p_dir/a.txt"; only the first path part is renamed.
				File zFile = new File(root,prefix + zipEntry.getName());
				if(!zFile.getCanonicalPath().startsWith(rootPath)) {
					continue;
				}
				if(zipEntry.isDirectory()) {
					if(!zFile.exists()) {
						zFile.mkdirs();
					}
				} else {
					if(!zFile.getParentFile().exists()) {
						zFile.getParentFile().mkdirs();
					}
					FileOutputStream fos = new FileOutputStream(zFile);
					InputStream is = zipFile.getInputStream(zipEntry);
					FileUtils.copyStrem(is, fos);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ZipFile.closeQuietly(zipFile);
		}
	}

	private static void list(File f,String parent,Map<String, File> map) {
		String name = f.getName();
		if(parent != null) {
			// Nested names are joined with "/" whatever the platform separator is, so a folder
			// "logs" holding "a.csv" gives the entry "logs/a.csv". Top-level items use just their
			// own name.
			name = parent + "/"+ name;
		}
		if(f.isFile()) {
			map.put(name, f);
		} else if(f.isDirectory()) {
			for(File file:f.listFiles()) {
				list(file, name, map);
			}
		}
	}
}
