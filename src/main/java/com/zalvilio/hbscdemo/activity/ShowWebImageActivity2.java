/*
 * Shows one image downloaded from the URL in the "image" intent extra, and shows that URL as text.
 * doWork starts a background thread that downloads and decodes the image, then posts message 1 to
 * the handler. The handler runs on the main thread, puts the bitmap into the zoomable view and
 * ends the loading state. imagePath and imageView are set in initViews and read by the thread and
 * the handler, so initViews must run before doWork.
 */
package com.zalvilio.hbscdemo.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.view.ZoomableImageView;
import com.zalvilio.hbscycdemo.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ShowWebImageActivity2 extends BaseActivity {

	private TextView imageTextView = null;
	private String imagePath = null;
	private ZoomableImageView imageView = null;

	@Override
	public String getPageTitle() {
		
		return "";
	}

	@Override
	public void doWork() {
		Thread t = new Thread() {
			public void run() {
				super.run();
				try {
					Message msg = new Message();
					msg.what = 1;
					// Drawable.createFromStream returns null when the data can't be decoded; the
					// handler checks obj for null before using it.
					msg.obj = loadImageFromUrl(imagePath);
					hander.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					// An empty message with what 1 carries a null obj, which the handler treats as
					// having no image.
					hander.sendEmptyMessage(1);
				}
			}
		};

		t.start();
	}

	/**
	 * Created while the activity is being built, so it is bound to the main thread's looper and
	 * handleMessage may touch views.
	 */
	Handler hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					Drawable d = (Drawable) msg.obj;
					// The decoded drawable is cast to BitmapDrawable to get at its bitmap.
					imageView.setImageBitmap(((BitmapDrawable) d).getBitmap());
				}
				// 加载失败也结束加载状态
				onLoaded();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Opens the URL, decodes the whole stream into a Drawable, then closes the stream. A malformed
	 * URL or a network failure surfaces as IOException, since MalformedURLException is a subclass
	 * of it.
	 */
	public static Drawable loadImageFromUrl(String url) throws IOException {
		URL imageUrl = new URL(url);
		InputStream in = imageUrl.openStream();
		Drawable drawable = Drawable.createFromStream(
				in, "src");
		in.close();
		return drawable;
	}

	@Override
	public int getContentRes() {

		return R.layout.show_webimage;
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initViews() {
		// The URL is read here, before doWork's thread uses it.
		imagePath = getIntent().getStringExtra("image");
		System.out.println("onCreate");

		imageTextView = (TextView) findViewById(R.id.show_webimage_imagepath_textview);
		imageTextView.setText(imagePath);

		imageView = (ZoomableImageView) findViewById(R.id.show_webimage_imageview);
	}
}
