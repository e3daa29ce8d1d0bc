/*
 * Shows one question passed in the intent's data extra, together with the expert answers fetched
 * for it. initViews fills the header from the question, attaches an empty adapter and starts an
 * HttpUtil request with what code 1. The reply comes back to the handler, which parses the answer
 * list and puts a new adapter on the list. In the list, the first row is labelled as the best
 * answer and every other row as another expert's answer.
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
import android.widget.ListView;
import android.widget.TextView;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.bean.AnswerModel;
import com.zalvilio.hbscdemo.bean.InterActionQuestionModel;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.http.ResponseJson;
import com.zalvilio.hbscycdemo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详细记录回复
 * 
 * 
 */
public class AnswerActivity extends BaseActivity {
	//自己填写的数据
	InterActionQuestionModel model;
	private ImageView vStatuLogo;
	private TextView vStatuText;
	private TextView vTitle;
	private TextView vDesc;
	private ListView vList;
	private AnserAdapter anserAdapter;
	private ImageView vLogo;
	private TextView vTime;

	/**
	 * A reply replaces this list as a whole rather than appending to it.
	 */
	private List<AnswerModel> answerList=new ArrayList<>();

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what 1 is handled, matching the code passed to HttpUtil in requestAnswer. A
			// null body is ignored and leaves the page loading.
			if (msg.what == 1) {
				if (msg.obj != null) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						int status = jsonObj.optInt("Status");
						// A 200 reply or an unparsable body ends the loading state. Other statuses
						// leave it unchanged.
						if (status == 200) {
							onLoaded();
							// A null or empty answer list leaves the empty adapter from initViews
							// in place.
							answerList = ResponseJson.getAnswerList(jsonObj);
							if (answerList != null && answerList.size() > 0) {
								anserAdapter = new AnserAdapter(
										AnswerActivity.this, answerList);
								vList.setAdapter(anserAdapter);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						onLoaded();
					}
				}
			}
		}
	};
	

	@Override
	protected void onPrepare() {

	}

	@Override
	public String getPageTitle() {
		return "咨询专家";
	}

	@Override
	public void doWork() {
		

	}

	@Override
	public int getContentRes() {
		
		return R.layout.layout_answer;
	}


	@Override
	protected void initListener() {

	}


	@Override
	protected void initViews() {
		model = (InterActionQuestionModel) getIntent()
				.getSerializableExtra("data");
		// Without a question there is nothing to show or request, so the activity closes before
		// any view is bound.
		if (model == null) {
			finish();
		} else {
			vStatuLogo = (ImageView) findViewById(R.id.status_ico);
			vStatuText = (TextView) findViewById(R.id.text_status);
			vLogo = (ImageView) findViewById(R.id.logo_ico);
			vTitle = (TextView) findViewById(R.id.title);
			vDesc = (TextView) findViewById(R.id.tx_desc);
			vTime = (TextView) findViewById(R.id.question_time);
			String statu = model.getStatus();
			// Status is compared as a string: "1" marks the question pending and "2" marks it
			// resolved. Any other value keeps the layout's default icon and text, and getStatus
			// must not return null, since equals is called on it.
			if (statu.equals(1 + "")) {
				vStatuLogo.setImageResource(R.drawable.icon_ans2);
				vStatuText.setText("待解决");
			} else if (statu.equals(2 + "")) {
				vStatuLogo.setImageResource(R.drawable.icon_rigtht);
				vStatuText.setText("已解决");
			}
			vTitle.setText(model.getTitle());
			vDesc.setText(model.getDescription());
			vTime.setText(model.getCreate_time()); 
			// The empty list keeps the ListView valid until the reply arrives.
			anserAdapter = new AnserAdapter(AnswerActivity.this,
					new ArrayList<AnswerModel>());
			vList = (ListView) findViewById(R.id.answer_list);
			vList.setAdapter(anserAdapter);
			requestAnswer(model.getId());
		}

	}

	private void requestAnswer(String questionID) {
		HttpUtil httpUtil = new HttpUtil(this,
				MyUploadJson.getInterActionAnswer(this, questionID),
				"http://203.0.113.10:8082/hbif/ycHdzxInfo!answerToQuestion.action", false, handler, 1);
		httpUtil.execute();
	}

	class AnserAdapter extends BaseAdapter {

		private Context context;
		private List<AnswerModel> requestList;

		public void addList(List<AnswerModel> list) {
			// The adapter keeps the caller's list object rather than a copy, so appending here
			// also grows the caller's list before the redraw.
			requestList.addAll(list);
			notifyDataSetChanged();
		}

		public AnserAdapter(Context context, List<AnswerModel> list) {
			this.context = context;
			this.requestList = list;
		}

		@Override
		public int getCount() {
			// A null list shows zero rows.
			return requestList == null ? 0 : requestList.size();
		}

		public void RemoveAllItems() {
			// The list is cleared in place, and the redraw happens only when something was
			// actually removed.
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

			// The position serves as the id, so ids change whenever the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// Each row's views are inflated once and their children cached in a ViewHolder stored
			// as the tag; a recycled convertView reuses that holder without further lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_answer, null);
				holder = new ViewHolder();
				holder.vAnswerLever=(TextView)convertView.findViewById(R.id.answer_level);
				holder.vTime = (TextView) convertView
						.findViewById(R.id.answer_time);
				holder.vAuthorName = (TextView) convertView
						.findViewById(R.id.author_name);
				holder.vContent = (TextView) convertView
						.findViewById(R.id.answer_content);
				holder.vAnswerLogo = (ImageView) convertView
						.findViewById(R.id.anwer_logo);
				holder.vAuthorLogo = (ImageView) convertView
						.findViewById(R.id.author_logo);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			AnswerModel requestModel = getItem(position);
			// Both branches set the label and the icon, so a recycled row never keeps the
			// best-answer marking from an earlier position.
			if (position==0) {
				holder.vAnswerLever.setText("最佳答案");
				holder.vAnswerLogo.setImageResource(R.drawable.sicon1);
			}else{
				holder.vAnswerLever.setText("其他专家的回答");
				holder.vAnswerLogo.setImageResource(R.drawable.sicon2);
			}

			holder.vTime.setText("回答于：" + requestModel.getCreated_time());
			holder.vAuthorName.setText(requestModel.getAuthor());
			
			String s="<html><body><head><style type=\"text/css\">body{ " +
					"  line-height:150%" +
					"}" +
					"</style></head>" + requestModel.getContent()+"</body></html>";
			
			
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
