/*
 * Builds one bottom-bar button per MenuItemModel inside a LinearLayout and tracks which one is
 * selected. init inflates each button, tags it with its list index, draws its icon unfocused and
 * then selects index 0. Clicks and swichToPosition go through activeMenuItem, which finds views by
 * that tag, unfocuses the old index, focuses the new one and stores it; the listener then gets the
 * new item. init must run before any switch, because it sets the layout and the listener.
 */
package com.zalvilio.hbscdemo.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvilio.hbscdemo.bean.MenuItemModel;
import com.zalvilio.hbscycdemo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 底部功能按钮管理器
 * 
 * 负责创建功能按钮，切换功能按钮，功能按钮状态改变回调
 */
public class ButtomMenuManager implements View.OnClickListener{
	
	private ArrayList<MenuItemModel> btnItems;// 所有按钮信息
	/**
	 * Index into btnItems and also the tag of that item's view. It must match an existing tag when
	 * init runs, because activeMenuItem looks up that view to unfocus it.
	 */
	private int currentSelectedItem;
	private MeunChangedListener changedListener;// 菜单变化回调
	private Context context;
	private LinearLayout layout;
	/**
	 * Used only for icons loaded by URL, cached in memory and on disk.
	 */
	DisplayImageOptions options=new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();

	/**
	 * 获取当前被选中的菜单项
	 */
	public int getCurrentSelectedItem() {
		return currentSelectedItem;
	}

	
	/**
	 * 修改当前选中条目位置
	 * 
	 * @param currentSelectedItem
	 */
	public void setCurrentSelectedItem(int currentSelectedItem) {
		// Only the index changes and no icon is redrawn, so the next switch unfocuses the view at
		// this index.
		this.currentSelectedItem = currentSelectedItem;
	}


	public ButtomMenuManager(ArrayList<MenuItemModel> btnItems, int currentSelectedItem) {
		this.btnItems = btnItems;
		this.currentSelectedItem = currentSelectedItem;
	}
	
	/**
	 * 创建界面
	 * 
	 * @param layout
	 * 图标容器
	 * @param context
	 * 应用上下文
	 * @param changedListener
	 * 菜单项切换回调
	 */
	public void init(LinearLayout layout, Context context,MeunChangedListener changedListener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		this.context = context;
		this.changedListener = changedListener;
		this.layout = layout;
		for (int i = 0; i < btnItems.size(); i++) {
			View v = inflater.inflate(R.layout.bottom_btn, null);
			
			int height = DeviceInfo.dip2px(56);
			v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
			v.setTag(i);
			
			// Padding for the two ends of the bar; middle items keep the inflated padding. With a
			// single item the last-item branch runs after this one, leaving 8dp on the left and
			// 16dp on the right.
			if(i==0){
				int paddingLeft = DeviceInfo.dip2px(16);
				int paddingRight = DeviceInfo.dip2px(8);
				v.setPadding(paddingLeft, 0, paddingRight, 0);
				
			}
			if(i==btnItems.size()-1){
				int paddingLeft = DeviceInfo.dip2px(8);
				int paddingRight = DeviceInfo.dip2px(16);
				v.setPadding(paddingLeft, 0, paddingRight, 0);
			}
			ImageView iv = (ImageView)v.findViewById(R.id.buttom_btn_iv);
			TextView tv = (TextView)v.findViewById(R.id.buttom_btn_tv);
			tv.setText(btnItems.get(i).getName());
			((TextView) v.findViewById(R.id.buttom_btn_tv)).setTextColor(0xffffffff);//设置文字颜色为白色
			changeItemStatus(i, iv, false);
			v.setOnClickListener(this);
			this.layout.addView(v);
		}

		// Selects the first item whatever index the constructor got, and does not call the
		// listener.
		activeMenuItem(0);
	}

	/**
	 * 修改功能菜单存在状态
	 * 
	 * @param i
	 * @param iv
	 * @param isFocus 是否聚焦
	 */
	private void changeItemStatus(int i, ImageView iv, boolean isFocus) {
		MenuItemModel itemModel = btnItems.get(i);
		// Type -1 loads the focused or normal URL and hides the icon when that URL is empty. Types
		// 1000 to 1004 use built-in drawables, and any other type leaves the icon as it is.
		switch (itemModel.getType()) {
        case -1:// 自定义菜单项图标加载
        	String imgUrl ;
        	if(isFocus){
        		imgUrl = itemModel.getImg_s();
        	}else{
        		imgUrl = itemModel.getImg();
        	}
        	if(TextUtils.isEmpty(imgUrl)){
        		iv.setVisibility(View.GONE);
        		return;
        	}
        	ImageLoader.getInstance().displayImage(imgUrl, iv,options);
        	iv.setVisibility(View.VISIBLE);
        	break;
        case 1000:// 主页菜单项图标加载
        	if (isFocus) {
				iv.setImageResource(R.drawable.ic_main_home_p);
			}else{
				iv.setImageResource(R.drawable.ic_main_home);
			}
			break;
        case 1001:// 点播菜单项图标加载
        	if (isFocus) {
				iv.setImageResource(R.drawable.ic_main_video_p);
			}else{
				iv.setImageResource(R.drawable.ic_main_video);
			}
			break;
        case 1002:// 活动菜单项图标加载
        	if (isFocus) {
				iv.setImageResource(R.drawable.ic_main_act_p);
			}else{
				iv.setImageResource(R.drawable.ic_main_act);
			}
			break;
        case 1003:// 新闻菜单项图标加载
        	if (isFocus) {
				iv.setImageResource(R.drawable.ic_main_news_p);
			}else{
				iv.setImageResource(R.drawable.ic_main_news);
			}
			break;
        case 1004:// 我的菜单项图标加载
        	if (isFocus) {
				iv.setImageResource(R.drawable.ic_main_my_p);
			}else{
				iv.setImageResource(R.drawable.ic_main_my);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 切换功能按钮
	 * @param position
	 */
	private void activeMenuItem(int position) {
		// A position of -1 leaves the selection and the icons unchanged.
		if (position != -1) {
			View v = layout.findViewWithTag(currentSelectedItem);
			ImageView iv = (ImageView) v.findViewById(R.id.buttom_btn_iv);
			changeItemStatus(currentSelectedItem, iv, false);
			View vNew = layout.findViewWithTag(position);
			ImageView ivNew = (ImageView) vNew.findViewById(R.id.buttom_btn_iv);
			changeItemStatus(position, ivNew, true);
			currentSelectedItem = position;
		}

	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		// Clicking the item that is already selected does nothing and does not notify the
		// listener.
		if (position != currentSelectedItem) {
			activeMenuItem(position);
			changedListener.onMenuItemChanged(btnItems.get(currentSelectedItem));
		}
	}
	
	
	public interface MeunChangedListener {
		abstract void onMenuItemChanged(MenuItemModel item);
	}

	/**
	 * 切换到指定菜单项
	 * @param position
	 */
	public void swichToPosition(int position) {
			// Unlike onClick, this notifies the listener even when position is already selected.
			// For -1 the selection stays as it is, and the current item is reported.
			activeMenuItem(position);
			changedListener.onMenuItemChanged(btnItems.get(currentSelectedItem));
		
	}
}
