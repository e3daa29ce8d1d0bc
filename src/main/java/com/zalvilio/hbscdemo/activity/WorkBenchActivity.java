/*
 * Hosts a workbench whose bottom buttons swap fragments inside the layout_content_work container
 * by tag. initViews reads the "Fragment" intent extra to pick the first page, and the button
 * listener, back handling and the menu-item overload all route through showFragmentByTag. That
 * method hides the fragment named by currentFragmentTag and then shows or adds the target.
 * currentFragmentTag is the shared state recording which fragment is visible. onResume uses it
 * once with the "SubFragment" extra to open a section of the info page, which depends on initViews
 * having already set mFManager.
 */
package com.zalvilio.hbscdemo.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.bean.MenuItemModel;
import com.zalvilio.hbscdemo.fragment.AnnouncementFragment;
import com.zalvilio.hbscdemo.fragment.GridFragment;
import com.zalvilio.hbscdemo.fragment.MyAccountFragment;
import com.zalvilio.hbscdemo.fragment.MyInfoFragment;
import com.zalvilio.hbscdemo.fragment.MyPublishFragment;
import com.zalvilio.hbscdemo.util.Mycontent;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscycdemo.R;

/**
 * 工作台首页
 */

public class WorkBenchActivity extends BaseActivity {

	
	/**
	 * vHome is wired to the same listener, but a click on it finishes the activity instead of
	 * selecting a page.
	 */
	private ImageView vHome,vPublic,vInfo,vAccount;
	
	/**
	 * Empty until the first switch, so the first showFragmentByTag finds no fragment to hide and
	 * only adds the target.
	 */
	private String currentFragmentTag = "";
	private FragmentManager mFManager;
	/**
	 * Makes the "SubFragment" extra act on a single resume only; a null or unmatched extra leaves
	 * it true.
	 */
	private boolean firstLoad=true;
	
	@Override
	public String getPageTitle() {
		return "";
	}
	@Override
	public void doWork() {
		
	}
	
	@Override
	protected void onResume() {
		String subFragment = getIntent().getStringExtra("SubFragment");
		if(firstLoad && subFragment!=null && subFragment.equals("college"))
		{
			firstLoad=false;
			// Takes effect only if the visible fragment is a MyInfoFragment, for example when
			// started with Fragment=page_info; otherwise the extra is used up with no effect.
			Fragment toFragment = mFManager.findFragmentByTag(currentFragmentTag);
			if(toFragment instanceof MyInfoFragment)
			{
				final MyInfoFragment infoFragment = (MyInfoFragment)toFragment;
				infoFragment.showCollege();
			}
		}
		else if(firstLoad && subFragment!=null && subFragment.equals("attention"))
		{
			firstLoad=false;
			Fragment toFragment = mFManager.findFragmentByTag(currentFragmentTag);
			if(toFragment instanceof MyInfoFragment)
			{
				final MyInfoFragment infoFragment = (MyInfoFragment)toFragment;
				infoFragment.showAttention();
			}
		}
		super.onResume();
	}
	@Override
	public int getContentRes() {
		onLoaded();

		return R.layout.layout_workbench;
	}

	@Override
	protected void onPrepare() {

	}
	
	@Override
	protected void initListener() {
		vHome.setOnClickListener(swicthFragmentListener);
		vPublic.setOnClickListener(swicthFragmentListener);
		vInfo.setOnClickListener(swicthFragmentListener);
		vAccount.setOnClickListener(swicthFragmentListener);
	}
	
	/**
	 * Reuses a fragment the manager already holds under the tag, hiding rather than removing the
	 * old one, so both keep their state. Example: going from page_publish to page_info the first
	 * time hides publish and adds info under "page_info"; going back later finds publish by tag
	 * and only shows it.
	 */
	private void showFragmentByTag(String toTag)
	{
		Fragment toFragment = mFManager.findFragmentByTag(toTag);
		if(toFragment==null)
		{
			// Only the tags that createFragmentByTag maps can be created here.
			toFragment=createFragmentByTag(toTag);
		}
		Fragment fromFragment = mFManager.findFragmentByTag(currentFragmentTag);
		FragmentTransaction transaction = mFManager.beginTransaction();
		if (toFragment.isAdded()) {
			// 先判断是否被add过
			if (fromFragment != null) {
				transaction.hide(fromFragment).show(toFragment).commit(); // 隐藏当前的fragment，显示下一个
			} else {
				transaction.show(toFragment).commit();
			}
		} else {
			// 隐藏当前的fragment，add下一个到Activity中
			if (fromFragment != null) {
				transaction.hide(fromFragment).add(R.id.layout_content_work,toFragment, toTag).commit();
			} else {
				transaction.add(R.id.layout_content_work, toFragment, toTag).commit();
			}
		}
		// Recorded after the commit so the next switch knows which fragment to hide.
		currentFragmentTag = toTag;
	}
	
