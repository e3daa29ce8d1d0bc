/*
 * Lists published items in one category, chosen by the "Type" intent extra. Two text tabs filter a
 * single MyPublishItemFragment, and a button opens the publish form. setTitle relies on type,
 * which only getPageTitle assigns. initViews labels the tabs and then shows the fragment with the
 * first tab selected. The tab labels are shared state: getType and goPublish both map the selected
 * tab's text back to a filter code or a form id. The title strings and both mappings must
 * therefore change together.
 */
package com.zalvilio.hbscdemo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.fragment.BlankFragment;
import com.zalvilio.hbscdemo.fragment.MyPublishItemFragment;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.util.Mycontent;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscycdemo.R;

public class ViewAllInfoPublic extends BaseActivity {

	private int type;
	private FragmentManager mFManager;
	private MyPublishItemFragment myPublishItemFragment;
	private String currentFragmentTag = "";
	private TextView vPublish;
	private TextView vButton1;
	private TextView vButton2;
	private String titleBuy = "我要买";
	private String titleSell = "我要卖";
	private String titleZhaoPin = "招聘";
	private String titleQiuZhi = "求职";
	private String titleCheZhaoHuo = "车找货";
	private String titleHuoZhaoChe = "货找车";
	private TextView currentTextView = null;

	@Override
	public String getPageTitle() {
		// Also stores the type in the field read by setTitle; an absent extra gives 0.
		type = getIntent().getIntExtra("Type", 0);
		String s;
		switch (type) {
		case MyConstant.TYPE_MAIN2_QIUGOU:
			s = "出售求购";
			break;
		case MyConstant.TYPE_MAIN2_ZHAOPIN:
			s = "招聘求职";
			break;
		case MyConstant.TYPE_MAIN2_WULIU:
			s = "物流信息";
			break;
		default:
			s = "出售求购";
			break;
		}
		return s;
	}

	@Override
	public void doWork() {

	}

