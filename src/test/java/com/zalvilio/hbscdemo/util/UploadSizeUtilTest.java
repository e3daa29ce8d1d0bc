/*
 * Checks that UploadSizeUtil.zoomFile turns two different large JPEGs into two distinct, existing
 * files, and that a result is smaller than its source.
 */
package com.zalvilio.hbscdemo.util;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadSizeUtilTest {

	/**
	 * Every pixel gets a seeded random colour at full alpha, so JPEG at quality 100 compresses
	 * poorly and the file stays above 250 * 1024 bytes; the same seed gives the same picture on
	 * every run.
	 */
	private static File largePhoto(int seed) throws Exception {
		Random random = new Random(seed);
		Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 800; y++) {
			for (int x = 0; x < 800; x++) {
				bitmap.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
			}
		}
		File file = File.createTempFile("photo" + seed, ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return file;
	}

	@Test
	public void eachLargePhotoGetsItsOwnSmallerCopy() throws Exception {
		File first = largePhoto(1);
		File second = largePhoto(2);
		assertTrue(first.length() > 250 * 1024);
		File small1 = UploadSizeUtil.zoomFile(RuntimeEnvironment.getApplication(), first, 250);
		File small2 = UploadSizeUtil.zoomFile(RuntimeEnvironment.getApplication(), second, 250);
		// File.equals compares paths, so this shows that the second call neither reuses nor
		// overwrites the first call's output.
		assertNotEquals(small1, small2);
		assertTrue(small1.exists() && small2.exists());
		assertTrue(small1.length() < first.length());
	}
}
