/*
 * Shows a fixed about page: the installed version name, a QR image fetched through the Universal
 * Image Loader singleton, and a block of HTML text drawn in a transparent WebView. onPrepare
 * reports loading finished at once, since nothing here waits on a request. All setup happens in
 * initViews, which ends by calling loadData, so both the WebView and the ScrollView are bound
 * before loadData uses them.
 */
package com.zalvilio.hbscdemo.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscycdemo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AboutActivity extends BaseActivity {
	private WebView webView;
	private ScrollView contentScrollView;
	private TextView vVersion;
	private ImageView vScan;

	@Override
	public String getPageTitle() {
		return "关于版权的说明";
	}

	@Override
	public void doWork() {

	}

	@Override
	public int getContentRes() {
		return R.layout.activity_about;
	}

	@Override
	protected void onPrepare() {
		onLoaded();
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initViews() {
		//webview 控件的引用获取
		webView = (WebView) findViewById(R.id.webView);
		//设置webview背景透明
		webView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		//控件数据显示scrollview的引用
		contentScrollView = (ScrollView) findViewById(R.id.contentScrollView);
		//设置contentScrollView为可显示
		contentScrollView.setVisibility(View.VISIBLE);

		vVersion = (TextView) findViewById(R.id.tx_version);
		PackageManager pm = getPackageManager();
		try {
			// Flag 0 asks for no extra package details, since only versionName is read, giving
			// text such as "V 1.2". If the lookup throws, the version view keeps whatever text the
			// layout gave it.
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			//设置版本文本显示
			vVersion.setText("V " + pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		vScan = (ImageView) findViewById(R.id.img_scan);
		// The loader fetches the image asynchronously into vScan, and the page does not wait for
		// it.
		ImageLoader.getInstance().displayImage("http://203.0.113.10:8082/hbif/images/app/YC_QRCode.png",vScan);

		loadData();
	}

	private void loadData() {

		String content="";
				content += "<p>&nbsp; &nbsp; &nbsp; &nbsp;“农村网格四务通”是某地方机构与某运营商打造的集“电子村务”、“电子学务”、“" +
						"电子服务”、“电子商务”服务于一体的农村综合信息服务平台，通过电视、手机、电脑三屏互" +
						"动提供党员远程教育、农村综合治理、农业生产指导、信息发布、电视娱乐等功能，实现行政" +
						"服务和公共服务进村入户。</p>" +
                        "<p>&nbsp; &nbsp; &nbsp; &nbsp;“农村网格四务通”版权归某管理机构、某运营商分支所有。</p>" +
                        "<div>&nbsp; &nbsp;</div>";
		// The inline style gives all body text a 150% line height.
		String data="<html><body><head><style type=\"text/css\">body{ " +
				"  line-height:150%" +
				"}" +
				"</style></head>"+content+"</body></html>";

		// The HTML is passed inline with about:blank as its base URL and UTF-8 as its encoding, so
		// the Chinese text decodes correctly without any network load.
		webView.loadDataWithBaseURL("about:blank", data,
				"text/html", "utf-8", null);
		contentScrollView.setVisibility(View.VISIBLE);
	}
}
