/*
 * Shows a consultation screen with four parts: a category grid fetched once at start, four radio
 * buttons that filter questions by status or open the publish screen, a keyword box, and a paged
 * pull-to-refresh list of questions. Every new search goes through firstSearch, which resets
 * pageNum to 1 and sets isFirstLoad. A pull only increments pageNum. Both post a request whose
 * reply reaches the shared handler with what 2, and the handler then replaces, clears or extends
 * the QuestionAdapter rows according to isFirstLoad and pageNum. Tapping a question opens
 * AnswerActivity with that question's model.
 */
package com.zalvilio.hbscdemo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.bean.InterActionInfoModel;
import com.zalvilio.hbscdemo.bean.InterActionQuestionModel;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.http.ResponseJson;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.view.CustomGridView;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshBase;
import com.zalvilio.hbscdemo.widget.pulltorefresh.PullToRefreshListView;
import com.zalvilio.hbscycdemo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动咨询
 */
public class InterActionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup vRadioGroup;
    private CustomGridView recommend_grid;
    private CustomGridAdapter gridAdapter;
    private QuestionAdapter questionAdapter;
    private PullToRefreshListView requestListView;
    private EditText vEditText;
    private ImageView vSearch;

    /**
     * Page of the question list last requested. It starts at 1, firstSearch resets it to 1, and
     * each pull raises it by one.
     */
    private int pageNum = 1;
    private int pageSize = MyConstant.PAGE_SIZE;

    /**
     * Replaced as a whole by the what 1 reply and handed directly to the grid adapter, which keeps
     * this same list object.
     */
    private List<InterActionInfoModel> infoList = new ArrayList<InterActionInfoModel>();
    /**
     * Holds only the latest page from a what 2 reply, not everything on screen. The adapter keeps
     * its own accumulated copy.
     */
    private List<InterActionQuestionModel> questionList = new ArrayList<InterActionQuestionModel>();
    /**
     * "0" is sent when no grid category is selected. It returns to "0" when the selected category
     * is tapped again.
     */
    private String currentCategory = "0";
    /**
     * Starts empty and becomes "0", "2" or "1" once a status button is checked.
     */
    private String currentStatus = "";
    /**
     * While true, the next non-empty reply replaces the list instead of appending to it. It is
     * cleared after the first page with rows arrives.
     */
    private boolean isFirstLoad = true;

    /**
     * Trimmed search text captured by firstSearch and reused by later pulls, so editing the box
     * without searching does not change paged requests.
     */
    String keyword = "";

    @Override
    public String getPageTitle() {
        return "互动咨询";
    }

    /**
     * Checking the all button goes through onCheckedChanged, which sets status "0" and runs the
     * first question search.
     */
    @Override
    public void doWork() {
        ((RadioButton) vRadioGroup.findViewById(R.id.que_all)).setChecked(true);
    }

    @Override
    public int getContentRes() {
        return R.layout.layout_interaction;
    }

    @Override
    protected void onPrepare() {
        onLoaded();
    }

    @Override
    protected void initListener() {
        recommend_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // setSelect toggles. Tapping a new category selects it and filters by its id;
                // tapping the selected one again clears the filter back to "0".
                if (gridAdapter.setSelect(gridAdapter.getItem(position))) {
                    currentCategory = gridAdapter.getItem(position).getId();

                } else {
                    currentCategory = "0";
                }
                // Redraws the grid so getView moves the highlight background to the new selection.
                gridAdapter.notifyDataSetChanged();
                Log.i("mcm", "currentInfo=" + currentCategory);
                // A category change restarts from page 1 with the current status and whatever text
                // is in the search box now.
                firstSearch();
            }
        });

        vSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                firstSearch();
            }
        });
    }

    /**
     * Starts a fresh search: it captures the keyword, sets page 1 and isFirstLoad so the reply
     * replaces the rows, and shows the progress view until the handler calls onListLoaded.
     */
    private void firstSearch() {
        keyword = vEditText.getText().toString().trim();
        isFirstLoad = true;
        pageNum = 1;
        onListLoading();
        requestQuestion(currentCategory, currentStatus, keyword, pageSize, pageNum);
    }

    @Override
    protected void initViews() {
        vRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        vRadioGroup.setOnCheckedChangeListener(this);

        recommend_grid = (CustomGridView) findViewById(R.id.question_grid);
        // Stays hidden until the categories reply brings a non-empty list, so there is nothing to
        // tap before gridAdapter exists.
        recommend_grid.setVisibility(View.GONE);
        vEditText = (EditText) findViewById(R.id.editcname);
        vSearch = (ImageView) findViewById(R.id.btn_search);


        // Fetches the categories once; the reply returns to handler with what 1.
        requestInfo();
        requestListView = (PullToRefreshListView) findViewById(R.id.requestListView);
        requestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Log.i("mcm", "position=" + position);
                Intent intent = new Intent(InterActionActivity.this, AnswerActivity.class);
                // the pull-to-refresh header occupies the first position
                intent.putExtra("data", questionAdapter.getItem(position - 1));
                startActivity(intent);

            }
        });
        // A pull loads the next page with the filter from the last firstSearch. pageNum is raised
        // before the request, and the handler lowers it again if the server status is not 200.
        requestListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                ++pageNum;
                requestQuestion(currentCategory, currentStatus, keyword, pageSize, pageNum);
            }
        });
        onListLoaded();
        // The adapter starts with its own empty list. Pages are copied into it with addList, so
        // later replacement of questionList does not change the displayed rows.
        questionAdapter = new QuestionAdapter(this, new ArrayList<InterActionQuestionModel>());
        requestListView.setAdapter(questionAdapter);
        onListLoaded();
    }

    private void requestInfo() {
        // The what code 1 routes this reply to the category branch of handler.
        HttpUtil httpUtil = new HttpUtil(this, MyUploadJson.getInterActionInfo(this), "http://203.0.113.10:8082/hbif/ycHdzxInfo!listCategory.action", false, handler, 1);
        httpUtil.execute();
    }

    private void requestQuestion(String category, String status, String search_key, int pageSize, int pageNum) {
        // Sends the category, status, keyword and paging values; the what code 2 routes the reply
        // to the question branch of handler.
        HttpUtil httpUtil = new HttpUtil(this, MyUploadJson.getInterActionQuestion(this, category, status, search_key, pageSize, pageNum), "http://203.0.113.10:8082/hbif/ycHdzxInfo!listQuestion.action", false, handler, 2);
        httpUtil.execute();
    }

    /**
     * Swaps the progress view out for the list. It is called on every outcome of a page 1 reply so
     * the screen never stays on the spinner.
     */
    public void onListLoaded() {
        findViewById(R.id.layout_progress).setVisibility(View.GONE);
        requestListView.setVisibility(View.VISIBLE);
    }

    public void onListLoading() {
        findViewById(R.id.layout_progress).setVisibility(View.VISIBLE);
        requestListView.setVisibility(View.GONE);
    }

    /**
     * Repaints the group by hand: all four buttons are unchecked and turned white, then the chosen
     * one is checked again and darkened, and the switch then maps it to a status code or to the
     * publish screen.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ((RadioButton) vRadioGroup.findViewById(R.id.que_all)).setChecked(false);
        ((RadioButton) vRadioGroup.findViewById(R.id.que_yse)).setChecked(false);
        ((RadioButton) vRadioGroup.findViewById(R.id.que_no)).setChecked(false);
        ((RadioButton) vRadioGroup.findViewById(R.id.answer)).setChecked(false);

        ((RadioButton) vRadioGroup.findViewById(R.id.que_all)).setTextColor(getResources().getColor(R.color.white));
        ((RadioButton) vRadioGroup.findViewById(R.id.que_yse)).setTextColor(getResources().getColor(R.color.white));
        ((RadioButton) vRadioGroup.findViewById(R.id.que_no)).setTextColor(getResources().getColor(R.color.white));
        ((RadioButton) vRadioGroup.findViewById(R.id.answer)).setTextColor(getResources().getColor(R.color.white));

        ((RadioButton) vRadioGroup.findViewById(checkedId)).setChecked(true);
        ((RadioButton) vRadioGroup.findViewById(checkedId)).setTextColor(getResources().getColor(R.color.black3));

        // Status codes sent to the server are "0" for que_all, "2" for que_yse and "1" for que_no.
        // The same "1" and "2" values pick the row icons in QuestionAdapter.getView.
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
            // This button only opens CommonPublishActivity with the consultation type. It leaves
            // currentStatus and the list untouched, though it remains the checked button.
            case R.id.answer:
                Intent it = new Intent(this, CommonPublishActivity.class);
                it.putExtra("type", MyConstant.TYPE_ZI_XUN_ZHUAN_JIA);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    /**
     * Built with the thread of the activity's construction, so replies are handled on the UI
     * thread and may touch views and adapters directly. what 1 fills the category grid and what 2
     * merges a question page.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (msg.obj != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(msg.obj.toString());
                        // Only Status 200 with a non-empty list creates gridAdapter and shows the
                        // grid. Otherwise the grid stays hidden.
                        if (jsonObj.optInt("Status") == 200) {
                            infoList = ResponseJson.getInterActionList(jsonObj);
                            if (infoList != null && infoList.size() > 0) {
                                gridAdapter = new CustomGridAdapter(InterActionActivity.this, infoList);
                                recommend_grid.setAdapter(gridAdapter);
                                recommend_grid.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (msg.what == 2) {

                if (msg.obj != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(msg.obj.toString());
                        if (jsonObj.optInt("Status") == 200) {
                            questionList = ResponseJson.getInterActionQuestionList(jsonObj);
                            if (questionList != null && questionList.size() > 0) {
                                try {
                                    // For a fresh search, the old rows are cleared right before
                                    // the new page is added, so the list is replaced rather than
                                    // extended.
                                    if (isFirstLoad) {
                                        questionAdapter.RemoveAllItems();
                                    }
                                    // Hides the progress view only for page 1, the case in which
                                    // firstSearch showed it.
                                    if (pageNum == 1)
                                        onListLoaded();
                                    if (questionList.size() > 0) {
                                        questionAdapter.addList(questionList);
                                        if (questionList.size() >= pageSize) {
                                            requestListView.onRefreshComplete();
                                        } else {
                                            requestListView.onRefreshComplete();
                                        }
                                        // Later replies append until the next firstSearch sets the
                                        // flag again. For example, a search brings 10 rows and
                                        // clears the flag; a pull then sets pageNum to 2 and adds
                                        // its rows below.
                                        isFirstLoad = false;
                                    } else {
                                        requestListView.onRefreshComplete();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // An empty page 1 means the filter matched nothing, so the old
                                // rows are removed. An empty later page keeps the rows and only
                                // ends the refresh animation.
                                if (pageNum == 1) {
                                    onListLoaded();
                                    questionAdapter.RemoveAllItems();
                                }
                                requestListView.onRefreshComplete();
                            }
                        } else {
                            // A non-200 status on page 1 empties the list. On a later page the
                            // rows stay; for example, a failed pull for page 3 puts pageNum back
                            // to 2, so the next pull requests 3 again.
                            if (pageNum == 1) {
                                onListLoaded();
                                questionAdapter.RemoveAllItems();
                            } else {
                                pageNum--; // the next pull asks for this page again
                            }
                            requestListView.onRefreshComplete();
                        }
                    } catch (JSONException e) {
                        // An unparseable reply restores the list view and stops the refresh. The
                        // rows and pageNum are left as they were.
                        e.printStackTrace();
                        onListLoaded();
                        requestListView.onRefreshComplete();
                    }
                }

            } else if (msg.what == 3) {
                if (msg.obj != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(msg.obj.toString());
                        int status = jsonObj.optInt("Status");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Holds the accumulated question rows: addList appends, RemoveAllItems clears, and both notify
     * the list. Its positions start at the first data row, while list click positions count the
     * refresh header, hence the minus one in initViews.
     */
    class QuestionAdapter extends BaseAdapter {
        private Context context;
        private List<InterActionQuestionModel> requestList;

        public void addList(List<InterActionQuestionModel> requestList) {
            this.requestList.addAll(requestList);
            notifyDataSetChanged();
        }


        public QuestionAdapter(Context context,
                               List<InterActionQuestionModel> requestList) {
            this.context = context;
            this.requestList = requestList;
        }

        @Override
        public int getCount() {
            return requestList == null ? 0 : requestList.size();
        }

        /**
         * Notifies the list only when something was actually removed; clearing an empty list does
         * nothing.
         */
        public void RemoveAllItems() {
            if (requestList != null && requestList.size() > 0) {
                requestList.clear();
                notifyDataSetChanged();
            }
        }

        @Override
        public InterActionQuestionModel getItem(int position) {
            return requestList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard holder reuse: a new row is inflated and its views looked up once, then
            // recycled rows take the holder back from their tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_question, null);
                holder = new ViewHolder();
                holder.vTitle = (TextView) convertView.findViewById(R.id.title);
                holder.vAnswerNumber = (TextView) convertView.findViewById(R.id.answer_number);
                holder.vTime = (TextView) convertView.findViewById(R.id.answer_time);
                holder.iv_thumb = (ImageView) convertView.findViewById(R.id.status_ico);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            final InterActionQuestionModel requestModel = getItem(position);
            // Backgrounds alternate by data position, with even rows in one shade and odd rows in
            // the other.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor("#f0f0f0"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#ebf2ef"));
            }
            holder.vTitle.setText(requestModel.getTitle());
            holder.vAnswerNumber.setText("答复(" + requestModel.getAnswers() + ")");
            holder.vTime.setText(requestModel.getCreate_time());
            // The icon is made visible again on every bind, because a recycled row may have had it
            // hidden by the last branch below.
            holder.iv_thumb.setVisibility(View.VISIBLE);
            if (requestModel.getStatus().equals("1")) {
                holder.iv_thumb.setImageResource(R.drawable.icon_ans2);
            } else if (requestModel.getStatus().equals("2")) {
                holder.iv_thumb.setImageResource(R.drawable.icon_rigtht);
            } else {
                holder.iv_thumb.setVisibility(View.GONE);

            }
            return convertView;
        }

        class ViewHolder {
            TextView vTitle;
            TextView vAnswerNumber;
            TextView vTime;
            ImageView iv_thumb;
        }
    }

    /**
     * Draws the categories as fixed-size text cells and tracks one selection, which gets the
     * q_foucs background.
     */
    class CustomGridAdapter extends BaseAdapter implements View.OnClickListener {

        private int width;
        private Context context;
        private List<InterActionInfoModel> arrayList;
        private LayoutInflater inflater;

        private int dp4;

        private InterActionInfoModel select;

        public InterActionInfoModel getSelect() {
            return select;
        }

        /**
         * Toggles the selection; returns true if the item is now selected.
         */
        public boolean setSelect(InterActionInfoModel select) {
            boolean b = false;
            // The comparison is by reference, so passing the same model object again deselects it.
            if (this.select != select) {
                this.select = select;
                b = true;
            } else {
                this.select = null;
            }
            return b;
        }

        public CustomGridAdapter(Context context,
                                 List<InterActionInfoModel> list) {
            this.arrayList = list;
            this.context = context;
            // Cell width is the screen width minus 16dp, rounded to pixels, then divided by four,
            // and height is a third of that. For example, 1080px at density 3 gives 1080 - 48 =
            // 1032, so cells are 258 wide and 86 tall.
            width = context.getResources().getDisplayMetrics().widthPixels - (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);

            width = width / 4;
            dp4 = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);

        }

        @Override
        public int getCount() {
            return arrayList != null ? arrayList.size() : 0;
        }

        @Override
        public InterActionInfoModel getItem(int position) {
            return arrayList != null ? arrayList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }

            final InterActionInfoModel model = getItem(position);

            // A new TextView is built on every call and convertView is not reused, so each bind
            // creates a fresh cell.
            TextView item = new TextView(context);
            android.widget.AbsListView.LayoutParams layoutParams =
                    new android.widget.AbsListView.LayoutParams(width, width / 3);

            item.setLayoutParams(layoutParams);
            item.setText(model.getName());

            item.setTag(model.getId());
            item.setGravity(Gravity.CENTER);
            // Highlights only the model equal to the selection. With no selection, every cell is
            // drawn without a background.
            if (model.equals(select)) {
                item.setBackgroundResource(R.drawable.q_foucs);
            } else {
                item.setBackgroundDrawable(null);
            }

            return item;
        }

        class ViewHoler {
            TextView tx;
        }

        public void addList(ArrayList<InterActionInfoModel> modes) {
            // Appends only when both lists exist; a null argument is ignored.
            if (arrayList != null && modes != null) {
                arrayList.addAll(modes);
                notifyDataSetChanged();
            }
        }

        @Override
        public void onClick(View v) {

        }
    }

}
