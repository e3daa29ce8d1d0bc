/*
 * Wraps a child view built by the subclass in a vertical layout and turns an edge drag into a
 * refresh request. onInterceptTouchEvent takes the gesture from the child once the finger passes
 * the touch slop toward an edge the child is already at. onTouchEvent then checks the release
 * distance against a sixth of the height. A refresh sets refreshing, which blocks all touch
 * handling until onRefreshComplete is called.
 */
package com.zalvilio.hbscdemo.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载的容器：在可刷新视图的边缘拉动超过一定距离后松手，通知监听者
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, BOTH;

		boolean canPullStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean canPullEnd() {
			return this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	private boolean refreshing;
	private float downY;
	private final int touchSlop;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 布局可用 mode 属性给出拉动方式，如 mode="BOTH"
		if (attrs != null && attrs.getAttributeValue(null, "mode") != null) {
			// An unknown name makes valueOf throw, so inflation fails.
			mode = Mode.valueOf(attrs.getAttributeValue(null, "mode"));
		}
		// This runs inside this constructor, before subclass field initializers, so a subclass
		// field set here must have no initializer of its own.
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	// 可刷新视图已在顶部
	protected abstract boolean isReadyForPullStart();

	// 可刷新视图已在底部
	protected abstract boolean isReadyForPullEnd();

	// 刷新状态变化时更新提示
	protected abstract void onRefreshingChanged(boolean refreshing);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
	}

	public void onRefreshComplete() {
		if (refreshing) {
			refreshing = false;
			onRefreshingChanged(false);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return isPull(event.getY() - downY, touchSlop);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float distance = event.getY() - downY;
			// Example: a height of 600 gives a threshold of 100, so a release 594 px below the
			// touch-down point refreshes from the start.
			if (isPull(distance, getHeight() / 6)) {
				startRefresh(distance > 0);
			}
		}
		// Returning true keeps the rest of the gesture, including ACTION_UP, coming to this
		// method.
		return true;
	}

	/**
	 * A positive distance is a downward drag toward the start and a negative one is an upward
	 * drag. Either must exceed least, and both the mode and the child's edge must allow it.
	 */
	private boolean isPull(float distance, int least) {
		if (distance > least) {
			return mode.canPullStart() && isReadyForPullStart();
		}
		return distance < -least && mode.canPullEnd() && isReadyForPullEnd();
	}

	private void startRefresh(boolean fromStart) {
		refreshing = true;
		onRefreshingChanged(true);
		// OnRefreshListener wins when both are set; only OnRefreshListener2 tells the two
		// directions apart.
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			if (fromStart) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}
}
