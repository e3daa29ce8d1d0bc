/*
 * Turns pages on a timer. startAutoScroll posts a delayed message, and each delivered message
 * moves one page and posts the next, until stopAutoScroll clears isAutoScroll and the queue. A
 * touch pauses this loop, and lifting the finger resumes it. The constructor swaps in a Scroller
 * whose easing and stretched duration apply to every animated page change.
 */
package com.zalvilio.hbscdemo.widget.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自动轮播的ViewPager：每隔interval毫秒翻到下一页，到最后一页时按cycle回到第一页
 */
public class AutoScrollViewPager extends ViewPager {

	public static final int SLIDE_BORDER_MODE_NONE = 0;
	public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;
	private static final int SCROLL_WHAT = 0;

	private long interval = 1500;
	private boolean isCycle = true;
	private boolean borderAnimation = true;
	private boolean stopScrollWhenTouch = true;
	private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
	private double scrollDurationFactor = 1.0;
	private boolean isAutoScroll;
	/**
	 * Set only when a touch paused a running loop, so lifting the finger never starts a loop that
	 * was off.
	 */
	private boolean isStopByTouch;
	private float downX;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SCROLL_WHAT && isAutoScroll) {
				scrollOnce();
				sendScrollMessage();
			}
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 按倍数放慢翻页动画
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			// Ease-out curve (t-1)^5 + 1: t=0 gives 0, t=0.5 gives 0.96875 and t=1 gives 1, so
			// most of the motion happens early.
			field.set(this, new Scroller(context, new Interpolator() {
				public float getInterpolation(float t) {
					t -= 1.0f;
					return t * t * t * t * t + 1.0f;
				}
			}) {
				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int duration) {
					// The factor is read for each scroll: 200 ms with a factor of 1.5 becomes 300
					// ms.
					super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
				}
			});
		} catch (Exception e) {
			// If the field cannot be found or set, the default scroller stays and only the trace
			// is printed.
			e.printStackTrace();
		}
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		sendScrollMessage();
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeMessages(SCROLL_WHAT);
	}

	private void sendScrollMessage() {
		// Removing first keeps at most one pending message, so repeated starts do not speed up the
		// paging.
		handler.removeMessages(SCROLL_WHAT);
		handler.sendEmptyMessageDelayed(SCROLL_WHAT, interval);
	}

	private void scrollOnce() {
		int count = getAdapter() == null ? 0 : getAdapter().getCount();
		if (count <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		if (next < count) {
			setCurrentItem(next, true);
		} else if (isCycle) {
			setCurrentItem(0, borderAnimation);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (stopScrollWhenTouch) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN && isAutoScroll) {
				isStopByTouch = true;
				stopAutoScroll();
			} else if (ev.getAction() == MotionEvent.ACTION_UP && isStopByTouch) {
				isStopByTouch = false;
				startAutoScroll();
			}
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		int count = getAdapter() == null ? 0 : getAdapter().getCount();
		int current = getCurrentItem();
		// A finger moving right on the first page, or left on the last, counts as past the border;
		// movement is measured from the ACTION_DOWN x.
		boolean pastBorder = (current == 0 && ev.getX() > downX) || (current == count - 1 && ev.getX() < downX);
		if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT && count > 1 && pastBorder) {
			// 在第一页右滑或最后一页左滑时交给外层
			getParent().requestDisallowInterceptTouchEvent(false);
			return super.dispatchTouchEvent(ev);
		}
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public void setBorderAnimation(boolean borderAnimation) {
		this.borderAnimation = borderAnimation;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	public void setSlideBorderMode(int slideBorderMode) {
		this.slideBorderMode = slideBorderMode;
	}

	public void setScrollDurationFactor(double scrollDurationFactor) {
		this.scrollDurationFactor = scrollDurationFactor;
	}
}
