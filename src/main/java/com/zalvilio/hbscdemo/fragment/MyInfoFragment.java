/*
 * Switches among the user's personal pages with a row of radio buttons inside a horizontal scroll
 * view. Checking a button scrolls the strip and shows the matching fragment, found by tag, in
 * layout_content_publish_item, hiding the page shown before. createFragmentByTag builds each page
 * on first use, and later the activity's fragment manager finds it again under the same tag.
 * currentFragmentTag remembers which page to hide on the next switch. onCreateView and
 * onHiddenChanged return to the publish page, and showCollege and showAttention let the host jump
 * to two other tabs.
 */
package com.zalvilio.hbscdemo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvilio.hbscdemo.activity.WorkBenchActivity;
import com.zalvilio.hbscycdemo.R;

public class MyInfoFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

	public static final String Tag = "page_info";
	private HorizontalScrollView scrollView;
	private RadioGroup vRadioGroup;
	private FragmentManager mFManager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.fragment_info, container, false);
		scrollView = (HorizontalScrollView) content.findViewById(R.id.scrollview);
		vRadioGroup = (RadioGroup) content.findViewById(R.id.radio_group);
		vRadioGroup.setOnCheckedChangeListener(this);
		
		// The activity's fragment manager is used, so pages are looked up by tag among all the
		// activity's fragments. Checking publish_publish next fires onCheckedChanged, which shows
		// the publish page.
		mFManager = getActivity().getSupportFragmentManager();
		((RadioButton) vRadioGroup.findViewById(R.id.publish_publish)).setChecked(true);
		((WorkBenchActivity) getActivity()).onLoaded();
		if (getActivity() instanceof WorkBenchActivity) {
			((WorkBenchActivity) getActivity()).setPageTitle("我的信息");
		}
		return content;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			((RadioButton) vRadioGroup.findViewById(R.id.publish_publish)).setChecked(true);
		}
	}
	
	private void setSroll(int checkedId) {
		Display d = getActivity().getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		d.getMetrics(dm);
		// Scrolls so the checked button's left edge lands at the middle of the screen. Example: on
		// a screen 1080 wide (half 540), a button at left 900 with scrollX 200 sits at 700 on
		// screen, so the strip scrolls right by 160.
		int screenHalf = d.getWidth() / 2;
		int scrollX = scrollView.getScrollX();
		
		System.out.println("scrollX----->" + scrollX);
		RadioButton rb = (RadioButton) vRadioGroup.findViewById(checkedId);
		int left = rb.getLeft();
		int leftScreen = left - scrollX;
		scrollView.smoothScrollBy(leftScreen - screenHalf, 0);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		setSroll(checkedId);
		((RadioButton) vRadioGroup.findViewById(checkedId)).setChecked(true);
		// The blank page is the fallback for any id not listed below.
		String tageFragment="page_blank";
		switch (checkedId) {
		case R.id.publish_publish:
			tageFragment="page_publishItem";
			showFragmentByTag(tageFragment);
			break;
			case R.id.publish_ask:
				tageFragment = "page_questionItem";
				showFragmentByTag(tageFragment);
				break;
			case R.id.publish_waiting:
				tageFragment = "page_waitingItem";		
				// no page of its own: the blank page
				showFragmentByTag("page_blank");
			break;
		case R.id.publish_order:
			tageFragment = "page_bookingItem";
			showFragmentByTag(tageFragment);
			break;
		case R.id.publish_collection:
			tageFragment = "page_collectionItem";
			showFragmentByTag(tageFragment);
			break;
		case R.id.publish_attention:
			tageFragment = "page_attentionItem";
			showFragmentByTag(tageFragment);
			break;
		case R.id.publish_sms:
			tageFragment = "page_noticeItem";
			showFragmentByTag(tageFragment);
			break;
			case R.id.publish_commit:
				tageFragment = "MyCommentFragment";
				showFragmentByTag(tageFragment);
				break;


			default:
			showFragmentByTag(tageFragment);
			break;
		}
	}
	
	/**
	 * Tag of the page currently shown; showFragmentByTag hides the fragment found under it.
	 */
	private String currentFragmentTag = "";
	
	/**
	 * Shows the page under toTag. The first time, it adds the page to the container under that tag
	 * so later calls find and reuse it. The fragment under currentFragmentTag, if one is found, is
	 * hidden in the same transaction.
	 */
	private void showFragmentByTag(String toTag) {
		Fragment toFragment = mFManager.findFragmentByTag(toTag);
		if (toFragment == null) {
			toFragment = createFragmentByTag(toTag);
		}
		Fragment fromFragment = mFManager.findFragmentByTag(currentFragmentTag);
		
		FragmentTransaction transaction = mFManager.beginTransaction();
		if (toFragment.isAdded()) {
			if (fromFragment != null) {
				transaction.hide(fromFragment).show(toFragment).commit();
			} else {
				transaction.show(toFragment).commit();
			}
		} else {
			if (fromFragment != null) {
				transaction.hide(fromFragment).add(R.id.layout_content_publish_item, toFragment, toTag).commit();
			} else {
				transaction.add(R.id.layout_content_publish_item, toFragment, toTag).commit();
			}
		}
		// Recorded right away so the next switch hides this page.
		currentFragmentTag = toTag;
	}
	
	/**
	 * Builds a new page for a listed tag, putting the publish page in mode 1; a tag not listed
	 * here gives null.
	 */
	private Fragment createFragmentByTag(String toTag) {
		Fragment fragment = null;
		if (toTag.equals("page_publishItem")) {
			MyPublishItemFragment myPublishItemFragment = new MyPublishItemFragment();
			myPublishItemFragment.setMode(1);
			fragment = myPublishItemFragment;
		} else if ("page_collectionItem".equals(toTag)) {
			MyCollectionFragment myCollectionFragment = new MyCollectionFragment();
			fragment = myCollectionFragment;
		} else if ("page_questionItem".equals(toTag)) {
			MyQuestionFragment myQustionFragment = new MyQuestionFragment();
			fragment = myQustionFragment;
		} else if ("page_bookingItem".equals(toTag)) {
			MyBookingFragment myBookingFragment = new MyBookingFragment();
			fragment = myBookingFragment;
		}else if ("page_attentionItem".equals(toTag)) {
			MyAttentionFragment myAttentionFragment = new MyAttentionFragment();
			fragment = myAttentionFragment;
		}else if ("page_noticeItem".equals(toTag)) {
			NoticeAlarmFragment noticeAlarmFragment = new NoticeAlarmFragment();
			fragment = noticeAlarmFragment;
		}else if ("page_blank".equals(toTag)) {
			fragment = new BlankFragment();
		}else if ("MyCommentFragment".equals(toTag)) {
			fragment = new MyCommentFragment();
		}
		return fragment;
	}



	/**
	 * Checking the collection tab runs onCheckedChanged, which already switches the page and
	 * scrolls; the scroll after it repeats that step.
	 */
	public void showCollege() {
		((RadioButton) vRadioGroup.findViewById(R.id.publish_collection)).setChecked(true);
		 setSroll(R.id.publish_collection);
	}

	public void showAttention() {
		((RadioButton) vRadioGroup.findViewById(R.id.publish_attention)).setChecked(true);
		setSroll(R.id.publish_attention);
	}

}
