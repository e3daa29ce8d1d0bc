/*
 * Gives subclass activities a shared screen frame. onCreate installs a base layout with a title
 * bar and back button, inflates the subclass's content layout into its content area, then calls
 * onPrepare, initViews, initListener and doWork in that fixed order. onLoading and onLoaded swap
 * the progress area and the content area.
 */
package com.zalvilio.hbscdemo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zalvilio.hbscdemo.util.AppManager;
import com.zalvilio.hbscycdemo.R;

public abstract class BaseActivity extends FragmentActivity {

	// 子类实现代码
	protected abstract void onPrepare();

	protected abstract void initViews();

	protected abstract void initListener();

	public abstract int getContentRes();

	public abstract String getPageTitle();

	public abstract void doWork();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; the base layout supplies its own title bar in place of
		// the window title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_base);
		AppManager.getInstance().addActivity(this);
		// 此抽象方法必须被实现
		onPrepare();

		((TextView) findViewById(R.id.tx_top_title))
				.setText(getPageTitle());

		// 返回 -1 表示没有内容布局
		if (getContentRes() != -1) {
			// Inflated with no parent, so the fill-parent layout params are set by hand before it
			// is added to the content container.
			View v = LayoutInflater.from(this).inflate(getContentRes(), null);
			v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			((LinearLayout) findViewById(R.id.layout_content)).addView(v);
		}

		// Back goes through onBack, not finish directly, so a subclass can override what the back
		// button does.
		findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onBack();
			}
		});

		// 此抽象方法必须被实现
		initViews();
		// 此抽象方法必须被实现
		initListener();
		// 此抽象方法必须被实现
		doWork();

	}

	public void onBack() {
		finish();
	}

	public void setPageTitle(String title) {
		((TextView) findViewById(R.id.tx_top_title)).setText(title);
	}

	public void onLoaded() {
		findViewById(R.id.layout_progress).setVisibility(View.GONE);
		findViewById(R.id.layout_content).setVisibility(View.VISIBLE);
	}

	public void onLoading() {
		// INVISIBLE rather than GONE keeps the content's space in the layout while the progress
		// area shows.
		findViewById(R.id.layout_progress).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_content).setVisibility(View.INVISIBLE);
	}

}
