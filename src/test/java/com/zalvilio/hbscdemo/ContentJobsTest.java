/*
 * Exercises the content screens under Robolectric against the local StandInServer. It covers the
 * column tab with its sub-columns, paging and special tabs; the content detail and its actions;
 * comment paging after a failed reply; booking from a guide; search; and the about and share
 * entries. Tests add rows straight into the server's tables, drag pull-to-refresh lists with
 * Backend.drag, and count rows without the header using Backend.rows.
 */
package com.zalvilio.hbscdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvilio.hbscdemo.activity.AboutActivity;
import com.zalvilio.hbscdemo.activity.BookingPublishActivity;
import com.zalvilio.hbscdemo.activity.IndexContentActivity;
import com.zalvilio.hbscdemo.activity.LoginActivity;
import com.zalvilio.hbscdemo.activity.SearchActivity;
import com.zalvilio.hbscdemo.activity.ShowWebImageActivity2;
import com.zalvilio.hbscdemo.activity.ViewAllInfoPublic;
import com.zalvilio.hbscdemo.bean.IndexItemBean;
import com.zalvilio.hbscdemo.bean.RequestModel;
import com.zalvilio.hbscdemo.hd.AllCommentsActivity;
import com.zalvilio.hbscdemo.hd.PublishCommentActivity;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshListView;
import com.zalvilio.hbscycdemo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {

	@Rule
	public Backend backend = new Backend();

	/**
	 * Adds count rows to the contents table under the given column code, with ids from extra0
	 * onward and titles that share a common prefix.
	 */
	private void addContents(String code, int count) {
		for (int i = 0; i < count; i++) {
			JsonObject c = new JsonObject();
			c.addProperty("CONTENT_ID", "extra" + i);
			c.addProperty("COLUMN_CODE", code);
			c.addProperty("CONTENT_TITLE", "补充内容" + i);
			backend.server.table("contents").add(c);
		}
	}

	@Test
	public void columnTabBrowsesSubColumnsPagesNestedLevelsAndSpecialTabs() {
		addContents("00101", 25);
		MainUIActivity main = Backend.start(null, null);
		((View) ((LinearLayout) main.findViewById(R.id.buttom_btn_layout)).getChildAt(1)).performClick();
		// The second bottom button opens the column tab, whose tab row holds six entries.
		Wait.until(() -> main.findViewById(R.id.radioGroup) != null && ((RadioGroup) main.findViewById(R.id.radioGroup)).getChildCount() == 6);
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.requestListView);
		// The first page shows 20 rows; after the pull-down the list holds 28.
		Wait.until(() -> Backend.rows(list) == 20);
		Backend.drag(list, 5, list.getHeight() - 1); // pull down
		Wait.until(() -> Backend.rows(list) == 28);

		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.radioGroup);
		tabs.getChildAt(1).performClick(); // 政策法规 has its own sub-columns
		// The tab's sub-columns replace the row of six tabs with two and show a back button.
		Wait.until(() -> ((RadioGroup) main.findViewById(R.id.radioGroup)).getChildCount() == 2);
		assertEquals("政策法规", ((TextView) main.findViewById(R.id.tx_page_title)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_back).getVisibility());
		Wait.until(() -> Backend.rows(list) == 2); // its first tab, 惠农政策
		main.findViewById(R.id.btn_back).performClick();
		Wait.until(() -> ((RadioGroup) main.findViewById(R.id.radioGroup)).getChildCount() == 6);
		assertEquals("村务新闻", ((TextView) main.findViewById(R.id.tx_page_title)).getText().toString());

		// Tab 2 needs a signed-in user, so a guest is sent to LoginActivity.
		tabs.getChildAt(2).performClick(); // type 11: questions, sign-in first
		Backend.next(LoginActivity.class);
		tabs.getChildAt(3).performClick(); // type 8: listings
		// Tab 3 opens the listings screen with Type 21, which is checked before the intent is
		// consumed.
		assertEquals(21, Backend.peek().getIntExtra("Type", 0));
		Backend.next(ViewAllInfoPublic.class);

		// Position 1 is the first content row, since position 0 is the header.
		list.getRefreshableView().performItemClick(null, 1, 1);
		IndexContentActivity detail = Backend.next(IndexContentActivity.class);
		assertEquals("本村动态", detail.getPageTitle());
	}

	private IndexContentActivity openDetail(String id, String title, String showType) {
		IndexItemBean bean = new IndexItemBean();
		bean.setId(id);
		bean.setTitle(title);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexContentActivity.class);
		intent.putExtra("data", bean);
		// columnShowType decides which extras the page offers; 12 adds booking.
		intent.putExtra("columnShowType", showType);
		IndexContentActivity detail = Robolectric.buildActivity(IndexContentActivity.class, intent).setup().get();
		// The time field stays empty until the content reply arrives, so its text marks the page
		// as loaded.
		Wait.until(() -> ((TextView) detail.findViewById(R.id.time)).getText().length() > 0);
		return detail;
	}

	private void popupItem(IndexContentActivity detail, int position) {
		detail.findViewById(R.id.btn_share).performClick();
		ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView1);
		// Clicks a row of the share popup's list: 0 collects, 1 shares and 2 opens the text size
		// panel.
		items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
	}

	@Test
	public void contentDetailShowsTheTextAndRunsItsActions() {
		Backend.start("zhangsan", "654321");
		IndexContentActivity detail = openDetail("c1", "星光村完成道路硬化", "1");
		// The publish time, likes and comment count come from the content and comment replies.
		assertEquals("发布时间：2026-12-01 09:00:00", ((TextView) detail.findViewById(R.id.time)).getText().toString());
		assertEquals("3赞", ((TextView) detail.findViewById(R.id.tx_zan)).getText().toString());
		assertEquals("全部评论(2)", ((TextView) detail.findViewById(R.id.tx_all_comments)).getText().toString());

		popupItem(detail, 2); // text size
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_text_setting).getVisibility());
		detail.findViewById(R.id.btn_bigger).performClick();
		detail.findViewById(R.id.btn_finish).performClick();
		// The bigger step followed by finish saves 20 and applies it to the title.
		assertEquals(20, ShareUtil.getInt(detail, 0, "TEXT_SETTING"));
		assertEquals(20f, ((TextView) detail.findViewById(R.id.title)).getTextSize(), 0.01);

		popupItem(detail, 0); // collect
		// Collecting adds a third row to the server's collections table.
		Wait.until(() -> backend.server.table("collections").size() == 3);
		popupItem(detail, 1); // share
		assertEquals(Intent.ACTION_CHOOSER, Backend.peek().getAction());
		// Consumed so later screen checks do not see the chooser.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

		detail.findViewById(R.id.tx_zan).performClick();
		// The counters update asynchronously, so each new value is awaited.
		Wait.until(() -> "4赞".equals(((TextView) detail.findViewById(R.id.tx_zan)).getText().toString()));
		detail.findViewById(R.id.tx_flower).performClick();
		Wait.until(() -> "2花".equals(((TextView) detail.findViewById(R.id.tx_flower)).getText().toString()));
		// Clears any other queued starts so Backend.click sees the comment screen first.
		while (Backend.peek() != null) {
			shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		PublishCommentActivity comment = Backend.click(detail.findViewById(R.id.tx_comment), PublishCommentActivity.class);
		// The comment screen receives the content id through its data extra.
		assertEquals("c1", ((RequestModel) comment.getIntent().getSerializableExtra("data")).getId());
		AllCommentsActivity comments = Backend.click(detail.findViewById(R.id.tx_all_comments), AllCommentsActivity.class);
		// Both seeded comments appear, not counting the header row.
		Wait.until(() -> Backend.rows((PullToRefreshListView) comments.findViewById(R.id.allcomments)) == 2);

		// Calls the JavaScript bridge directly with an image URL on the server, which opens the
		// image viewer.
		detail.new JavascriptInterfaceDD(detail).load("http://127.0.0.1:" + backend.server.port() + "/hbif/upload/news1.png");
		ShowWebImageActivity2 viewer = Backend.next(ShowWebImageActivity2.class);
		// The image is fetched from the server's upload path before the drawable appears.
		Wait.until(() -> ((ImageView) viewer.findViewById(R.id.show_webimage_imageview)).getDrawable() != null);
		ShowWebImageActivity2 missing = Robolectric.buildActivity(ShowWebImageActivity2.class, new Intent()
				.putExtra("image", "http://127.0.0.1:" + backend.server.port() + "/hbif/upload/none.png")).setup().get();
		Wait.until(() -> missing.findViewById(R.id.layout_progress).getVisibility() == View.GONE); // no picture ends the loading too
	}

	@Test
	public void aFailedCommentPageEndsTheLoadingAndIsAskedForAgain() throws Exception {
		RequestModel content = new RequestModel();
		content.setId("c1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCommentsActivity.class).putExtra("data", content);
		AllCommentsActivity comments;
		// Within this block every request gets a reply with Status 500; the first page fails, and
		// the spinner still hides.
		try (AutoCloseable server = Backend.answering("{\"Status\":\"500\"}")) {
			comments = Robolectric.buildActivity(AllCommentsActivity.class, intent).setup().get();
			View progress = comments.findViewById(R.id.layout_progress);
			Wait.until(() -> progress.getVisibility() == View.GONE);
		}
		PullToRefreshListView list = (PullToRefreshListView) comments.findViewById(R.id.allcomments);
		// The server answers normally again, and the pull asks for page 1, which now returns two
		// comments.
		Backend.drag(list, 5, list.getHeight() - 1); // pull down: page 1 again
		Wait.until(() -> Backend.rows(list) == 2);
	}

	@Test
	public void aGuideContentOffersBooking() {
		IndexContentActivity detail = openDetail("c7", "低保申请办理指南", "12");
		// Show type 12 reveals the booking button.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_booking).getVisibility());
		BookingPublishActivity booking = Backend.click(detail.findViewById(R.id.btn_booking), BookingPublishActivity.class);
		// The booking screen gets the content id as BOOKING_ID.
		assertEquals("c7", booking.getIntent().getStringExtra("BOOKING_ID"));
	}

	@Test
	public void searchIgnoresEmptyInputAndPagesThroughMatches() throws Exception {
		addContents("00101", 22);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) search.findViewById(R.id.requestListView);
		search.findViewById(R.id.btn_search).performClick();
		Wait.settle(); // an empty key is not sent: no spinner, and no reply lists every content
		assertEquals(View.GONE, search.findViewById(R.id.layout_progress).getVisibility());
		assertEquals(0, Backend.rows(list));
		Backend.drag(list, 5, list.getHeight() - 1); // a pull with no key asks nothing and ends
		assertFalse(Backend.refreshing(list));
		((TextView) search.findViewById(R.id.editcname)).setText("补充");
		try (AutoCloseable server = Backend.answering("{\"Status\":\"500\"}")) {
			search.findViewById(R.id.btn_search).performClick();
			// A failing search still ends with the spinner hidden.
			Wait.until(() -> search.findViewById(R.id.layout_progress).getVisibility() == View.GONE);
		}
		search.findViewById(R.id.btn_search).performClick();
		// All 22 added titles contain the key: 20 come on the first page and the other 2 after the
		// pull.
		Wait.until(() -> Backend.rows(list) == 20);
		Backend.drag(list, 5, list.getHeight() - 1); // pull down
		Wait.until(() -> Backend.rows(list) == 22);
	}

	@Test
	public void aboutShowsTheVersionAndTheDrawerSharesTheApp() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("V 1.0", ((TextView) about.findViewById(R.id.tx_version)).getText().toString());

		MainUIActivity main = Backend.start(null, null);
		main.findViewById(R.id.menu_cell_layout_share).performClick();
		Intent chooser = Backend.peek();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share intent, whose text carries the download page.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("down_yc.html"));
	}
}
