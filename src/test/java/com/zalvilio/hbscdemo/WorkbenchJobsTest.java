/*
 * Exercises the workbench reached from the main drawer: its publish, my-info and account tabs, the
 * publish forms for sales, transport and questions, and the my-info lists. Those lists are
 * publications, bookings, collections, questions, comments, followed columns and notices. The
 * helpers log in, open the workbench from a drawer entry, switch tabs by fragment tag and locate
 * list rows. Each test changes data through the screens, then reads the Backend tables to see what
 * the server stored or removed.
 */
package com.zalvilio.hbscdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvilio.hbscdemo.activity.BookingPublishActivity;
import com.zalvilio.hbscdemo.activity.CommonPublishActivity;
import com.zalvilio.hbscdemo.activity.IndexContentActivity;
import com.zalvilio.hbscdemo.activity.InterActionActivity;
import com.zalvilio.hbscdemo.activity.MyAskAnswerActivity;
import com.zalvilio.hbscdemo.activity.MybookingDetail;
import com.zalvilio.hbscdemo.activity.SecurityActivity;
import com.zalvilio.hbscdemo.activity.ViewAllInfoPublic;
import com.zalvilio.hbscdemo.activity.ViewPublishActivity;
import com.zalvilio.hbscdemo.activity.WorkBenchActivity;
import com.zalvilio.hbscdemo.bean.IndexItemBean;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshListView;
import com.zalvilio.hbscycdemo.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WorkbenchJobsTest {

	@Rule
	public Backend backend = new Backend();

	/**
	 * Logs in and opens the workbench from the drawer entry with this id, so every test starts
	 * from a fresh main screen.
	 */
	private WorkBenchActivity workbench(int drawerEntry) {
		MainUIActivity main = Backend.start("zhangsan", "654321");
		return Backend.click(main.findViewById(drawerEntry), WorkBenchActivity.class);
	}

	/** Checks a tab of My info and returns the view of the page it shows. */
	private static View page(WorkBenchActivity bench, int tab, String tag) {
		bench.findViewById(tab).performClick();
		Wait.until(() -> bench.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& bench.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		return bench.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	/** Opens a page of My info whose first load gets this reply, and waits until it stops loading. */
	private View failedPage(int tab, String tag, String reply, int progress) throws Exception {
		WorkBenchActivity bench = workbench(R.id.menu_cell_layout_info);
		try (AutoCloseable server = Backend.answering(reply)) {
			View page = page(bench, tab, tag);
			Wait.until(() -> page.findViewById(progress).getVisibility() == View.GONE);
			return page;
		}
	}

	/**
	 * index counts data rows from 0, and the adapter position is one higher: index 0 is position
	 * 1. A null convertView makes the adapter build a new view from its current data.
	 */
	private static View row(PullToRefreshListView list, int index) {
		ListAdapter adapter = list.getRefreshableView().getAdapter();
		return adapter.getView(index + 1, null, list.getRefreshableView());
	}

	/** Turns on delete mode, ticks one row and deletes it. */
	private static void deleteRow(View page, PullToRefreshListView list, int index) {
		page.findViewById(R.id.btn_manage).performClick();
		tick(list, index);
		page.findViewById(R.id.btn_delete).performClick();
	}

	/**
	 * setChecked changes only the box; callOnClick then runs its click listener so the page
	 * records the selection.
	 */
	private static void tick(PullToRefreshListView list, int index) {
		CheckBox box = (CheckBox) row(list, index).findViewById(R.id.check_box);
		box.setChecked(true);
		box.callOnClick();
	}

	@Test
	public void workbenchTabsShowPublishInfoAndAccount() {
		WorkBenchActivity bench = workbench(R.id.menu_cell_layout_publish);
		Wait.until(() -> bench.findViewById(R.id.main_recomend_grid) != null);
		assertEquals(8, ((GridView) bench.findViewById(R.id.main_recomend_grid)).getAdapter().getCount());
		bench.findViewById(R.id.btn_myinfo).performClick();
		Wait.until(() -> bench.findViewById(R.id.radio_group) != null);
		bench.findViewById(R.id.btn_myaccount).performClick();
		Wait.until(() -> bench.findViewById(R.id.tx_phone_number) != null);
		assertTrue(bench.findViewById(R.id.btn_myaccount).isSelected());
		// The home button finishes the workbench at once, with no dialog.
		bench.findViewById(R.id.btn_home).performClick();
		assertTrue(bench.isFinishing());
	}

	/**
	 * The tile position doubles as the form type under test, for example 3 for a sale and 6 for a
	 * question.
	 */
	private CommonPublishActivity publish(int type) {
		WorkBenchActivity bench = workbench(R.id.menu_cell_layout_publish);
		Wait.until(() -> bench.findViewById(R.id.main_recomend_grid) != null);
		((GridView) bench.findViewById(R.id.main_recomend_grid)).performItemClick(null, type, type);
		return Backend.next(CommonPublishActivity.class);
	}

	@Test
	public void publishingASaleChecksEachFieldAndSendsItsPhoto() throws Exception {
		// A form built while the server answers without categories must settle harmlessly first.
		// The spinner count of 2 checked later then comes from a normal reply.
		try (AutoCloseable server = Backend.answering("{\"Status\":\"200\"}")) { // a reply with no category list
			Robolectric.buildActivity(CommonPublishActivity.class, new Intent().putExtra("type", 3)).setup();
			Wait.settle();
		}
		CommonPublishActivity form = publish(3);
		Spinner types = (Spinner) form.findViewById(R.id.spinner_type);
		Wait.until(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
		// Each step gives the toast the submit must refuse with, then the field id and the text
		// that satisfies that check. The phone appears twice: a malformed number is refused with
		// its own message before the valid one is typed.
		String[][] steps = { { "请输入标题", "et_title", "出售鲜番茄" }, { "请输入单价", "et_single_price", "1.8" },
				{ "请输入单位", "et_unit", "斤" }, { "请输入数量", "et_number", "300" }, { "请输入姓名", "et_name", "张三" },
				{ "请输入电话", "et_phone_num", "138-0013" }, { "请输入正确的电话号码", "et_phone_num", "13800138000" },
				{ "请添加描述", "et_content", "大棚番茄，现摘现卖" } };
		// The content is set to empty first, so the description check still fails when the loop
		// reaches its own step.
		Backend.type(form, R.id.et_content, "");
		for (String[] step : steps) {
			Backend.refuses(form.findViewById(R.id.publish_submit), step[0]);
			// Field ids are looked up by name at run time, so each step's id string must match a
			// view id in the form.
			Backend.type(form, form.getResources().getIdentifier(step[1], "id", form.getPackageName()), step[2]);
		}
		form.findViewById(R.id.choose_action).performClick();
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		File picture = File.createTempFile("tomato", ".jpg");
		new FileOutputStream(picture).write(new byte[] { 9, 8, 7 });
		// The picked file comes back to the form as a RESULT_OK activity result carrying a file
		// URI.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		form.findViewById(R.id.publish_submit).performClick();
		Wait.until(form::isFinishing);
		JsonObject product = backend.stored("products", "PRODUCT_TITLE", "出售鲜番茄");
		assertEquals("SELL", product.get("TRADE_TYPE").getAsString());
		assertEquals("1.8", product.get("PRODUCT_PRICE").getAsString());
		// No category is chosen, so the stored type name is whatever the spinner holds by default.
		// The single picture becomes a one-element PRODUCT_IMG array.
		assertEquals("白菜", product.get("PRODUCT_TYPE_NAME").getAsString());
		assertEquals(1, product.getAsJsonArray("PRODUCT_IMG").size());
	}

	@Test
	public void publishingATransportOfferNeedsNoPrice() {
		CommonPublishActivity form = publish(1);
		// Transport hides the block with the price fields, so title, name, phone and content are
		// enough. TRADE_TYPE is then stored as 1 rather than a word like SELL.
		assertEquals(View.GONE, form.findViewById(R.id.layout_part_nmjy).getVisibility());
		Backend.type(form, R.id.et_title, "冷链车可接单");
		Backend.type(form, R.id.et_name, "张三");
		Backend.type(form, R.id.et_phone_num, "13800138000");
		Backend.type(form, R.id.et_content, "八吨冷链车");
		form.findViewById(R.id.publish_submit).performClick();
		Wait.until(form::isFinishing);
		assertEquals("1", backend.stored("products", "PRODUCT_TITLE", "冷链车可接单").get("TRADE_TYPE").getAsString());
	}

	@Test
	public void myPublicationsPageViewEditAndDelete() {
		WorkBenchActivity bench = workbench(R.id.menu_cell_layout_info);
		View page = page(bench, R.id.publish_publish, "page_publishItem");
		PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.requestitemView);
		Wait.until(() -> Backend.rows(list) == 3);

		Backend.refuses(row(list, 0).findViewById(R.id.ic_edit), "该条信息已通过审核，不能修改。"); // approved
		row(list, 2).findViewById(R.id.ic_edit).performClick(); // TRADE_TYPE "1" opens the same publish type
		// Edits are started for a result. This first edit is only checked for its type and is
		// never opened.
		Intent edit = shadowOf(bench).getNextStartedActivityForResult().intent;
		assertEquals(1, edit.getIntExtra("type", -1));
		row(list, 1).findViewById(R.id.ic_edit).performClick();
		// The second edit's intent is built into a real form, which loads the stored record before
		// the title is changed and sent again.
		CommonPublishActivity form = Robolectric.buildActivity(CommonPublishActivity.class,
				shadowOf(bench).getNextStartedActivityForResult().intent).setup().get();
		Wait.until(() -> "求购柑橘".equals(((TextView) form.findViewById(R.id.et_title)).getText().toString()));
		Backend.type(form, R.id.et_title, "求购蜜桔");
		form.findViewById(R.id.publish_submit).performClick();
		Wait.until(form::isFinishing);
		assertEquals("求购蜜桔", backend.stored("products", "PRODUCT_ID", "p2").get("PRODUCT_TITLE").getAsString());

		row(list, 0).findViewById(R.id.textLayout).performClick();
		ViewPublishActivity view = Backend.next(ViewPublishActivity.class);
		assertEquals("出售白菜两千斤", ((TextView) view.findViewById(R.id.preview_title)).getText().toString());

		// After confirmation, p2 leaves both the list, now 2 rows, and the server table.
		row(list, 1).findViewById(R.id.ic_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(() -> Backend.rows(list) == 2);
		assertEquals(null, backend.stored("products", "PRODUCT_ID", "p2"));
	}

	@Test
	public void askingAnExpertStoresTheQuestion() {
		CommonPublishActivity form = publish(6);
		Backend.type(form, R.id.et_title, "柑橘黄叶");
		Backend.type(form, R.id.et_content, "叶片发黄脱落");
		form.findViewById(R.id.publish_submit).performClick();
		Wait.until(form::isFinishing);
		assertEquals("叶片发黄脱落", backend.stored("questions", "TITLE", "柑橘黄叶").get("CONTENT").getAsString());
	}

	@Test
	public void allListingsShowEachTradeType() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewAllInfoPublic.class).putExtra("Type", 21);
		// The activity is built through a controller so that it can be recreated later in the
		// test.
		org.robolectric.android.controller.ActivityController<ViewAllInfoPublic> controller = Robolectric.buildActivity(ViewAllInfoPublic.class, intent).setup();
		ViewAllInfoPublic all = controller.get();
		Wait.until(() -> all.findViewById(R.id.requestitemView) != null);
		PullToRefreshListView list = (PullToRefreshListView) all.findViewById(R.id.requestitemView);
		Wait.until(() -> Backend.rows(list) == 1); // 我要买: p2
		all.findViewById(R.id.tx_button2).performClick();
		Wait.until(() -> Backend.rows(list) == 2); // 我要卖: p1, p3

		// rotated: the screen is rebuilt around the restored list, and its tabs still work
		ViewAllInfoPublic rebuilt = controller.recreate().get();
		PullToRefreshListView restored = (PullToRefreshListView) rebuilt.findViewById(R.id.requestitemView);
		// After recreation the list shows one row again, which means the rebuilt screen starts
		// from its first tab.
		Wait.until(() -> Backend.rows(restored) == 1);
		rebuilt.findViewById(R.id.tx_button2).performClick();
		Wait.until(() -> Backend.rows(restored) == 2);
	}

	@Test
	public void bookingChecksThePhoneAndMyBookingsCancelAndOpen() {
		Backend.start("zhangsan", "654321");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingPublishActivity.class)
				.putExtra("BOOKING_NAME", "高龄津贴办理指南").putExtra("BOOKING_ID", "c8");
		BookingPublishActivity booking = Robolectric.buildActivity(BookingPublishActivity.class, intent).setup().get();
		// The checks run in order: phone given, phone well formed, date chosen. 12345678901 has
		// eleven digits and is still refused, so the phone check is not only about length.
		Backend.refuses(booking.findViewById(R.id.publish_submit), "请输入电话号码");
		Backend.type(booking, R.id.et_phone_num, "12345678901");
		Backend.refuses(booking.findViewById(R.id.publish_submit), "请输入正确的电话号码");
		Backend.type(booking, R.id.et_phone_num, "13800138000");
		Backend.refuses(booking.findViewById(R.id.publish_submit), "请选择有效日期");
		Backend.type(booking, R.id.tx_date, "2026-12-30");
		booking.findViewById(R.id.publish_submit).performClick();
		Wait.until(booking::isFinishing);
		// A new booking is stored with PREBOOK_STATUS 0.
		assertEquals("0", backend.stored("bookings", "CONTENT_ID", "c8").get("PREBOOK_STATUS").getAsString());

		// Reuses the main screen from the earlier start, so the workbench opens without a second
		// log-in.
		WorkBenchActivity bench = Backend.click(Backend.main.get().findViewById(R.id.menu_cell_layout_info), WorkBenchActivity.class);
		View page = page(bench, R.id.publish_order, "page_bookingItem");
		PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.requestitemView_collection);
		Wait.until(() -> Backend.rows(list) == 2);
		assertEquals("已受理", ((TextView) row(list, 0).findViewById(R.id.tx_status)).getText().toString());
		list.getRefreshableView().performItemClick(null, 1, 1);
		MybookingDetail detail = Backend.next(MybookingDetail.class);
		assertEquals("请带齐材料", ((TextView) detail.findViewById(R.id.tx_detail)).getText().toString());
		// The second row, index 1, must be the new booking, since CONTENT_ID c8 then disappears
		// from the server.
		deleteRow(page, list, 1);
		Wait.until(() -> Backend.rows(list) == 1);
		assertEquals(null, backend.stored("bookings", "CONTENT_ID", "c8"));
	}

	/** The content the app opened next. */
	private static IndexItemBean opened() {
		return (IndexItemBean) Backend.next(IndexContentActivity.class).getIntent().getSerializableExtra("data");
	}

	@Test
	public void myCollectionsDeleteAndOpen() throws Exception {
		// The first load gets a body that is not JSON, yet the page must still hide its progress
		// view. The pull that follows fetches page 1 normally.
		View page = failedPage(R.id.publish_collection, "page_collectionItem", "not json", R.id.layout_progress);
		PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.requestitemView_collection);
		Backend.drag(list, 5, list.getHeight() - 1); // pull down: page 1 again
		Wait.until(() -> Backend.rows(list) == 2);
		deleteRow(page, list, 0);
		Wait.until(() -> Backend.rows(list) == 1);
		list.getRefreshableView().performItemClick(null, 1, 1);
		// After the first collection is deleted, the remaining one opens IndexContentActivity with
		// c6 as its data.
		assertEquals("c6", opened().getId());
	}

	@Test
	public void myQuestionsFilterDeleteAndShowAnswers() throws Exception {
		View page = page(workbench(R.id.menu_cell_layout_info), R.id.publish_ask, "page_questionItem");
		PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.requestitemView_collection);
		Wait.until(() -> Backend.rows(list) == 2);
		page.findViewById(R.id.btn_manage).performClick();
		tick(list, 0);
		tick(list, 1);
		page.findViewById(R.id.btn_manage).performClick(); // left without deleting
		// Filtering to solved questions leaves one row, q1.
		page.findViewById(R.id.que_yse).performClick(); // solved only
		Wait.until(() -> Backend.rows(list) == 1);
		list.getRefreshableView().performItemClick(null, 1, 1);
		MyAskAnswerActivity answers = Backend.next(MyAskAnswerActivity.class);
		Wait.until(() -> ((android.widget.ListView) answers.findViewById(R.id.answer_list)).getAdapter().getCount() == 2);
		try (AutoCloseable server = Backend.answering("{\"Status\":\"500\"}")) { // a failed reply still ends the loading
			MyAskAnswerActivity failed = Robolectric.buildActivity(MyAskAnswerActivity.class, answers.getIntent()).setup().get();
			Wait.until(() -> failed.findViewById(R.id.layout_progress).getVisibility() == View.GONE);
		}
		// Delete mode is entered afresh, so only the filtered list's first row, q1, is removed.
		deleteRow(page, list, 0);
		Wait.until(() -> Backend.rows(list) == 0);
		assertEquals(null, backend.stored("questions", "ID", "q1"));
		assertTrue(backend.stored("questions", "ID", "q2") != null); // ticked on the other tab only
	}

	@Test
	public void myCommentsDeleteAndOpen() throws Exception {
		// The first comment load fails with Status 500, and the page's own progress view must
		// still hide.
		View page = failedPage(R.id.publish_commit, "MyCommentFragment", "{\"Status\":\"500\"}", R.id.layout_progress_hd);
		PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.requestitemView_collection);
		Backend.drag(list, 5, list.getHeight() - 1); // pull down: page 1 again
		Wait.until(() -> Backend.rows(list) == 2); // a short page: pulling stops
		list.getRefreshableView().performItemClick(null, 1, 1);
		assertEquals("c1", opened().getId());
		// Adds 25 comments by the logged-in account. After the delete, the reload returns a full
		// page of 20.
		for (int i = 0; i < 25; i++) {
			JsonObject comment = new JsonObject();
			comment.addProperty("COMMENT_ID", "more" + i);
			comment.addProperty("ITV_ACCOUNT", "zhangsan");
			backend.server.table("comments").add(comment);
		}
		deleteRow(page, list, 0);
		// A full page turns pulling back on. The table now holds 2 + 25 − 1 = 26 comments, so the
		// next pull brings the remaining 6.
		Wait.until(() -> Backend.rows(list) == 20);
		assertEquals(null, backend.stored("comments", "COMMENT_ID", "m1"));
		Backend.drag(list, 5, list.getHeight() - 1); // the reload was a full page: pulling works again
		Wait.until(() -> Backend.rows(list) == 26);
	}

	@Test
	public void followedColumnsFollowUnfollowAndOpen() {
		WorkBenchActivity bench = workbench(R.id.menu_cell_layout_info);
		View page = page(bench, R.id.publish_attention, "page_attentionItem");
		GridView mine = (GridView) page.findViewById(R.id.up_grid);
		GridView all = (GridView) page.findViewById(R.id.down_grid);
		// The upper grid shows followed columns and the lower grid shows all columns. Following
		// adds to the upper grid while the lower grid keeps all three.
		Wait.until(() -> mine.getAdapter().getCount() == 2 && all.getAdapter().getCount() == 3);

		all.getAdapter().getView(0, null, all).performClick(); // follow 政策法规
		Wait.until(() -> mine.getAdapter().getCount() == 3);
		View first = mine.getAdapter().getView(0, null, mine);
		// A long press turns on delete mode, so the next tap unfollows. The second long press on
		// the same old view turns it off, and the tap then opens the column instead.
		first.performLongClick(); // delete mode
		mine.getAdapter().getView(0, null, mine).performClick(); // unfollow 本村动态
		Wait.until(() -> mine.getAdapter().getCount() == 2 && all.getAdapter().getCount() == 3);
		first.performLongClick();
		mine.getAdapter().getView(0, null, mine).performClick(); // 互动咨询, show type 11
		Backend.next(InterActionActivity.class);
	}

	@Test
	public void noticeAlarmsAndMyAccountPage() {
		WorkBenchActivity bench = workbench(R.id.menu_cell_layout_info);
		View page = page(bench, R.id.publish_sms, "page_noticeItem");
		PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.requestitemView);
		// The notice list is already filled without waiting. A pull with nothing to reload must
		// end its refreshing state straight away.
		assertEquals(1, Backend.rows(list));
		assertEquals("6月13日黄色预警发布", ((TextView) row(list, 0).findViewById(R.id.tx_title)).getText().toString());
		Backend.drag(list, 5, list.getHeight() - 1); // nothing to reload: the pull ends
		assertTrue(!Backend.refreshing(list));

		// The push setting is saved before the account tab opens, so the checkbox built for that
		// tab must show it.
		ShareUtil.saveBoolean(bench, true, "PUSHER_MESSAGE");
		bench.findViewById(R.id.btn_myaccount).performClick();
		Wait.until(() -> bench.findViewById(R.id.tx_phone_number) != null);
		assertEquals("登录名：zhangsan", ((TextView) bench.findViewById(R.id.username)).getText().toString());
		assertEquals("昵称：张三", ((TextView) bench.findViewById(R.id.nickname)).getText().toString());
		assertEquals("所属分组：奓山街星光村", ((TextView) bench.findViewById(R.id.location)).getText().toString());
		assertEquals("13800138000", ((TextView) bench.findViewById(R.id.tx_phone_number)).getText().toString());
		// A bound phone number makes the bind button read as already bound.
		assertEquals("已绑定", ((TextView) bench.findViewById(R.id.btn_bind)).getText().toString());
		assertTrue(((CheckBox) bench.findViewById(R.id.rb_push)).isChecked()); // the saved push setting
		Backend.click(bench.findViewById(R.id.layout_editsecurity), SecurityActivity.class);
	}
}
