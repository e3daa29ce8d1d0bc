/*
 * Declares a single no-argument callback for reacting to a touch on an image.
 */
package com.zalvilio.hbscdemo.view;

public interface OnImageTouchedListener {

	public void onImageTouched();

}