	protected Fragment createFragmentByTag(String tag)
	{
		// Maps the three page tags and GridFragment.Tag to new instances; any other tag yields
		// null.
		return "page_publish".equals(tag)?new MyPublishFragment():
			   "page_info".equals(tag)?new MyInfoFragment():
			   "page_account".equals(tag)?new MyAccountFragment():
			   (GridFragment.Tag.equals(tag))?new GridFragment():null;
	}
	
	@Override
	protected void initViews() {
		vHome = (ImageView)findViewById(R.id.btn_home);
		vPublic = (ImageView)findViewById(R.id.btn_mypulish);
		vInfo = (ImageView)findViewById(R.id.btn_myinfo);
		vAccount = (ImageView)findViewById(R.id.btn_myaccount);
		mFManager = getSupportFragmentManager();
		// A missing or unrecognised extra falls back to the publish page.
		String tag = getIntent().getStringExtra("Fragment");
		
		if(tag!=null && tag.equals("page_publish"))
		{
			showFragmentByTag("page_publish");
			vPublic.setSelected(true);
		}
		else if(tag!=null && tag.equals("page_info"))
		{
			showFragmentByTag("page_info");
			vInfo.setSelected(true);
		}
		else if(tag!=null && tag.equals("page_account"))
		{
			showFragmentByTag("page_account");
			vAccount.setSelected(true);
		}
		else
		{
			showFragmentByTag("page_publish");
			vPublic.setSelected(true);
		}
	}
	
	/**
	 * Clears the three page buttons and then selects the clicked view, so it becomes the only one
	 * of them marked selected.
	 */
	private View.OnClickListener swicthFragmentListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			vPublic.setSelected(false);
			vInfo.setSelected(false);
			vAccount.setSelected(false);
			v.setSelected(true);
			switch (id) {
			case R.id.btn_home:
				finish();
				break;
			case R.id.btn_mypulish:
				showFragmentByTag("page_publish");
				break;
			case R.id.btn_myinfo:
				showFragmentByTag("page_info");
				break;
			case R.id.btn_myaccount:
				showFragmentByTag("page_account");
				break;
			}
		}
	};
	
	
	/**
	 * The tag is ignored; the fragment is built from the menu item's code and subcolumn status.
	 */
	protected Fragment createFragmentByTag(String tag,MenuItemModel menuItemModel)
	{
		AnnouncementFragment an = new AnnouncementFragment();
		an.setCOLUMN_CODE(menuItemModel.getCode());
		an.setSUBCOLUMN_STATUS(menuItemModel.getSUBCOLUMN_STATUS());
		return an;
	}
	
	/**
	 * Uses the same hide, then show-or-add steps as the one-argument version. A fragment already
	 * held under toTag is reused without applying itemModel again.
	 */
	public void showFragmentByTag(String toTag,MenuItemModel itemModel)
	{
		Fragment toFragment = mFManager.findFragmentByTag(toTag);
		if(toFragment==null)
		{
			toFragment=createFragmentByTag(toTag,itemModel);
		}
		Fragment fromFragment = mFManager.findFragmentByTag(currentFragmentTag);
		FragmentTransaction transaction = mFManager.beginTransaction();
		if (toFragment.isAdded()) {
			// 先判断是否被add过
			if (fromFragment != null) {
				transaction.hide(fromFragment).show(toFragment).commit(); // 隐藏当前的fragment，显示下一个
			} else {
				transaction.show(toFragment).commit();
			}
		} else {
			// 隐藏当前的fragment，add下一个到Activity中
			if (fromFragment != null) {
				transaction.hide(fromFragment).add(R.id.layout_content_work,toFragment, toTag).commit();
			} else {
				transaction.add(R.id.layout_content_work, toFragment, toTag).commit();
			}
		}
		currentFragmentTag = toTag;
	}
	
	
	@Override
	public void onBackPressed() {
		// Compares references against the literal page tags. When the current tag is not one of
		// them, for example after a menu-item fragment, back returns to the publish page instead
		// of leaving.
		if(currentFragmentTag!="page_publish" && currentFragmentTag!="page_info" && currentFragmentTag!="page_account" )
		{
			showFragmentByTag("page_publish");
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	@Override
	public void onBack() {
		onBackPressed();
	}
	
	/**
	 * 判断是否登录，未登录跳转登录界面，否则打开公共服务指南
	 */
	public void goBooking()
	{
		// When not logged in, only LoginActivity is started; this method does not open the guide
		// afterwards.
		boolean isLogin = ShareUtil.getBoolean(this, false, Mycontent.isLogin);
		if(!isLogin)
		{
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
		else
		{
			Intent it = new Intent(this, AnnouncementActivity.class);
			// Column code, subcolumn status and title are passed as extras for
			// AnnouncementActivity to read.
			it.putExtra("colunmCode", "20150310145242441365");
			it.putExtra("subColunmStatus", "1");
			it.putExtra("title", "公共服务指南");
			startActivity(it);
		}
		
	}
}
