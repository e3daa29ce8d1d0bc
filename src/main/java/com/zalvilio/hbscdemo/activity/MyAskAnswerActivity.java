/*
 * Shows one question handed over in the "data" intent extra, with its status, text, time and
 * photos, then fetches that question's answers from the server and lists them. initViews fills the
 * header from the model and adds one image view per photo path. It then installs an empty adapter
 * and calls requestAnswer. HttpUtil reports back through handler with code 1, and on Status 200
 * the handler swaps in an adapter over the parsed answers. In that list the first row is labelled
 * as the best answer and every later row as another expert's answer.
 */
package com.zalvilio.hbscdemo.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.bean.AnswerModel;
import com.zalvilio.hbscdemo.bean.AskQuestionModel;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.http.ResponseJson;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscycdemo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAskAnswerActivity extends BaseActivity{
	 /**
	  * Question being shown, read from the intent in initViews; when it is null the activity
	  * closes before any view is touched.
	  */
	 private AskQuestionModel model;
	 private ImageView vStatuLogo;
	 private TextView vStatuText;
	 private ImageView vLogo;
	 private TextView vTitle;
	 private TextView vDesc;
	 private TextView vTime;
     private ListView vList;
     /**
      * Replaced by the parsed response on success, and then shared by reference with the adapter
      * that is shown.
      */
     private List<AnswerModel> answerList=new ArrayList<>();
     private AnserAdapter anserAdapter;
     private View vLayoutPhoto;
	@Override
	public String getPageTitle() {
		return "我的咨询";
	}

	@Override
	public void doWork() {
		
		
	}

	@Override
	public int getContentRes() {
		
		return R.layout.layout_answer;
	}

	@Override
	protected void onPrepare() {
		
		
	}

	@Override
	protected void initListener() {
		
		
	}

	@Override
	protected void initViews() {
		
		// The return after finish() is what keeps the lines below from dereferencing a null model.
		model= (AskQuestionModel) getIntent().getSerializableExtra("data");
		if(model==null){
			finish();
			return;
		}
		vStatuLogo= (ImageView) findViewById(R.id.status_ico);
		vStatuText=(TextView) findViewById(R.id.text_status);
		vLogo=(ImageView) findViewById(R.id.logo_ico);
		vTitle=(TextView) findViewById(R.id.title);
		vDesc=(TextView) findViewById(R.id.tx_desc);
		vTime=(TextView) findViewById(R.id.question_time);
		// Status "1" shows the pending icon and text, "2" the resolved ones; any other value
		// leaves the layout's defaults in place.
		String statu=model.getQuestionStatus();
		if(statu.equals("1")){
			vStatuLogo.setImageResource(R.drawable.icon_ans2);
			vStatuText.setText("待解决");
		}else if(statu.equals("2")){
			vStatuLogo.setImageResource(R.drawable.icon_rigtht);
			vStatuText.setText("已解决");
		}
		vTitle.setText(model.getTitle());
		vDesc.setText(model.getContent());
		vTime.setText(model.getCreateTime());
		vLayoutPhoto=findViewById(R.id.preview_layout_image);
		// Each non-empty path gets its own ImageView appended to the preview layout, so empty
		// strings leave no blank frame; the cast requires preview_layout_image to be a
		// LinearLayout.
		if(model.getImgPaths().size()!=0){
			List<String> photoList=model.getImgPaths();
			for(String photo:photoList){
				if(!photo.equals("")){
					ImageView child=new ImageView(this);
					// LinearLayout.LayoutParams takes pixels, so every photo frame is 300 by 300
					// px whatever the screen density.
					LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(300,300);
					child.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					((LinearLayout)vLayoutPhoto).addView(child,layoutParams);
					ImageLoader.getInstance().displayImage(photo, child);
				}			
			}		
		}
		// An adapter over an empty list gives the ListView valid content until the answers arrive.
		anserAdapter = new AnserAdapter(this, new ArrayList<AnswerModel>());
		vList=(ListView) findViewById(R.id.answer_list);
		vList.setAdapter(anserAdapter);
		requestAnswer(model.getId());
	}

	private void requestAnswer(String questionID) {
		
		
		// The last argument, 1, is the message code the handler's case 1 listens for; the request
		// body is built from the question id.
		HttpUtil httpUtil = new HttpUtil(this,MyUploadJson.getInterActionAnswer(this,questionID),"http://203.0.113.10:8082/hbif/ycHdzxInfo!answerToMyQuestion.action",false, handler, 1);
		httpUtil.execute();
		
	}
	/**
	 * Created on the main thread with the no-argument constructor, so responses are handled on the
	 * UI thread and may touch views directly.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
              case MyConstant.ERROR:
              case 1:
					
					if (msg.obj != null) {
						try {
							JSONObject jsonObj = new JSONObject(msg.obj
									.toString());
							int status = jsonObj.optInt("Status");
							if (status == 200) {						
								onLoaded();
								// A new adapter is set only when at least one answer came back; an
								// empty or null list keeps the empty adapter from initViews.
								answerList=ResponseJson.getAnswerList(jsonObj);								
								if(answerList!=null&&answerList.size()>0){
									anserAdapter = new AnserAdapter(MyAskAnswerActivity.this, answerList);
									vList.setAdapter(anserAdapter);									
								}
								
							}						
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// 请求失败时也结束加载
					onLoaded();
					break;
			}
		};
	};
	
	

	/**
	 * Wraps the caller's list without copying it, so addList and RemoveAllItems change that same
	 * list.
	 */
	class AnserAdapter extends BaseAdapter {
		private Context context;
		private List<AnswerModel> requestList;

		public void addList(List<AnswerModel> list) {
			requestList.addAll(list);
			notifyDataSetChanged();
		}

		public AnserAdapter(Context context, List<AnswerModel> requestList) {
			this.context = context;
			this.requestList = requestList;
		
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows rather than failing.
			return requestList == null ? 0 : requestList.size();
		}

		/**
		 * Clears and notifies only when there is something to remove, so an already empty list
		 * causes no redraw.
		 */
		public void RemoveAllItems() {
			if (requestList != null && requestList.size() > 0) {
				requestList.clear();
				notifyDataSetChanged();
			}
		}

		@Override
		public AnswerModel getItem(int position) {
			return requestList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Rows are inflated once and their child views cached in a ViewHolder tag, so recycled
			// rows skip the findViewById lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_answer, null);
				holder = new ViewHolder();
				holder.vAnswerLever=(TextView) convertView.findViewById(R.id.answer_level);
				holder.vTime=(TextView) convertView.findViewById(R.id.answer_time);
				holder.vAuthorName=(TextView) convertView.findViewById(R.id.author_name);
				holder.vContent=(TextView) convertView.findViewById(R.id.answer_content);
				holder.vAnswerLogo=(ImageView) convertView.findViewById(R.id.anwer_logo);
				holder.vAuthorLogo=(ImageView) convertView.findViewById(R.id.author_logo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			AnswerModel requestModel = getItem(position);
              // Both branches set the label and the icon, so a recycled row never keeps the other
              // kind's label; for example position 0 gets sicon1 and positions 1, 2 and onward get
              // sicon2.
              if(position==0){
            	  holder.vAnswerLever.setText("最佳答案");
            	  holder.vAnswerLogo.setImageResource(R.drawable.sicon1); 
              }else{
            	  holder.vAnswerLever.setText("其他专家的回答");
            	  holder.vAnswerLogo.setImageResource(R.drawable.sicon2);
              }      
			  holder.vTime.setText("回答于："+requestModel.getCreated_time());
			  holder.vAuthorName.setText(requestModel.getAuthor());
			  String s ="<html><body><head><style type=\"text/css\">body{   line-height:150%}</style></head>"+requestModel.getContent()+"</body></html>";
			   // The answer content is shown as plain text.
			   holder.vContent.setText(requestModel.getContent());
			return convertView;
		}

		class ViewHolder {
			TextView vAnswerLever;
			TextView vTime;
			TextView vAuthorName;
			TextView vContent;
			ImageView vAnswerLogo;
			ImageView vAuthorLogo;
		

		}
	}
 
}
