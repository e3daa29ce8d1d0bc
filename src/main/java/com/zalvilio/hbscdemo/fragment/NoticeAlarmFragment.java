/*
 * Shows notice alarms in a pull-to-refresh list that is filled once, when the view is created,
 * with a single hard-coded entry. The progress view is hidden straight away, and a pull only ends
 * the refresh animation, since nothing is loaded. The adapter keeps its rows in the list it is
 * given, appends through addList, and binds each row's type, title and time.
 */
package com.zalvilio.hbscdemo.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvilio.hbscdemo.bean.MyNoticeAlarm;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshBase;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshListView;
import com.zalvilio.hbscycdemo.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeAlarmFragment extends Fragment {
	private View content;
	private PullToRefreshListView requestListView;
	private NoticeAlarmAdapter myAdapter;
	private int pageNum = 1;
	private int pageSize = MyConstant.PAGE_SIZE;
	private boolean isFirstLoad = true;
	public static final String Tag = "page_noticeItem";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		content = inflater.inflate(R.layout.fragment_my_notice_alarm,
				container, false);
		requestListView = (PullToRefreshListView) content
				.findViewById(R.id.requestitemView);
		requestListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// The list only holds a fixed sample entry: nothing to reload, so the pull ends
						requestListView.onRefreshComplete();
					}
				});
		// The adapter starts empty; the one sample alarm is added right after, and addList
		// notifies the list.
		myAdapter = new NoticeAlarmAdapter(getActivity(),
				new ArrayList<MyNoticeAlarm>());
		requestListView.setAdapter(myAdapter);
		List<MyNoticeAlarm> list = new ArrayList<MyNoticeAlarm>();
		list.add(new MyNoticeAlarm("天气预告", "6月13日黄色预警发布", "2015-6-12"));
		myAdapter.addList(list);
		// Ends any refresh state, and onLoaded then hides the progress view, as the data is
		// already in place.
		requestListView.onRefreshComplete();
		Log.i(Tag, "6月13日黄色预警发布");
		onLoaded();
		return content;
	}

	/**
	 * onLoaded and onLoading swap the visibility of the progress layout and the list; only
	 * onLoaded is called in this fragment.
	 */
	public void onLoaded() {
		content.findViewById(R.id.layout_progress).setVisibility(View.GONE);
		requestListView.setVisibility(View.VISIBLE);
	}

	public void onLoading() {
		content.findViewById(R.id.layout_progress).setVisibility(View.VISIBLE);
		requestListView.setVisibility(View.GONE);
	}

	/**
	 * Backs the rows with the List passed to its constructor; addList appends to that same list
	 * and redraws.
	 */
	class NoticeAlarmAdapter extends BaseAdapter {
		private List<MyNoticeAlarm> requestList;
		private Context context;

		public void addList(List<MyNoticeAlarm> list) {
			requestList.addAll(list);
			this.notifyDataSetChanged();
		}

		public NoticeAlarmAdapter(Context context,
				List<MyNoticeAlarm> requestList) {
			super();
			this.context = context;
			this.requestList = requestList;
		}

		@Override
		public int getCount() {
			return requestList == null ? 0 : requestList.size();
		}

		/**
		 * Clears and redraws only when there are rows; an empty or null list is left as it is.
		 */
		public void RemoveAllItems() {
			if (requestList != null) {
				if (requestList.size() > 0) {
					requestList.clear();
					this.notifyDataSetChanged();
				}
			}
		}

		@Override
		public MyNoticeAlarm getItem(int position) {
			return requestList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row only when no recycled view is given; otherwise the holder stored in
			// its tag supplies the three text views.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_notice_alarm, null);
				holder = new ViewHolder();
				holder.vTitle = (TextView) convertView.findViewById(R.id.tx_title);
				holder.vType = (TextView) convertView.findViewById(R.id.tx_type);
				holder.vTime = (TextView) convertView.findViewById(R.id.tx_time);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			MyNoticeAlarm requestModel = getItem(position);
			// Even and odd positions get two alternating background colours.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor("#f0f0f0"));
			} else {
				convertView.setBackgroundColor(Color.parseColor("#ebf2ef"));
			}
			holder.vType.setText(requestModel.getType());
			holder.vTitle.setText(requestModel.getTitle());
			holder.vTime.setText(requestModel.getTime());
			return convertView;
		}

		class ViewHolder {
			TextView vTitle;
			TextView vType;
			TextView vTime;
		}
	}
}
