/*
 * Supplies a ListView with a hidden header row that shows while refreshing, and tells the base
 * class when the list sits at its top or bottom.
 */
package com.zalvilio.hbscdemo.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新的列表。列表带一个表头行（刷新提示），所以条目点击的位置要减一
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	/**
	 * Assigned during the base constructor, which is why it has no initializer.
	 */
	private TextView header;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setText("正在刷新…");
		header.setVisibility(View.GONE);
		// Adapter position 0 is now this non-selectable header, and getCount includes it.
		listView.addHeaderView(header, null, false);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView listView = getRefreshableView();
		View first = listView.getChildAt(0);
		// An empty list counts as at the top; otherwise the first row must be position 0, with its
		// top not above the padding.
		return first == null || (listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView listView = getRefreshableView();
		View last = listView.getChildAt(listView.getChildCount() - 1);
		// The same rule applies at the bottom: the last position must be visible and must end
		// within the bottom padding.
		return last == null || (listView.getLastVisiblePosition() == listView.getCount() - 1
				&& last.getBottom() <= listView.getHeight() - listView.getPaddingBottom());
	}

	@Override
	protected void onRefreshingChanged(boolean refreshing) {
		header.setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
