/*
 * Feeds a grid with one square ImageView per WorkBenchGridModel, showing its icon resource and
 * tagged with its id. The two-argument constructor sizes cells at a third of the screen width
 * minus 16dp, and the three-argument one at a quarter. getView creates a fresh view on every call,
 * and addList appends to the constructor's list before refreshing the grid.
 */
package com.zalvilio.hbscdemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalvilio.hbscdemo.bean.WorkBenchGridModel;

import java.util.ArrayList;
import java.util.List;

public class CustomGridAdapter2 extends BaseAdapter implements View.OnClickListener {

	private List<WorkBenchGridModel> arrayList;
	private Context context;

	/**
	 * width is one cell side. For example, at 1080px and density 3, 1080 - 48 = 1032, giving 344px
	 * in three columns or 258px in four. dp4 is 12px there.
	 */
	private int width, dp4;
	private LayoutInflater inflater;
	private boolean tiny = false;

	public CustomGridAdapter2(Context context, List<WorkBenchGridModel> arr) {
		// The list is kept by reference and shared with the caller and addList.
		this.arrayList = arr;
		this.context = context;
		width = context.getResources().getDisplayMetrics().widthPixels
				- (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);
		width = width / 3;
		dp4 = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public CustomGridAdapter2(Context context, List<WorkBenchGridModel> arr,
			boolean isTiny) {
		this.arrayList = arr;
		this.context = context;
		width = context.getResources().getDisplayMetrics().widthPixels
				- (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);
		// Four columns here, unlike the two-argument constructor, so passing isTiny also shrinks
		// the cells.
		width = width / 4;
		dp4 = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
		this.tiny = isTiny;
	}

	@Override
	public int getCount() {
		// A null list yields zero cells.
		return arrayList != null ? arrayList.size() : 0;
	}

	@Override
	public WorkBenchGridModel getItem(int position) {
		return arrayList != null ? arrayList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		if (null == inflater)
			inflater = LayoutInflater.from(context);

		WorkBenchGridModel model = getItem(position);
		AbsListView.LayoutParams lp;
		// A new view is built for each position; the recycled view argument goes unused.
		ImageView item = new ImageView(context);
		// Both branches give a square cell of the same width.
		if (tiny)
			lp = new AbsListView.LayoutParams(width, width);
		else
			lp = new AbsListView.LayoutParams(width, width);

		item.setScaleType(ImageView.ScaleType.CENTER);

		item.setLayoutParams(lp);
		item.setImageResource(model.getIc_res());
		item.setTag(model.getId());

		return item;
	}

	public void addList(ArrayList<WorkBenchGridModel> modes) {
		// A null list or a null argument leaves the data unchanged with no refresh.
		if (arrayList != null && modes != null) {
			arrayList.addAll(modes);
			this.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View arg0) {

	}
}
