/*
 * Runs the splash activity under Robolectric in three startup cases. With no backend and no cached
 * login it must show a failure dialog. A login reply that is not JSON must also end in a dialog.
 * With a cached login reply and no backend it must start the main screen, whose title and layout
 * are then checked against the cached data.
 */
package com.zalvilio.hbscdemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvilio.hbscdemo.Backend;
import com.zalvilio.hbscdemo.MainUIActivity;
import com.zalvilio.hbscdemo.Wait;
import com.zalvilio.hbscdemo.util.AppMethod;
import com.zalvilio.hbscycdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void noBackendAndNoCacheShowsTheFailureDialog() {
		final SlashActivity slash = Robolectric.buildActivity(SlashActivity.class).setup().get();
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("初始化客户端失败"));
	}

	@Test
	public void aLoginReplyThatIsNotJsonShowsTheFailureDialog() throws Exception {
		// The resource from Backend.answering is closed when the block ends, even when the wait
		// inside it does not succeed.
		try (AutoCloseable server = Backend.answering("<html>502</html>")) {
			Robolectric.buildActivity(SlashActivity.class).setup();
			Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		}
	}

	@Test
	public void noBackendWithCachedLoginOpensTheMainScreen() {
		// The cached reply has Status 200, one menu column and one home content item; its
		// GROUP_NAME is the value that the title assertion below expects.
		AppMethod.saveLoginCache(RuntimeEnvironment.getApplication(), "{\"Status\":\"200\",\"ACCOUNT\":\"defaultaccountYC\","
				+ "\"GROUP_NAME\":\"一组\",\"LIST_COLUMN\":[{\"COLUMN_ID\":\"c1\",\"COLUMN_NAME\":\"新闻\",\"COLUMN_CODE\":\"001\"}],"
				+ "\"LIST_CONTENT\":[{\"CONTENT_ID\":\"n1\",\"CONTENT_TITLE\":\"通知\",\"COLUMN_NAME\":\"新闻\"}]}");
		final SlashActivity slash = Robolectric.buildActivity(SlashActivity.class).setup().get();
		Wait.until(() -> shadowOf(slash).getNextStartedActivity() != null || slash.isFinishing());
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(next);

		// The intent that the splash screen started is handed to a fresh MainUIActivity, so the
		// main screen starts exactly as the splash asked.
		MainUIActivity main = Robolectric.buildActivity(MainUIActivity.class, next).setup().get();
		assertEquals("一组", ((TextView) main.findViewById(R.id.tx_page_title)).getText().toString());
		assertEquals(2, ((LinearLayout) main.findViewById(R.id.buttom_btn_layout)).getChildCount());
		assertNotNull(main.findViewById(R.id.layout_index_item_parent));
		assertNotNull(main.findViewById(R.id.btn_login));
	}
}
