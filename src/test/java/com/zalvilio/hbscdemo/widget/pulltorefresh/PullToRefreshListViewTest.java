package com.zalvilio.hbscdemo.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalvilio.hbscdemo.Backend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

	private final List<String> events = new ArrayList<String>();

	private PullToRefreshListView list() {
		PullToRefreshListView view = new PullToRefreshListView(RuntimeEnvironment.getApplication(), null);
		view.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
				new String[] { "a", "b" }));
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		return view;
	}

	@Test
	public void theHeaderRowComesBeforeTheItems() {
		PullToRefreshListView view = list();
		ListView listView = view.getRefreshableView();
		assertEquals(3, listView.getCount());
		assertEquals("a", listView.getItemAtPosition(1));
	}

	@Test
	public void pullsAtTheEdgesReachTheListener() {
		PullToRefreshListView view = list();
		view.setMode(PullToRefreshBase.Mode.BOTH);
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				events.add("down");
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				events.add("up");
			}
		});
		Backend.drag(view, 100, 500);
		Backend.drag(view, 500, 100); // still refreshing: ignored
		view.onRefreshComplete();
		Backend.drag(view, 500, 100);
		view.onRefreshComplete();
		view.setMode(PullToRefreshBase.Mode.DISABLED);
		Backend.drag(view, 100, 500);
		assertEquals("[down, up]", events.toString());
	}
}
