/*
 * Shows the user's own questions in a pull-to-refresh list, fetched page by page from a server and
 * filtered by a status chosen in a three-button radio group. Each request goes through HttpUtil
 * with the shared handler, whose message code tells a list page (1) from a delete result (2). The
 * fields pageNum, isFirstLoad and currentStatus are shared between the request methods and the
 * handler. firstSearch resets them so the next page replaces the list, while pulls append to it. A
 * manage button toggles the adapter into a delete mode where rows with status "1" get check boxes.
 * The delete button sends the checked ids, and a successful delete reloads from page one.
 */
package com.zalvilio.hbscdemo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvilio.hbscdemo.activity.MyAskAnswerActivity;
import com.zalvilio.hbscdemo.bean.AskQuestionModel;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.http.ResponseJson;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshBase;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshListView;
import com.zalvilio.hbscycdemo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the radio group's listener, so a filter change restarts the search.
 */
public class MyQuestionFragment extends Fragment implements
		RadioGroup.OnCheckedChangeListener {
	private View content;
	private PullToRefreshListView requestListView;
	private QuestionAdapter contentTitleAdapter;
	/**
	 * Page index sent with each request: it starts at 1, firstSearch resets it to 1, and every
	 * pull adds one.
	 */
	private int pageNum = 1;
	private int pageSize = MyConstant.PAGE_SIZE;
	public static final String Tag = "page_questionItem";
	/**
	 * When true, the next successful list response clears the adapter before adding rows;
	 * firstSearch sets it, and it is cleared once a non-null page is shown.
	 */
	private boolean isFirstLoad = true;
	private ImageView vManage;
	private Button vDelete;
	private RadioGroup vRadioGroup;
	/**
	 * Status filter sent with each request: "0" for the all button, "2" and "1" for the other two,
	 * set in onCheckedChanged.
	 */
	private String currentStatus = "0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		content = inflater.inflate(R.layout.fragment_my_quetsion, container,
				false);
		requestListView = (PullToRefreshListView) content
				.findViewById(R.id.requestitemView_collection);
		requestListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// A pull always asks for the next page, so the rows returned are appended
						// rather than replacing the list.
						pageNum++;
						getQuestion(pageNum, pageSize);
					}
				});
		requestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i("mcm", "position=" + position);
				Intent intent = new Intent(getActivity(),
						MyAskAnswerActivity.class);
				// The click position is reduced by one before indexing the adapter, so position 1
				// opens item 0; the chosen model goes to the answer screen under the "data" extra.
				intent.putExtra("data", contentTitleAdapter
						.getItem(position - 1));
				startActivity(intent);
			}
		});
		// Starts empty; rows arrive only through the handler.
		contentTitleAdapter = new QuestionAdapter(getActivity(),
				new ArrayList<AskQuestionModel>());
		requestListView.setAdapter(contentTitleAdapter);
		vManage = (ImageView) content.findViewById(R.id.btn_manage);
		vManage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter's delMode flag doubles as the toggle state of the manage button.
				if (contentTitleAdapter.delMode) {
					NormalMode();
				} else {
					delMode();
				}
			}
		});
		vDelete = (Button) content.findViewById(R.id.btn_delete);
		vDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the ids of the checked rows; with nothing checked the list is empty but
				// the request is still made.
				delQuestion(contentTitleAdapter.getSelect());
			}
		});
		vRadioGroup = (RadioGroup) content.findViewById(R.id.radio_group);
		vRadioGroup.setOnCheckedChangeListener(this);
		((RadioButton) vRadioGroup.findViewById(R.id.que_all)).setChecked(true);
		// Shows the progress view until a page arrives and onLoaded hides it.
		onLoading();
		return content;
	}

	/**
	 * Switches to selection: marks the manage button selected, shows the delete button and redraws
	 * so eligible rows show check boxes.
	 */
	private void delMode() {
		contentTitleAdapter.delMode = true;
		vManage.setSelected(true);
		vDelete.setVisibility(View.VISIBLE);
		contentTitleAdapter.notifyDataSetChanged();
	}

	/**
	 * Leaves selection: hides the delete button and redraws rows with their status icons; the
	 * checked set itself is not cleared here.
	 */
	private void NormalMode() {
		contentTitleAdapter.delMode = false;
		vManage.setSelected(false);
		vDelete.setVisibility(View.GONE);
		contentTitleAdapter.notifyDataSetChanged();
	}

	/**
	 * Reloads from page one each time the fragment becomes visible, and empties the rows and the
	 * selection when it is hidden.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			firstSearch();
		} else {
			contentTitleAdapter.RemoveAllItems();
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * onLoaded and onLoading swap the visibility of the progress layout and the list, so one of
	 * them is shown at a time.
	 */
	public void onLoaded() {
		content.findViewById(R.id.layout_progress).setVisibility(View.GONE);
		requestListView.setVisibility(View.VISIBLE);
	}

	public void onLoading() {
		content.findViewById(R.id.layout_progress).setVisibility(View.VISIBLE);
		requestListView.setVisibility(View.GONE);
	}

	/**
	 * Restarts the query: the next response replaces the current rows, and the progress view stays
	 * up until page one arrives.
	 */
	private void firstSearch() {
		isFirstLoad = true;
		pageNum = 1;
		onLoading();
		getQuestion(pageNum, pageSize);
	}

	String keyword = "";

	/**
	 * The parameters shadow the fields, and callers pass the fields' current values. The handler
	 * and request code 1 are given to HttpUtil, and handleMessage treats what 1 as this list
	 * response.
	 */
	private void getQuestion(int pageNum, int pageSize) {
		HttpUtil httpUtil = new HttpUtil(getActivity(), MyUploadJson
				.getQuestion(getActivity(), currentStatus, keyword, pageSize,
						pageNum),
				"http://203.0.113.10:8082/hbif/ycHdzxInfo!myQuestion.action",
				false, handler, 1);
		httpUtil.execute();
	}

	/**
	 * Uses request code 2, so the reply reaches the delete branch of handleMessage.
	 */
	private void delQuestion(List<String> collectionId) {
		HttpUtil httpUtil = new HttpUtil(getActivity(), MyUploadJson
				.delQuestion(getActivity(), collectionId),
				"http://203.0.113.10:8082/hbif/ycHdzxInfo!delMyQuestion.action",
				false, handler, 2);
		httpUtil.execute();
	}

	// what == 1: question list page loaded; what == 2: delete result
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (msg.obj != null) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						// Any other Status leaves the list as it is and ends the loading.
						if (jsonObj.optInt("Status") == 200) {
							List<AskQuestionModel> list = ResponseJson
									.getAskQuestionContentTitleList(jsonObj);
							// After firstSearch this drops the old rows, so a filter change or
							// reload does not mix results.
							if (isFirstLoad)
								contentTitleAdapter.RemoveAllItems();
							// A null list changes nothing: the progress view stays and isFirstLoad
							// remains true.
							if (list != null) {
								// Example: firstSearch sets pageNum 1 and isFirstLoad true. A
								// reply with 10 rows then clears the list, hides the progress
								// view, adds the 10 rows and clears isFirstLoad, so a later pull
								// (pageNum 2) only appends.
								if (pageNum == 1)
									onLoaded();
								if (list.size() > 0) {
									contentTitleAdapter.addList(list);
									if (list.size() >= pageSize)
										requestListView.onRefreshComplete();
									else
										requestListView.onRefreshComplete();
								} else {
									requestListView.onRefreshComplete();
								}
								isFirstLoad = false;
							}
						} else {
							onLoaded();
							requestListView.onRefreshComplete();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (msg.what == 2) {
				if (msg.obj != null) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						// On success it shows a toast, leaves delete mode and reloads page one. A
						// non-200 status or an unparsable reply falls through to the failure
						// toast, while a null reply shows nothing.
						if (jsonObj.optInt("Status") == 200) {
							Toast.makeText(getActivity(), "删除成功",
									Toast.LENGTH_SHORT).show();
							NormalMode();
							firstSearch();
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	};

	/**
	 * Holds the loaded questions, a delete-mode flag that the fragment reads and writes, and the
	 * set of models the user has checked.
	 */
	class QuestionAdapter extends BaseAdapter {
		private List<AskQuestionModel> requestList;
		private Context context;
		private boolean delMode;

		public void addList(List<AskQuestionModel> list) {
			requestList.addAll(list);
			this.notifyDataSetChanged();
		}

		public QuestionAdapter(Context context,
				List<AskQuestionModel> requestList) {
			super();
			this.context = context;
			this.requestList = requestList;
		}

		@Override
		public int getCount() {
			return requestList == null ? 0 : requestList.size();
		}

		/**
		 * Always empties the selection; the rows are cleared and redrawn only when there are some.
		 */
		public void RemoveAllItems() {
			selectList.clear();
			if (requestList != null) {
				if (requestList.size() > 0) {
					requestList.clear();
					this.notifyDataSetChanged();
				}
			}
		}

		@Override
		public AskQuestionModel getItem(int position) {
			return requestList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Models whose check box is ticked; each row's check box listener adds and removes them,
		 * and RemoveAllItems clears the set.
		 */
		private List<AskQuestionModel> selectList = new ArrayList<AskQuestionModel>();

		/**
		 * Maps the checked models to their ids; it returns an empty list when no rows are loaded,
		 * even if the selection still holds models.
		 */
		public List<String> getSelect() {
			List<String> result = new ArrayList<String>();
			if (requestList != null && !requestList.isEmpty()) {
				for (AskQuestionModel model : selectList) {
					result.add(model.getId());
				}
			}
			return result;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row only when no recycled view is given; otherwise the holder stored in
			// its tag supplies the child views.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_question, null);
				holder = new ViewHolder();
				holder.vTitle = (TextView) convertView.findViewById(R.id.title);
				holder.vAnswerNumber = (TextView) convertView
						.findViewById(R.id.answer_number);
				holder.vTime = (TextView) convertView
						.findViewById(R.id.answer_time);
				holder.iv_thumb = (ImageView) convertView
						.findViewById(R.id.status_ico);
				holder.vCheckBox = (CheckBox) convertView
						.findViewById(R.id.check_box);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			final AskQuestionModel requestModel = getItem(position);
			// Even and odd positions get two alternating background colours.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor("#f0f0f0"));
			} else {
				convertView.setBackgroundColor(Color.parseColor("#ebf2ef"));
			}
			holder.vTitle.setText(requestModel.getTitle());
			// An empty answer count is replaced on the model itself, so the answer label shows 0.
			if (requestModel.getAnswersNumber().equals("")) {
				requestModel.setAnswersNumber("0");
			}
			holder.vAnswerNumber.setText("答复("
					+ requestModel.getAnswersNumber() + ")");
			holder.vTime.setText(requestModel.getCreateTime());
			// In delete mode only rows with status "1" swap their icon for a check box; its state
			// is restored from selectList because a recycled view still shows the previous row's
			// state.
			if (delMode) {
				if (requestModel.getQuestionStatus().equals("1")) {
					holder.iv_thumb.setVisibility(View.GONE);
					holder.vCheckBox.setVisibility(View.VISIBLE);
					holder.vCheckBox.setChecked(selectList
							.contains(requestModel));
				} else {
					holder.vCheckBox.setVisibility(View.GONE);
					holder.iv_thumb.setVisibility(View.VISIBLE);
				}
			} else {
				holder.vCheckBox.setVisibility(View.GONE);
				holder.iv_thumb.setVisibility(View.VISIBLE);
			}
			// Statuses "1" and "2" pick two icons; any other status hides the icon in both modes.
			if (requestModel.getQuestionStatus().equals("1")) {
				holder.iv_thumb.setImageResource(R.drawable.icon_ans2);
			} else if (requestModel.getQuestionStatus().equals("2")) {
				holder.iv_thumb.setImageResource(R.drawable.icon_rigtht);
			} else {
				holder.iv_thumb.setVisibility(View.GONE);
			}
			// Set again on each bind so the listener refers to this row's model, not one a
			// recycled view showed before.
			holder.vCheckBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox vCheckBox = (CheckBox) v;
					if (vCheckBox.isChecked()) {
						selectList.add(requestModel);
					} else {
						selectList.remove(requestModel);
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView vTitle;
			TextView vAnswerNumber;

			CheckBox vCheckBox;
			TextView vTime;
			ImageView iv_thumb;
		}
	}

	/**
	 * Unchecks all three buttons and resets their text to white, then checks and darkens only the
	 * chosen one. The switch then sets the status filter and restarts the search.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		((RadioButton) vRadioGroup.findViewById(R.id.que_all))
				.setChecked(false);
		((RadioButton) vRadioGroup.findViewById(R.id.que_yse))
				.setChecked(false);
		((RadioButton) vRadioGroup.findViewById(R.id.que_no)).setChecked(false);
		((RadioButton) vRadioGroup.findViewById(R.id.que_all))
				.setTextColor(getResources().getColor(R.color.white));
		((RadioButton) vRadioGroup.findViewById(R.id.que_yse))
				.setTextColor(getResources().getColor(R.color.white));
		((RadioButton) vRadioGroup.findViewById(R.id.que_no))
				.setTextColor(getResources().getColor(R.color.white));
		((RadioButton) vRadioGroup.findViewById(checkedId)).setChecked(true);
		((RadioButton) vRadioGroup.findViewById(checkedId))
				.setTextColor(getResources().getColor(R.color.black3));
		switch (checkedId) {
		case R.id.que_all:
			currentStatus = "0";
			firstSearch();
			break;
		case R.id.que_yse:
			currentStatus = "2";
			firstSearch();
			break;
		case R.id.que_no:
			currentStatus = "1";
			firstSearch();
			break;
		}
	}
}