	@Override
	public int getContentRes() {

		// Nothing is fetched by this activity itself, so loading is ended here, before the layout
		// is returned.
		onLoaded();
		return R.layout.layout_view_all_info;
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected void initListener() {
		vPublish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// currentTextView is set to the first tab when the fragment is first shown, so it
				// normally holds a tab.
				goPublish(currentTextView);

			}
		});
		vButton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selected tab is marked first, then its label decides the fragment's new
				// filter.
				setCheck((TextView) v);
				refreshFragment(getType((TextView) v));
			}
		});
		vButton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setCheck((TextView) v);
				refreshFragment(getType((TextView) v));
			}
		});
	}

	/**
	 * Marks v as the selected tab: both tabs turn black, v turns red, and v is remembered for the
	 * publish button.
	 */
	private void setCheck(TextView v) {
		currentTextView = v;
		vButton1.setTextColor(Color.BLACK);
		vButton2.setTextColor(Color.BLACK);
		v.setTextColor(Color.RED);
	}

	/**
	 * Maps the tab label to the fragment's filter code: for example, "我要卖" gives "SELL" and "货找车"
	 * gives "2". Any label not among the six titles gives "ALL".
	 */
	private String getType(TextView v) {
		Log.i("mcm", "v.getText()=" + v.getText());
		return v.getText().equals(titleBuy) ? "BUY" : v.getText().equals(
				titleSell) ? "SELL" : v.getText().equals(titleZhaoPin) ? "3" : v
				.getText().equals(titleQiuZhi) ? "4" : v.getText().equals(
				titleCheZhaoHuo) ? "1" : v.getText().equals(titleHuoZhaoChe) ? "2"
				: "ALL";
	}

	private void refreshFragment(String currentType) {
		// Does nothing if the fragment was never created or found.
		if (myPublishItemFragment != null) {
			Log.i("mcm", "currentType=" + currentType);
			myPublishItemFragment.setCurrentType(currentType);
			myPublishItemFragment.refresh();
		}
	}

	/**
	 * Labels the two tabs for the current type. A type matching no case leaves the labels as they
	 * are.
	 */
	private  void setTitle(){
		switch (type) {
		case MyConstant.TYPE_MAIN2_QIUGOU:
			vButton1.setText(titleBuy);
			vButton2.setText(titleSell);
			break;
		case MyConstant.TYPE_MAIN2_ZHAOPIN:
			vButton1.setText(titleZhaoPin);
			vButton2.setText(titleQiuZhi);
			break;
		case MyConstant.TYPE_MAIN2_WULIU:

			vButton1.setText(titleCheZhaoHuo);
			vButton2.setText(titleHuoZhaoChe);

			break;

		}
	}
	@Override
	protected void initViews() {
		mFManager = getSupportFragmentManager();
		vPublish = (TextView) findViewById(R.id.tx_publish);
		vButton1 = (TextView) findViewById(R.id.tx_button1);
		vButton2 = (TextView) findViewById(R.id.tx_button2);
		setTitle();
		// Must follow setTitle, because the fragment's first filter is read from vButton1's text.
		showFragmentByTag("page_publishItem");
	}

	private void showFragmentByTag(String toTag) {
		Fragment toFragment = mFManager.findFragmentByTag(toTag);

		// createFragmentByTag returns null for an unknown tag, so only its two known tags may be
		// passed here.
		if (toFragment == null) {
			toFragment = createFragmentByTag(toTag);
		} else if (toFragment instanceof MyPublishItemFragment) {
			// 界面重建后碎片由标签找回：与新建时一样设置
			myPublishItemFragment = (MyPublishItemFragment) toFragment;
			myPublishItemFragment.setMode(0);
			myPublishItemFragment.setCurrentType(getType(vButton1));
			setCheck(vButton1);
		}

		// On the first call currentFragmentTag is empty, so normally nothing is found and nothing
		// is hidden.
		Fragment fromFragment = mFManager.findFragmentByTag(currentFragmentTag);
		FragmentTransaction transaction = mFManager.beginTransaction();
		// A fragment already added is only shown. Otherwise it is added to the content container
		// under toTag, so later lookups by tag find it.
		if (toFragment.isAdded()) {
			if (fromFragment != null) {
				transaction.hide(fromFragment).show(toFragment).commit();
			} else {
				transaction.show(toFragment).commit();
			}
		} else {
			if (fromFragment != null) {
				transaction.hide(fromFragment)
						.add(R.id.layout_content_publish_item, toFragment, toTag)
						.commit();
			} else {
				transaction.add(R.id.layout_content_publish_item, toFragment,
						toTag).commit();
			}
		}

		currentFragmentTag = toTag;
	}

	/**
	 * The publish list starts in mode 0, filtered by the first tab, which is marked as selected.
	 */
	private Fragment createFragmentByTag(String toTag) {
		if (toTag.equals("page_publishItem")) {
			myPublishItemFragment = new MyPublishItemFragment();
			myPublishItemFragment.setMode(0);
			myPublishItemFragment.setCurrentType(getType(vButton1));
			setCheck(vButton1);
			return myPublishItemFragment;
		} else if ("page_blank".equals(toTag)) {
			return new BlankFragment();
		}
		return null;
	}

	protected void goPublish(TextView v) {
		// Publishing needs a login; without one, the login screen opens instead.
		boolean isLogin = ShareUtil.getBoolean(this, false,
				Mycontent.isLogin);
		if (!isLogin) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			if (v != null) {
				// Maps the selected tab to the form id passed as "type" to CommonPublishActivity;
				// for example, "招聘" gives 2. Unmatched text keeps 0, the same as "我要买".
				int id = 0;
				if(v.getText().equals(titleBuy)){
					id = 0;
				}else if(v.getText().equals(titleSell)){
					id = 3;
				}else if(v.getText().equals(titleZhaoPin)){
					id = 2 ;
				}else if(v.getText().equals(titleQiuZhi)){
					id = 5;
				}else if(v.getText().equals(titleCheZhaoHuo)){
					id = 1;
				}else if(v.getText().equals(titleHuoZhaoChe)){
					id = 4 ;
				}
				Intent it = new Intent(this, CommonPublishActivity.class);
				it.putExtra("type", id);
				startActivity(it);
			}
		}
	}
}
