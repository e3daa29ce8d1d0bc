/*
 * Plain data holder for one banner page: its id, image URL and list position.
 */
package com.zalvilio.hbscdemo.widget.ads;

public class AdBean {
    public String id;
    public String url;
    public int index;//如果是头添加的图片 index=-1
}
