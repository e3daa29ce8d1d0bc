package com.zalvilio.framework.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers for reading files bundled in the app's assets.
 */
public class ResourceUtils {
	/**
	 * 读取assets相关文件，返回InputStream
	 * @param context 上下文
	 * @param fileName assets下的文件名
	 * @return {@link InputStream}
	 * @throws IOException
	 */
	public static InputStream openAssetsFile(Context context,String fileName) throws IOException {
		AssetManager assets = context.getAssets();
		// The file name is relative to the assets root. The caller owns and must close the stream.
		return assets.open(fileName);
	}
}
