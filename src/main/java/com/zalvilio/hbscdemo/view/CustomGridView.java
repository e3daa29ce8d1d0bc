/*
 * Measures the grid at its full content height. Integer.MAX_VALUE >> 2 is the largest size a
 * MeasureSpec can hold, and AT_MOST lets every row be counted.
 */
package com.zalvilio.hbscdemo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展开全部格子的网格，放在ScrollView里使用
 */
public class CustomGridView extends GridView {

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
