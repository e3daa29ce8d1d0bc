/*
 * Feeds a grid with one ImageView per WorkBenchGridModel, showing the model's icon resource and
 * tagged with its id. Each cell is a third of the screen width minus 16dp, and it is square, or
 * two-thirds as tall in tiny mode. getView builds a new view on every call. addList appends to the
 * list passed to the constructor and then refreshes the grid.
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

public class CustomGridAdapter extends BaseAdapter implements View.OnClickListener {

	private List<WorkBenchGridModel> arrayList;
	private Context context;

	/**
	 * width is one column. For example, a 1080px screen at density 3 gives 1080 - 48 = 1032, and
	 * 1032 / 3 = 344px. dp4 is 4dp rounded, which is 12px at density 3.
	 */
	private int width, dp4;
	private LayoutInflater inflater;
	private boolean tiny = false;

	public CustomGridAdapter(Context context, List<WorkBenchGridModel> arr) {
		// The list is held by reference, so addList and the caller modify the same list.
		this.arrayList = arr;
		this.context = context;
		width = context.getResources().getDisplayMetrics().widthPixels
				- (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);
		width = width / 3;
		dp4 = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public CustomGridAdapter(Context context, List<WorkBenchGridModel> arr,
			boolean isTiny) {
		this.arrayList = arr;
		this.context = context;
		width = context.getResources().getDisplayMetrics().widthPixels
				- (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);
		width = width / 3;
		dp4 = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
		this.tiny = isTiny;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid.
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
		// The recycled view argument is ignored, and the id tag lets click handlers identify the
		// cell.
		ImageView item = new ImageView(context);
		if (tiny)
			lp = new AbsListView.LayoutParams(width, width * 2 / 3);
		else
			lp = new AbsListView.LayoutParams(width, width);

		item.setScaleType(ImageView.ScaleType.CENTER);

		item.setLayoutParams(lp);
		item.setImageResource(model.getIc_res());
		item.setTag(model.getId());

		return item;
	}

	public void addList(ArrayList<WorkBenchGridModel> modes) {
		// If either list is null, nothing is added and no refresh happens.
		if (arrayList != null && modes != null) {
			arrayList.addAll(modes);
			this.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View arg0) {

	}
}
