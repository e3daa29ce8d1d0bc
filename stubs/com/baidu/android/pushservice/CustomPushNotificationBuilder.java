package com.baidu.android.pushservice;

/**
 * Stand-in for the Baidu push SDK (which cannot be had here): takes the layout and look that the
 * app gives its push notifications; nothing is ever delivered, so nothing is kept.
 */
public class CustomPushNotificationBuilder {

	public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
	}

	public void setNotificationFlags(int flags) {
	}

	public void setNotificationDefaults(int defaults) {
	}

	public void setStatusbarIcon(int statusbarIcon) {
	}

	public void setLayoutDrawable(int layoutDrawable) {
	}

	public void setNotificationSound(String sound) {
	}
}
