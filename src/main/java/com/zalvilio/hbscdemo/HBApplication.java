/*
 * Sets up the shared application instance and image loading when the app starts, and reads the
 * installed version code. onCreate stores the instance before anything else can ask for it. It
 * then installs a downloader whose network fetches go through ServerAddress.resolve, so every
 * image loaded over the network can be redirected by the hbif.server property.
 */
package com.zalvilio.hbscdemo;

import android.app.Application;
import android.content.pm.PackageManager;

import com.zalvilio.hbscdemo.util.ServerAddress;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

public class HBApplication extends Application {

	private static HBApplication instance;

	/**
	 * Null until onCreate has run.
	 */
	public static HBApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 图片加载：带磁盘缓存，网络图片地址按服务器设置改写
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new BaseImageDownloader(this) {
					@Override
					protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
						return super.getStreamFromNetwork(ServerAddress.resolve(imageUri), extra);
					}
				}).build();
		ImageLoader.getInstance().init(config);
	}

	// 当前安装的版本号
	public int getVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// 0 when the package lookup fails, so callers cannot tell this apart from a real code
			// of 0.
			return 0;
		}
	}
}
