/*
 * Shrinks an image file for upload when it is larger than a limit in KB. zoomFile decodes the file
 * subsampled so its width lands near 1920 pixels. zoom then scales that bitmap down by the square
 * root of how far its quality-100 JPEG size exceeds the limit. The result is written as a JPEG
 * into the app cache directory as thumb_ plus the original name. Files within the limit, or whose
 * output file cannot be opened, come back unchanged; hasSDCard is a separate check of external
 * storage state.
 */
package com.zalvilio.hbscdemo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadSizeUtil {
	/** Get image from newWidth and newHeight */
	private static Bitmap zoomImage(Bitmap bgimage, double newWidth,
			double newHeight) {
		// get the width and height of source bitmap.
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// Separate x and y factors stretch to exactly newWidth by newHeight; zoom passes the same
		// divisor for both, so the aspect ratio is kept.
		matrix.postScale(scaleWidth, scaleHeight);
		// create a bitmap object
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
				(int) height, matrix, true);
		return bitmap;
	}

	private static Bitmap zoom(Bitmap bitMap, double MaxSize) {
		// 图片允许最大空间 单位：KB
		// 将bitmap以JPEG压缩到数组中，意在得到bitmap的大小
		if (MaxSize <= 0) {
			// A non-positive limit falls back to 32 KB.
			MaxSize = 32;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		// 将字节换成KB
		double mid = b.length / 1024;
		// b.length / 1024 is integer division, so mid is whole KB rounded down. Example: 200 KB
		// with MaxSize 50 gives i = 4, so each side is halved and the pixel count drops to a
		// quarter.
		if (mid > MaxSize) {
			// 获取bitmap大小 是允许最大大小的多少倍
			double i = mid / MaxSize;
			// 开始压缩 此处用到平方根 将宽带和高度压缩掉对应的平方根倍
			// （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
			bitMap = zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(i),
					bitMap.getHeight() / Math.sqrt(i));
		}
		// Returns the same object when no scaling happens; zoomFile relies on that identity to
		// decide whether to recycle the decoded bitmap.
		return bitMap;
	}

	/**
	 * 文件超过 MaxSize（KB）时压缩到缓存目录的 thumb_原文件名 并返回该文件，否则返回原文件
	 */
	public static File zoomFile(Context context,File file,int MaxSize) {
		// MaxSize * 1024 converts KB to bytes; for example, MaxSize 100 compresses only files over
		// 102400 bytes.
		if (file.length() > MaxSize * 1024) {
			Log.e("wxz","需要压缩");
			Bitmap sizedMap = null;
			File target = null;
			BufferedOutputStream thumb = null;
			try {
				target = new File(new StringBuilder(context.getCacheDir()
						.getAbsolutePath()).append("/thumb_").append(file.getName()).toString());
				// A thumb_ file left from an earlier call with the same name is removed before it
				// is rewritten.
				if (target.exists()) {
					target.delete();
					Log.e("wxz","target.exists 图片存在  删除");
				}
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// 设置为true，解析Bitmap对象，该对象不占内存
				opts.inJustDecodeBounds = true;
				// 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
				BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
				Log.e("wxz", "outHeight" + opts.outHeight);
				Log.e("wxz", "outWidth" + opts.outWidth);
				// Subsampling at decode time bounds memory; the sample size depends only on width.
				opts.inSampleSize = calculateInSampleSize(opts, 1920);//设置压缩大小 
				Log.e("wxz", "inSampleSize " + opts.inSampleSize);
				
				opts.inJustDecodeBounds = false;
				
				
				// The second decode loads real pixels at the chosen sample size.
				Bitmap	bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
				Log.e("wxz", "outHeight" + opts.outHeight);
				Log.e("wxz", "outWidth" + opts.outWidth);
				Log.e("wxz", "bitmap.getByteCount : " + bitmap.getByteCount());
				Log.e("wxz", "sizedMap.getHeight : "
						+ bitmap.getHeight() + "sizedMap.getWidth"
						+ bitmap.getWidth());
				// zoom measures the subsampled bitmap again, so the square-root factor applies to
				// its JPEG size, not to the original file's length.
				sizedMap = UploadSizeUtil.zoom(bitmap, MaxSize);
				Log.e("wxz", "sizedMap.getByteCount : " + sizedMap.getByteCount());
				Log.e("wxz", "sizedMap.getHeight : "
						+ sizedMap.getHeight() + "sizedMap.getWidth"
						+ sizedMap.getWidth());
				// zoom hands back the same bitmap when it is already small enough
				if (sizedMap != bitmap) {
					bitmap.recycle();
				}
				
				
				thumb = new BufferedOutputStream(new FileOutputStream(target));
				// Written at quality 100, the same setting zoom measured with.
				sizedMap.compress(Bitmap.CompressFormat.JPEG, 100, thumb);
				Log.e("wxz", "target.lenth : " + target.length());
				// Reached only after the write, so a FileNotFoundException leaves the original
				// file to be returned.
				file = target;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.e("wxz", "FileNotFoundException 压缩图片失败");
			} finally {
				if (thumb != null) {
					try {
						thumb.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// sizedMap is recycled on every path; when zoom returned the decoded bitmap
				// itself, this frees that one too.
				if (sizedMap != null) {
					sizedMap.recycle();
				}
			}
		}
		return file;
	}

	/**
	 * 是否有sd卡
	 */
	public static boolean hasSDCard() {
		boolean hasSdcard;
		String status = Environment.getExternalStorageState();
		// True only for MEDIA_MOUNTED, so a read-only mount counts as no card.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			hasSdcard = true;
		} else {
			hasSdcard = false;
		}
		return hasSdcard;
	}

	/**
	 * Rounds width / reqWidth to the nearest integer. Example: 4000 px with 1920 gives round(2.08)
	 * = 2, 3000 px gives round(1.56) = 2, and widths up to 1920 keep 1. BitmapFactory rounds the
	 * value down to a power of two.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth) {
		int inSampleSize = 1;
		int width = options.outWidth;
		if (width > reqWidth) {
			int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = widthRatio;
		}
		return inSampleSize;
	}
}
