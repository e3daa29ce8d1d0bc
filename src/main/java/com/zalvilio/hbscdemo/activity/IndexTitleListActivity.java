/*
 * Hosts an AnnouncementFragment configured from the intent's code, hasSub and title extras, and
 * returns the same title as the page title. During onPrepare the fragment is added under the tag
 * "sub" into layout_fragment_content and committed, and then onLoaded is called. The remaining
 * hooks are empty.
 */
package com.zalvilio.hbscdemo.activity;

import android.support.v4.app.FragmentTransaction;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.fragment.AnnouncementFragment;
import com.zalvilio.hbscycdemo.R;

public class IndexTitleListActivity extends BaseActivity{

	@Override
	public String getPageTitle() {
		return getIntent().getStringExtra("title");
	}

	@Override
	public int getContentRes() {
		return R.layout.activity_index_titile_list;
	}

	@Override
	public void doWork() {
		
		
		
	}

	@Override
	protected void onPrepare() {
		String code= getIntent().getStringExtra("code");
		String has_sub= getIntent().getStringExtra("hasSub");
		AnnouncementFragment aFragment = new AnnouncementFragment();
		aFragment.setCOLUMN_CODE(code);
		aFragment.setSUBCOLUMN_STATUS(has_sub);
		aFragment.setCurrentSelectTitle(getIntent().getStringExtra("title"));
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.layout_fragment_content, aFragment,"sub");
		fragmentTransaction.commit();
		onLoaded();
	}

	@Override
	protected void initListener() {
		
		
	}

	@Override
	protected void initViews() {
		
	}
	
	
	
	
	
}
