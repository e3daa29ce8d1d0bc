/*
 * Drives the interaction screens through Robolectric against the Backend rule's server. It covers
 * the question list with its category grid, status buttons, keyword search and pull paging, the
 * appeals tab with paging, deletion and submission with a photo, and the appeal detail with likes,
 * flowers and comments. Each test either adds rows to backend.server tables or starts the app
 * through Backend.start, then acts on views. Wait.until spins the main looper until the background
 * replies have been handled, and the test then checks the screen or the rows the server stored.
 * Failed replies are injected by wrapping steps in Backend.answering, and normal replies return
 * when its try block closes.
 */
package com.zalvilio.hbscdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvilio.hbscdemo.activity.AnswerActivity;
import com.zalvilio.hbscdemo.activity.CommonPublishActivity;
import com.zalvilio.hbscdemo.activity.InterActionActivity;
import com.zalvilio.hbscdemo.hd.AllCommentsActivity;
import com.zalvilio.hbscdemo.hd.AppealDetailActivity;
import com.zalvilio.hbscdemo.hd.PublishCommentActivity;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshListView;
import com.zalvilio.hbscycdemo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InteractionJobsTest {

	/**
	 * JUnit builds a new Backend for each test method, because it is an instance field marked as a
	 * rule.
	 */
	@Rule
	public Backend backend = new Backend();

	/**
	 * Appends count rows to a server table, with ids more0, more1, and so on under idKey, a title
	 * built from the same index, STATUS 1 and account lisi. For example, count 20 gives ids more0
	 * to more19, which is enough to push a list past one page.
	 */
	private void addRows(String table, String idKey, String titleKey, int count) {
		for (int i = 0; i < count; i++) {
			JsonObject row = new JsonObject();
			row.addProperty(idKey, "more" + i);
			row.addProperty(titleKey, "更多" + i);
			row.addProperty("STATUS", "1");
			row.addProperty("ACCOUNT", "lisi");
			backend.server.table(table).add(row);
		}
	}

	@Test
	public void questionsBrowseByCategoryStatusAndKeyWithPagingAndAsk() throws Exception {
		// The first load shows 20 rows and the next page brings the total to 23, so the table is
		// expected to hold three questions besides the 20 added here.
		addRows("questions", "ID", "TITLE", 20);
		Backend.start("zhangsan", "654321");
		InterActionActivity questions = Robolectric.buildActivity(InterActionActivity.class).setup().get();
		GridView categories = (GridView) questions.findViewById(R.id.question_grid);
		// The category grid fills in after a reply, so the test waits for its three entries before
		// tapping any filter.
		Wait.until(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 3);
		PullToRefreshListView list = (PullToRefreshListView) questions.findViewById(R.id.requestListView);
		questions.findViewById(R.id.que_all).performClick();
		Wait.until(() -> Backend.rows(list) == 20);
		// While this block is open, requests get a Status 500 reply. The pull must still end, or
		// the second pull below could not start.
		try (AutoCloseable server = Backend.answering("{\"Status\":\"500\"}")) {
			Backend.drag(list, 5, list.getHeight() - 1); // pull down: the page fails, and the pull ends
			Wait.until(() -> !Backend.refreshing(list));
		}
		Backend.drag(list, 5, list.getHeight() - 1); // pull down: the same page again
		// 23 rather than 20 shows that the failed page was not counted as loaded and was requested
		// again.
		Wait.until(() -> Backend.rows(list) == 23);

		// The filters narrow the list together: category 0 leaves 2 rows, unsolved leaves 1 and
		// the keyword leaves 0. Tapping all again keeps the category and keyword and gives 1.
		categories.performItemClick(null, 0, 0); // 种植
		Wait.until(() -> Backend.rows(list) == 2);
		questions.findViewById(R.id.que_no).performClick(); // unsolved
		Wait.until(() -> Backend.rows(list) == 1);
		((TextView) questions.findViewById(R.id.editcname)).setText("白菜");
		questions.findViewById(R.id.btn_search).performClick();
		Wait.until(() -> Backend.rows(list) == 0);
		questions.findViewById(R.id.que_all).performClick();
		Wait.until(() -> Backend.rows(list) == 1);

		// Position 1 is the first question, because the inner list reserves position 0. The row
		// helper in the workbench tests adds one for the same reason.
		list.getRefreshableView().performItemClick(null, 1, 1);
		AnswerActivity answers = Backend.next(AnswerActivity.class);
		ListView answerList = (ListView) answers.findViewById(R.id.answer_list);
		Wait.until(() -> answerList.getAdapter().getCount() == 2);
		assertEquals("白菜叶子发黄怎么办", ((TextView) answers.findViewById(R.id.title)).getText().toString());

		// The ask button belongs to the questions screen, not the answers screen. It must hand
		// type 6 to the publish screen, the same type the workbench tests use to ask an expert.
		questions.findViewById(R.id.answer).performClick();
		assertEquals(6, Backend.peek().getIntExtra("type", 0));
		Backend.next(CommonPublishActivity.class);
	}

	/**
	 * Taps the third bottom button and returns the root view of the fragment registered under this
	 * tag. It waits until the fragment both exists and has a view, because fragment transactions
	 * run on the looper.
	 */
	private View appealsTab(MainUIActivity main) {
		((View) ((LinearLayout) main.findViewById(R.id.buttom_btn_layout)).getChildAt(2)).performClick();
		Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("40288183449b567b01449b7b42d60053") != null
				&& main.getSupportFragmentManager().findFragmentByTag("40288183449b567b01449b7b42d60053").getView() != null);
		return main.getSupportFragmentManager().findFragmentByTag("40288183449b567b01449b7b42d60053").getView();
	}

	@Test
	public void appealsPageUpAndRefreshDownAndMineCanBeDeleted() {
		// With twelve added appeals, the first page shows 10 and the pull-up must add 5 more, for
		// 15 in all.
		addRows("appeals", "ID", "APPEAL_TITLE", 12);
		View page = appealsTab(Backend.start("zhangsan", "654321"));
		PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.requestListView);
		Wait.until(() -> Backend.rows(list) == 10);
		ListView rows = list.getRefreshableView();
		// The list is scrolled to its last row, and the test waits for layout to show that row
		// before dragging upward.
		rows.setSelection(rows.getCount() - 1); // scrolled to the end
		Wait.until(() -> rows.getLastVisiblePosition() == rows.getCount() - 1);
		Backend.drag(list, list.getHeight() - 1, 1); // pull up, before any tab is tapped
		Wait.until(() -> Backend.rows(list) == 15);

		// The my-appeals filter leaves a single row, and tapping its delete icon opens a
		// confirmation dialog before anything is sent.
		page.findViewById(R.id.myRequestTxt).performClick();
		Wait.until(() -> Backend.rows(list) == 1);
		View mine = list.getRefreshableView().getAdapter().getView(1, null, list.getRefreshableView());
		mine.findViewById(R.id.delImg).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(() -> Backend.rows(list) == 0);
		// The confirmed delete must reach the server: appeal a2 is gone from its table.
		assertNull(backend.stored("appeals", "ID", "a2"));
	}

	@Test
	public void submittingAnAppealChecksItsFieldsAndSendsThePhoto() throws Exception {
		MainUIActivity main = Backend.start("zhangsan", "654321");
		View page = appealsTab(main);
		// The commit button checks the title first and then the content. Each refusal appears as a
		// toast before any request is made.
		page.findViewById(R.id.submitRequestTxt).performClick();
		page.findViewById(R.id.btn_commit).performClick();
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) page.findViewById(R.id.et_title)).setText("河道需要清淤");
		page.findViewById(R.id.btn_commit).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) page.findViewById(R.id.et_content)).setText("村前河道淤积严重");

		// Fakes the gallery pick: the content URI maps to a cursor whose single column holds the
		// temp file's path, so the form resolves the pick to a real file.
		File photo = File.createTempFile("river", ".jpg");
		new FileOutputStream(photo).write(new byte[] { 4, 5, 6 });
		Uri picked = Uri.parse("content://gallery.test/images/7");
		shadowOf(main.getContentResolver()).setCursor(picked, new BaseCursor() {
			public boolean moveToFirst() {
				return true;
			}

			public int getColumnIndex(String column) {
				return 0;
			}

			public String getString(int index) {
				return photo.getAbsolutePath();
			}

			public void close() {
			}
		});
		page.findViewById(R.id.btn_add_pic).performClick();
		Fragment hd = main.getSupportFragmentManager().findFragmentByTag("40288183449b567b01449b7b42d60053");
		// The fragment's onActivityResult is called directly. The request code is masked to its
		// low 16 bits because the support FragmentActivity stores a fragment index in the upper
		// bits of codes it starts for a fragment. -1 is RESULT_OK.
		hd.onActivityResult(shadowOf(main).getNextStartedActivityForResult().requestCode & 0xffff, -1, new Intent().setData(picked));
		page.findViewById(R.id.btn_commit).performClick();
		Wait.until(() -> "发表诉求成功".equals(ShadowToast.getTextOfLatestToast()));

		// The stored appeal carries the logged-in account. Its CONTENT_IMG is a path on the same
		// server that must answer 200, which shows the photo bytes were uploaded and not only
		// named.
		JsonObject appeal = backend.stored("appeals", "APPEAL_TITLE", "河道需要清淤");
		assertEquals("zhangsan", appeal.get("ACCOUNT").getAsString());
		URL image = new URL("http://127.0.0.1:" + backend.server.port() + appeal.get("CONTENT_IMG").getAsString());
		assertEquals(200, ((HttpURLConnection) image.openConnection()).getResponseCode());
	}

	/**
	 * Opens the detail screen for one appeal id, passed as the appealID extra, without going
	 * through the list.
	 */
	private AppealDetailActivity detail(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppealDetailActivity.class).putExtra("appealID", id);
		return Robolectric.buildActivity(AppealDetailActivity.class, intent).setup().get();
	}

	@Test
	public void appealDetailShowsItAndRunsLikeFlowerAndComments() throws Exception {
		Backend.start("zhangsan", "654321");
		AppealDetailActivity appeal = detail("a1");
		Wait.until(() -> "路灯不亮".equals(((TextView) appeal.findViewById(R.id.titleTxt)).getText().toString()));
		// The count line puts likes first and then flowers, each followed by two spaces. The like
		// tap must raise likes from 2 to 3 within that same line.
		assertEquals("2赞  0花  ", ((TextView) appeal.findViewById(R.id.numTxt)).getText().toString());
		appeal.findViewById(R.id.tx_zan).performClick();
		Wait.until(() -> "3赞  0花  ".equals(((TextView) appeal.findViewById(R.id.numTxt)).getText().toString()));
		appeal.findViewById(R.id.tx_flower).performClick();
		Wait.until(() -> "1花".equals(((TextView) appeal.findViewById(R.id.tx_flower)).getText().toString()));
		// Empties the queue of started activities, including any the like and flower taps started,
		// so that the next started activity checked is the comment screen.
		while (Backend.peek() != null) {
			shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		PublishCommentActivity comment = Backend.click(appeal.findViewById(R.id.tx_comment), PublishCommentActivity.class);
		Backend.type(comment, R.id.et_content, "已报修");
		File photo = File.createTempFile("lamp", ".jpg"); // picked from a provider with no file path
		new FileOutputStream(photo).write(new byte[] { 1, 2, 3 });
		comment.findViewById(R.id.btn_add_pic).performClick();
		// The picker's answer, a file URI, comes back through the comment screen's own result
		// handling. The stored comment must then point at an upload path rather than the local
		// file.
		shadowOf(comment).receiveResult(shadowOf(comment).getNextStartedActivityForResult().intent, -1, new Intent().setData(Uri.fromFile(photo)));
		comment.findViewById(R.id.btn_commit).performClick();
		Wait.until(() -> "请求成功".equals(ShadowToast.getTextOfLatestToast()));
		// CONTENT_ID ties the new comment to appeal a1.
		assertEquals("a1", backend.stored("comments", "COMMENT_DETAIL", "已报修").get("CONTENT_ID").getAsString());
		assertTrue(backend.stored("comments", "COMMENT_DETAIL", "已报修").get("CONTENT_IMG").getAsString().contains("/hbif/upload/"));
		AllCommentsActivity comments = Backend.click(appeal.findViewById(R.id.tx_all_comments), AllCommentsActivity.class);
		// The all-comments screen is opened with type 2 and is expected to list two comments.
		assertEquals(2, comments.getIntent().getIntExtra("type", 0));
		Wait.until(() -> Backend.rows((PullToRefreshListView) comments.findViewById(R.id.allcomments)) == 2);
	}

	@Test
	public void anUnknownAppealLeavesTheDetailLoading() {
		AppealDetailActivity appeal = detail("none");
		Wait.settle();
		assertEquals(View.VISIBLE, appeal.findViewById(R.id.layout_progress).getVisibility());
		assertEquals("", ((TextView) appeal.findViewById(R.id.titleTxt)).getText().toString());
	}
}
