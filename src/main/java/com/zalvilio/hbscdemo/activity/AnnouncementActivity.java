/*
 * Hosts one AnnouncementFragment, configured from the launching intent's title, colunmCode and
 * subColunmStatus extras. initViews must run before doWork, because doWork reads the extras into
 * fields and then calls showFragmentByTag, which uses the FragmentManager that initViews stores.
 * createFragmentByTag copies those fields into each new fragment, so the fields must be set before
 * the first switch.
 */
package com.zalvilio.hbscdemo.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.fragment.AnnouncementFragment;
import com.zalvilio.hbscycdemo.R;

public class AnnouncementActivity extends BaseActivity {
	private String colunmCode;
	private String subColunmStatus;

	private FragmentManager mFManager;

	private String currentFragmentTag = "";

	/**
	 * 通过fragment标签切换fragment
	 * @param tag
	 */
	public void showFragmentByTag(String tag) {

		// A fragment already registered under the tag is reused to avoid a duplicate, and a new
		// one is built only when the manager has none, as on the first call.
		Fragment toFragment = mFManager.findFragmentByTag(tag);
		if (toFragment == null) {
			toFragment = createFragmentByTag(tag);
		}
		// On the first call currentFragmentTag is still empty, so no fragment is found and nothing
		// is hidden.
		Fragment fromFragment = mFManager.findFragmentByTag(currentFragmentTag);

		FragmentTransaction transaction = mFManager.beginTransaction();
		if (toFragment.isAdded()) {
			if (fromFragment != null)
				transaction.hide(fromFragment).show(toFragment).commit();
			else
				transaction.show(toFragment).commit();
		} else {
			// A fragment that is not yet added is attached to layout_content_work under its tag,
			// which is how later lookups by tag find it.
			if (fromFragment != null)
				transaction.hide(fromFragment)
						.add(R.id.layout_content_work, toFragment, tag)
						.commit();
			else
				transaction.add(R.id.layout_content_work, toFragment, tag)
					.commit();
		}
		// The tag is recorded so the next switch knows which fragment to hide.
		currentFragmentTag = tag;
	}

	protected Fragment createFragmentByTag(String tag) {

		AnnouncementFragment announcementFragment = new AnnouncementFragment();
		announcementFragment.setCOLUMN_CODE(colunmCode);
		announcementFragment.setSUBCOLUMN_STATUS(subColunmStatus);
		return  announcementFragment;
	}

	@Override
	public String getPageTitle() {
		return getIntent().getStringExtra("title");
	}

	@Override
	public void doWork() {
		colunmCode = getIntent().getStringExtra("colunmCode");
		subColunmStatus = getIntent().getStringExtra("subColunmStatus");

		showFragmentByTag("AnnouncementFragment");
		onLoaded();
	}

	@Override
	public int getContentRes() {
		return R.layout.layout_announce;
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initViews() {
		mFManager = this.getSupportFragmentManager();
	}


}
