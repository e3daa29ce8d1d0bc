/*
 * Shows the detail of one published item, passed as the serializable "model" intent extra.
 * initViews looks up the common views and fills them from the model. It adds one image view per
 * non-empty photo path, loaded through ImageLoader. getType then reduces the trade type to a
 * variant, and initDetailByType shows and fills the trade-specific section. If the extra is
 * missing, every view keeps its layout content.
 */
package com.zalvilio.hbscdemo.activity;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.bean.MyPublishItemModel;
import com.zalvilio.hbscdemo.bean.MyPublishItemPhotoModel;
import com.zalvilio.hbscycdemo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ViewPublishActivity extends BaseActivity {

	private MyPublishItemModel model;
	private int currentType;
	private TextView vProduceTitle;
	private TextView vProduceTime;
	private View vLayoutPhoto;
	private TextView vProduceContent;
	private TextView vLocation;
	private TextView vName;
	private TextView vPhoneNum;
	private TextView vStatus;
	private TextView vFrom;
	private TextView vDate;
	private View vNMJY_PART;
	private TextView vType;
	private TextView vProduce;
	private ImageView vSubmit;
	private TextView vPrice;
	private TextView vQuantity;
	private TextView vTextUnit;

	@Override
	public String getPageTitle() {
		
		return "信息详情";
	}

	@Override
	public void doWork() {
		
	}

	@Override
	public int getContentRes() {
		// Nothing is fetched, so loading ends before the layout is returned.
		onLoaded();
		return R.layout.layout_view_publish;
	}

	@Override
	protected void onPrepare() {
		
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initViews() {
		vProduceTitle = (TextView) findViewById(R.id.preview_title);
		vProduceTime = (TextView) findViewById(R.id.preview_time);
		vLayoutPhoto = findViewById(R.id.preview_layout_image);
		vProduceContent = (TextView) findViewById(R.id.preview_content);
		vLocation = (TextView) findViewById(R.id.preview_location);
		vName = (TextView) findViewById(R.id.preview_contact);
		vPhoneNum = (TextView) findViewById(R.id.preview_tel);
		vStatus = (TextView) findViewById(R.id.preview_status);
		vFrom = (TextView) findViewById(R.id.preview_from);
		vDate = (TextView) findViewById(R.id.preview_text);
		
		model = (MyPublishItemModel)getIntent().getSerializableExtra("model");
		 if(model != null){
			 Log.i("mcm", "详情页=="+model.toString());
			 vProduceTitle.setText(model.getPRODUCT_TITLE());
			 vProduceTime.setText(model.getCREATED_TIME());
			 // Newlines become <br> before Html.fromHtml, which would otherwise collapse them into
			 // spaces; the description must be non-null.
			 vProduceContent.setText(Html.fromHtml(model.getPRODUCTS_DESCRIPTION().replaceAll("\n", "<br>")));
			 vName.setText(model.getCONTACTS());
			 vPhoneNum.setText(model.getCONTACTS_TEL());
			 vStatus.setText(model.getPRODUCT_STATUS_NAME());
			 vFrom.setText(model.getPRODUCT_SOURCE());
			 vDate.setText(model.getEXPIRE_END_TIME());
			 vLocation.setText(model.getCONTACTS_ADDRESS());
			 // An empty photo list adds no images; the list itself must be non-null.
			 if(model.getPRODUCT_IMG().size()!=0){
				 List<MyPublishItemPhotoModel> photoList = model.getPRODUCT_IMG();
				 for (MyPublishItemPhotoModel photo : photoList) {
					 // Empty paths are skipped, so no blank cell is added.
					 if(!photo.getIMG_FILE_PATH().equals("")){
						 ImageView child = new ImageView(this);
						// Each photo gets a fixed 300 by 300 pixel cell in the photo row, shrunk
						// if needed to fit without cropping.
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(300,300);  
						child.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						((LinearLayout)vLayoutPhoto).addView(child, layoutParams);
						// The shared ImageLoader instance fetches the image and sets it into the
						// new view.
						ImageLoader.getInstance().displayImage(photo.getIMG_FILE_PATH(), child);
					 }
				}
			 }
			 // "BUY" and "SELL" both give 0, which shows the trade section; any other type gives
			 // -1 and leaves it as the layout has it.
			 currentType =  getType(model.getTRADE_TYPE());
			 initDetailByType(currentType);
		 }
	}
	/**
	 * Case 3 shares the branch with 0, but getType only ever returns 0 or -1. The section's views
	 * are looked up only when the section is shown.
	 */
	private void initDetailByType(int currentType) {
		switch (currentType) {
		case 0:
		case 3:
			vNMJY_PART = findViewById(R.id.layout_part_nmjy);
			vNMJY_PART.setVisibility(View.VISIBLE);
			vType = (TextView)findViewById(R.id.preview_type);
			vType.setText(model.getPARENT_PRODUCT_TYPE_NAME());
			vProduce = (TextView)findViewById(R.id.preview_produce);
			vProduce.setText(model.getPRODUCT_TYPE_NAME());
			vPrice = (TextView)findViewById(R.id.preview_single_price);
			// Appending "" makes the price a string, so setText does not take a numeric price as a
			// resource id.
			vPrice.setText(model.getPRODUCT_PRICE()+"");
			vQuantity = (TextView)findViewById(R.id.et_number);
			vQuantity.setText(model.getPRODUCT_QUANTITY());
			vTextUnit = (TextView)findViewById(R.id.preview_unit);
			vTextUnit.setText(model.getPRODUCT_UNIT());
			break;

		}
	}
	private int getType(String typeName) {
		int currentType = -1;
		// typeName must be non-null, since equals is called on it.
		if(typeName.equals("BUY") || typeName.equals("SELL")){
			currentType = 0;
		}
		return currentType;
	}
}
