/*
 * A JUnit rule that runs a StandInServer for each test and points the hbif.server system property
 * at it, restoring the old value afterwards. Static helpers drive the app under Robolectric. They
 * read the screens the app starts from the application's queue of started intents, build them as
 * Android would, type into fields, click, drag lists and read the server's tables.
 */
package com.zalvilio.hbscdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.zalvilio.hbscdemo.activity.SlashActivity;
import com.zalvilio.hbscdemo.util.Mycontent;
import com.zalvilio.hbscdemo.util.ShareUtil;

import server.StandInServer;

/** Starts the backend stand-in on a free port with a fresh seed and points the app at it. */
public class Backend extends ExternalResource {

	/**
	 * Public so tests can read its tables and the messages it has sent.
	 */
	public StandInServer server;
	private String previous;

	@Override
	protected void before() throws Throwable {
		server = new StandInServer(0);
		previous = System.getProperty("hbif.server");
		// Set in before(), so the property already points at this server when any screen in the
		// test is built.
		System.setProperty("hbif.server", "http://127.0.0.1:" + server.port());
	}

	@Override
	protected void after() {
		server.stop();
		System.setProperty("hbif.server", previous);
	}

	/** Points the app, until closed, at a server that answers every request with this text, Base64-encoded as the app expects. */
	public static AutoCloseable answering(String text) throws java.io.IOException {
		com.sun.net.httpserver.HttpServer broken = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		byte[] body = java.util.Base64.getEncoder().encode(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		// Every path gets status 200 with the same body, so any request sees the given reply.
		broken.createContext("/", ex -> {
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		broken.start();
		String previous = System.getProperty("hbif.server");
		System.setProperty("hbif.server", "http://127.0.0.1:" + broken.getAddress().getPort());
		// Closing stops this server and restores the address that was set before, usually the
		// rule's StandInServer.
		return () -> {
			broken.stop(0);
			System.setProperty("hbif.server", previous);
		};
	}

	/** The next activity the app started, built and resumed as Android would. */
	public static <T extends Activity> T next(Class<T> type) {
		Wait.until(() -> peek() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Fails the test, naming the actual class, if another screen was started first.
		if (!intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		// The intent is taken off the queue, so each started screen is consumed once.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The app's start with a saved auto-login account, as after "remember me". */
	public static MainUIActivity start(String account, String password) {
		// With no account the preferences stay as they are, so a sign-in saved earlier in the test
		// decides the start.
		if (account != null) {
			ShareUtil.saveBoolean(RuntimeEnvironment.getApplication(), true, Mycontent.isAutoLogin);
			ShareUtil.saveString(RuntimeEnvironment.getApplication(), account, "ACCOUNT_SAVED");
			ShareUtil.saveString(RuntimeEnvironment.getApplication(), password, "ACCOUNT_PASS");
		}
		Robolectric.buildActivity(SlashActivity.class).setup();
		Wait.until(() -> peek() != null);
		// The controller is kept in main so backToMain can deliver later intents to this same
		// instance.
		main = Robolectric.buildActivity(MainUIActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		return main.get();
	}

	/** The running main screen (launched singleTask): a login screen's intent reaches its onNewIntent. */
	public static ActivityController<MainUIActivity> main;

	public static MainUIActivity backToMain() {
		Wait.until(() -> peek() != null);
		// Sends the intent to the existing controller instead of building a new screen.
		main.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		return main.get();
	}

	/** Clicks a view and waits until the app has started its next screen. */
	public static <T extends Activity> T click(android.view.View view, Class<T> type) {
		view.performClick();
		return next(type);
	}

	public static void type(Activity screen, int id, String text) {
		((android.widget.TextView) screen.findViewById(id)).setText(text);
	}

	/** Clicks a button whose check refuses the form, and reads the toast it shows. */
	public static void refuses(android.view.View button, String toast) {
		button.performClick();
		org.junit.Assert.assertEquals(toast, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** A finger dragged down (toY > fromY) or up over a view. */
	public static void drag(android.view.View view, float fromY, float toY) {
		long t = android.os.SystemClock.uptimeMillis();
		// Example: fromY 5 and toY 599 give moves at 302 and 599, all at x=10 and 50 ms apart.
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, fromY, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 10, toY, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 10, toY, 0));
	}

	/** The rows of a pull-to-refresh list, without its header row. */
	public static int rows(com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshListView list) {
		// The count includes the header row, hence the minus one.
		return list.getRefreshableView().getAdapter() == null ? 0 : list.getRefreshableView().getCount() - 1;
	}

	/** Whether a pull-to-refresh list still shows its refreshing header row. */
	public static boolean refreshing(com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshListView list) {
		// Position 0 of the list's adapter is the header row itself.
		return list.getRefreshableView().getAdapter().getView(0, null, list.getRefreshableView()).getVisibility() == android.view.View.VISIBLE;
	}

	/** The stand-in's stored row whose key has the value, or null. */
	public com.google.gson.JsonObject stored(String table, String key, String value) {
		for (com.google.gson.JsonElement e : server.table(table)) {
			com.google.gson.JsonObject row = e.getAsJsonObject();
			// Values are compared as strings, and the first match wins.
			if (row.has(key) && row.get(key).getAsString().equals(value)) {
				return row;
			}
		}
		return null;
	}

	public static Intent peek() {
		// Unlike getNextStartedActivity, this leaves the intent queued.
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
	}
}
