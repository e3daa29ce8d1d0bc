/*
 * Shows two grids of columns: the upper one lists the columns the user follows, and the lower one
 * lists columns the user can add. onCreateView builds both adapters over empty lists and calls
 * onLoadData, which clears each grid and sends one HTTP request per grid. Every response comes
 * back as a Message to the single handler, keyed in msg.what by the request constants. Tapping a
 * cell follows or unfollows a column through the server and removes the cell from its grid at
 * once. A successful follow reloads the upper grid, a successful unfollow reloads the lower grid,
 * and both reload each time the fragment is shown again.
 */
package com.zalvilio.hbscdemo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvilio.hbscdemo.HBApplication;
import com.zalvilio.hbscdemo.activity.AnnouncementActivity;
import com.zalvilio.hbscdemo.activity.IndexTitleListActivity;
import com.zalvilio.hbscdemo.activity.InterActionActivity;
import com.zalvilio.hbscdemo.activity.LoginActivity;
import com.zalvilio.hbscdemo.activity.ViewAllInfoPublic;
import com.zalvilio.hbscdemo.bean.MyAttentionModel;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.util.Mycontent;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscdemo.view.CustomGridView;
import com.zalvilio.hbscycdemo.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAttentionFragment extends Fragment{
	/**
	 * Request codes passed to HttpUtil and returned as msg.what, so handler can tell which
	 * response arrived; each value must stay distinct.
	 */
	private static final int REQUEST_ALL_ATTENTiON=1000;
	private static final int REQUEST_MY_ATTENTiON=1001;
	private static final int REQUEST_ADD_ATTENTiON=1002;
	private static final int REQUEST_DEL_ATTENTiON=1003;
	public final static String TAG="page_attentionItem";
	private CustomGridView gridViewMine;
	private CustomGridView gridViewAll;
	private CustomGridAdapter adapterMine;
	private CustomGridAdapter adapterAll;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because onLoaded and onLoading look up the progress and content layouts
		// in it after responses arrive.
		content = inflater.inflate(R.layout.fragment_my_attention, container,false);
		
		gridViewMine = (CustomGridView) content.findViewById(R.id.up_grid);
		gridViewAll=(CustomGridView) content.findViewById(R.id.down_grid);
		List<MyAttentionModel> list=new ArrayList<MyAttentionModel>();
		// true marks the followed grid, whose cells can enter delete mode; the false adapter below
		// follows a column on tap instead.
		adapterMine=new CustomGridAdapter(getActivity(),list,true);
		
		gridViewMine.setAdapter(adapterMine);
		
		List<MyAttentionModel> list1=new ArrayList<MyAttentionModel>();
		adapterAll=new CustomGridAdapter(getActivity(),list1,false);
		gridViewAll.setAdapter(adapterAll);
		onLoadData();
		return content;
	}
	View content;
	/**
	 * Each response fills only its own adapter, so the two requests can finish in either order.
	 */
	private void onLoadData(){
		onLoadMyData();
		onLoadAllData();
		
	}
	private void onLoadMyData(){
		// Clearing first matters because addList appends, so a reload without it would show every
		// column twice.
		adapterMine.removeData();
		requestMyAttentionList();
	}
	private void onLoadAllData(){
		adapterAll.removeData();
		requestAttentionList();
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Refreshes both grids whenever the fragment is shown again after being hidden.
		if(!hidden){
			onLoadData();
		}
	}
    /**
     * Adapter for one grid: isAllowDelete fixes which tap behaviour applies, and isDeleteMode
     * toggles the delete icons on the followed grid.
     */
    class CustomGridAdapter extends BaseAdapter implements OnClickListener{
    	private LayoutInflater inflater;
    	private List<MyAttentionModel> arrayList;
    	private Context context;
    	private boolean isAllowDelete;
    	private int width;
    	private int dp4;
    	private boolean isDeleteMode;
		public boolean isDeleteMode() {
			return isDeleteMode;
		}
		/**
		 * notifyDataSetChanged rebinds every visible cell, so all delete icons appear or hide
		 * together.
		 */
		public void setDeleteMode(boolean isDeleteMode) {
			this.isDeleteMode = isDeleteMode;
			notifyDataSetChanged();
		}
    	public CustomGridAdapter(Context context,List<MyAttentionModel> list,boolean isAllowDelete) {
    		this.arrayList = list;
    		this.context = context;
    		this.isAllowDelete=isAllowDelete;
    		// Screen width minus 16dp of margin, split over three columns, with dp converted to px
    		// by density and rounded with +0.5; e.g. 1080 px at density 3 gives 16dp = 48 px and
    		// (1080 - 48) / 3 = 344.
    		width=context.getResources().getDisplayMetrics().widthPixels-(int)(16 * context.getResources().getDisplayMetrics().density + 0.5f);
    		width=width/3;
    		dp4=(int)(4 * context.getResources().getDisplayMetrics().density + 0.5f);
    	}
    	@Override
    	public int getCount() {
    		return arrayList != null ? arrayList.size() : 0;
    	}
    	@Override
    	public MyAttentionModel getItem(int position) {
    		return arrayList != null ? arrayList.get(position) : null;
    	}
    	@Override
    	public long getItemId(int position) {
    		return position;
    	}
    	/**
    	 * Cached in the cell's tag so recycled cells skip the findViewById lookups.
    	 */
    	class ViewHoler{
    		TextView tx;
    		ImageView isDelete;
    	}

        @SuppressLint("ResourceAsColor")
    	@Override
    	public View getView(final int position, View convertView, ViewGroup parent) {
    		if(inflater==null){
    			inflater = LayoutInflater.from(context);
    		}
    		final ViewHoler holder;
    		// Only a new cell is inflated here; a recycled cell reuses the holder stored in its
    		// tag.
    		if (convertView == null) {
    			holder = new ViewHoler();
    			convertView = inflater.inflate(R.layout.item_my_attention, null);
    			holder.tx = (TextView) convertView.findViewById(R.id.tx_name);
    			holder.isDelete= (ImageView) convertView.findViewById(R.id.ic_del);
    			
        		
    			convertView.setTag(holder);
    		} else {
    			holder = (ViewHoler) convertView.getTag();
    		}
    		final MyAttentionModel model = getItem(position);
    		holder.tx.setText(model.getCOLUMN_NAME());
    		// The icon shows only when delete mode is on and the adapter allows deleting. The
    		// lower grid never enters delete mode, because its long press does nothing.
    		if (isDeleteMode) {
        		if (isAllowDelete) {
        			holder.isDelete.setVisibility(View.VISIBLE);
        		}else {
		    		holder.isDelete.setVisibility(View.INVISIBLE);
        		}
    		}else {
	    		holder.isDelete.setVisibility(View.INVISIBLE);
    		}
    		
    		//内容点击事件
    		convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Three outcomes: in delete mode on the followed grid, unfollow by
					// WORKSHOP_ID; on the lower grid, follow by column id and code; otherwise open
					// the column. Both changes drop the cell locally before the server replies.
					if (isAllowDelete && isDeleteMode) {
		        		delAttention(model.getWORKSHOP_ID());
		        		removeData(model);
					}else {
						if (!isAllowDelete) {
							addAttention(model.getCOLUMN_ID(),model.getCOLUMN_CODE());
							removeData(model);
						}else {
							if (!TextUtils.isEmpty(model.getCOLUMN_SHOW_TYPE())) {
								Log.i("mcm", "model.getCOLUMN_SHOW_TYPE()"+model.getCOLUMN_SHOW_TYPE());
							}else {
								Log.i("mcm", "model.getCOLUMN_SHOW_TYPE()=null");
								
							}
							// COLUMN_SHOW_TYPE picks the screen: "11" opens interaction, "12" the
							// service guide, and "8", "9" and "13" open ViewAllInfoPublic with a
							// matching type. Each match returns, while any other value, or an
							// empty one, falls through to the default list below.
							if (!TextUtils.isEmpty(model.getCOLUMN_SHOW_TYPE())) {
								if (model.getCOLUMN_SHOW_TYPE().equals("11")) {
									goInterAction();
									return ;
								}
								if (model.getCOLUMN_SHOW_TYPE().equals("12")) {
									goBooking();
									return ;
								}
								if (model.getCOLUMN_SHOW_TYPE().equals("8")) {
									Intent it=new Intent(getActivity(), ViewAllInfoPublic.class);
									it.putExtra("Type", MyConstant.TYPE_MAIN2_QIUGOU);
									startActivity(it);
									return ;
								}
								if (model.getCOLUMN_SHOW_TYPE().equals("9")) {
									Intent it=new Intent(getActivity(), ViewAllInfoPublic.class);
									it.putExtra("Type", MyConstant.TYPE_MAIN2_ZHAOPIN);
									startActivity(it);
									return ;
								}
								
								if (model.getCOLUMN_SHOW_TYPE().equals("13")) {
									Intent it=new Intent(getActivity(), ViewAllInfoPublic.class);
									it.putExtra("Type", MyConstant.TYPE_MAIN2_WULIU);
									startActivity(it);
									return ;
								}
							}
							
							// Default column list, keyed by the column code; hasSub is passed as
							// the string "0".
							Intent intent=new Intent(getActivity(),IndexTitleListActivity.class);
							intent.putExtra("title", model.getCOLUMN_NAME());
							intent.putExtra("code", model.getCOLUMN_CODE());
							intent.putExtra("hasSub", "0");
							getActivity().startActivity(intent);
						}
					}
				}
			});
    		//长按事件
    		convertView.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Only the followed grid toggles delete mode; returning true consumes the long
					// press, so no click fires after it.
					if (isAllowDelete) {
						setDeleteMode(!isDeleteMode());
					}
					return true;
				}
			});
    		return convertView;
    	}

    	
        public void goBooking() {
    		// The login flag defaults to false when it is not stored, so the user is sent to
    		// LoginActivity, and the guide is not opened after login.
    		boolean isLogin =ShareUtil.getBoolean(getActivity(), false, Mycontent.isLogin);
			if(!isLogin){
			  Intent intent=new Intent(getActivity(),LoginActivity.class);
			  startActivity(intent);
			}else {
				Intent it=new Intent(getActivity(), AnnouncementActivity.class);
	       		it.putExtra("colunmCode", "20150310145242441365");
	       		it.putExtra("subColunmStatus", "1");
	       		it.putExtra("title", "公共服务指南");
	       		startActivity(it);
			}	
		}
        
        public void goInterAction(){
        	boolean isLogin =ShareUtil.getBoolean(getActivity(), false, Mycontent.isLogin);
			if(!isLogin){
				Intent intent=new Intent(getActivity(),LoginActivity.class);
				startActivity(intent);
			}else {
				// InterActionActivity opens only when HBApplication reports a nonzero version;
				// with 0 the tap does nothing.
				int version=HBApplication.getInstance().getVersion();//获取版本
				if (version != 0) {
					Intent intent=new Intent(getActivity(),InterActionActivity.class);
					startActivity(intent);
				}
			}
        }
    	/**
    	 * Appends without clearing; callers clear with removeData() first to replace the contents.
    	 */
    	public void addList(ArrayList<MyAttentionModel> modes){
    		if (arrayList!=null&&modes!=null) {
    			arrayList.addAll(modes);
    			notifyDataSetChanged();
			}
    	}
    	public void removeData(){
    		if(arrayList!=null&&arrayList.size()>0){
    			arrayList.clear();
    			notifyDataSetChanged();
    		}
    	}
    	/**
    	 * Matches by COLUMN_ID rather than by reference, since each reload builds new model
    	 * objects from JSON.
    	 */
    	public void removeData(MyAttentionModel model){
    		if(arrayList!=null&&arrayList.size()>0){
    			for (int i = 0; i < arrayList.size(); i++) {
    				if(arrayList.get(i).getCOLUMN_ID().equals(model.getCOLUMN_ID())){
    					
    					arrayList.remove(arrayList.get(i));
    	    			notifyDataSetChanged();
    	    		}
				}
    		}
    	}
		@Override
		public void onClick(View v) {
			
		}
    	
    }
    
    
    /***
     * 
     * 获取我关注的栏目（接口）
     * */
    private void requestMyAttentionList() {
    	
		// Both values default to "" when nothing is stored and are sent in the request body built
		// by MyUploadJson.
		String groupId =ShareUtil.getString(getActivity(), "", " GROUP_ID");
		String account=ShareUtil.getString(getActivity(), "", "ACCOUNT");
		 // The response is delivered to handler with what set to REQUEST_MY_ATTENTiON, and fills
		 // adapterMine.
		 HttpUtil httpUtil = new HttpUtil(
				   getActivity(),
		            MyUploadJson.getMyAttention(getActivity(),groupId,account),
		            "http://203.0.113.10:8082/hbif/workPlace!getFollowList.action",
		            false, handler, REQUEST_MY_ATTENTiON);
		    httpUtil.execute();
     }
    /***
     * 
     * 获取栏目（接口）
     * */
    private void requestAttentionList() {
    	String account=ShareUtil.getString(getActivity(), "", "ACCOUNT");
        String groupId =ShareUtil.getString(getActivity(), "", " GROUP_ID");
	    // The response fills adapterAll through the REQUEST_ALL_ATTENTiON case.
	    HttpUtil httpUtil = new HttpUtil(
			   getActivity(),
	            MyUploadJson.getAttention(getActivity(),groupId,account),
	            "http://203.0.113.10:8082/hbif/workPlace!getColumnList.action",
	            false, handler, REQUEST_ALL_ATTENTiON);
	    httpUtil.execute();
     }
    
    /***
     * 
     * 添加关注（接口）
     * */
    private void addAttention(String id,String code) {
    	String groupId =ShareUtil.getString(getActivity(), "", " GROUP_ID");
    	String account=ShareUtil.getString(getActivity(), "", "ACCOUNT");
	    // On success the handler reloads only the followed grid; the lower grid has already
	    // dropped the cell.
	    HttpUtil httpUtil = new HttpUtil(
			   getActivity(),
	            MyUploadJson.addAttention(getActivity(),groupId,id,code,account),
	            "http://203.0.113.10:8082/hbif/workPlace!saveFollowColumn.action",
	            false, handler, REQUEST_ADD_ATTENTiON);
	    httpUtil.execute();
     }
    /***
     * 
     * 删除关注的栏目（接口）
     * */
    private void delAttention(String workshopId) {
	    // Unfollow sends only the workshop id, not the column id or code used to follow.
	    HttpUtil httpUtil = new HttpUtil(
			   getActivity(),
	            MyUploadJson.delAttention(getActivity(),workshopId),
	            "http://203.0.113.10:8082/hbif/workPlace!deleteFollowColumn.action",
	            false, handler, REQUEST_DEL_ATTENTiON);
	    httpUtil.execute();
     }
 	/**
 	 * Every case parses msg.obj as JSON and acts only when Status is 200; a null msg.obj is
 	 * ignored entirely.
 	 */
 	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
		/****全部栏目处理方法**/	
			case REQUEST_ALL_ATTENTiON:
				if(msg.obj!=null){
					Log.i("mcm", "REQUEST_ALL_ATTENTiON msg.obj=="+msg.obj.toString());
					Gson gson=new Gson();
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						 Log.i("mcm", "jsonObj.optInt(Status)=="+jsonObj.optInt("Status"));
						 // The "List" array is read into models with Gson and copied into a new
						 // ArrayList, because addList takes an ArrayList.
						 if (jsonObj.optInt("Status")==200) {
							JSONArray jsonArray = jsonObj.optJSONArray("List");
							 List<MyAttentionModel> models=gson.fromJson(jsonArray.toString(), new TypeToken<List<MyAttentionModel>>(){}.getType());
							 Log.i(TAG, "models="+models.toString());
					    		adapterAll.addList(new ArrayList<MyAttentionModel>(models));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}finally {
					    // finally hides the progress view even on a parse failure or a non-200
					    // Status, but it is skipped when msg.obj is null.
					    onLoaded();
					}
					
				}
				break;
		/****我关注的栏目处理方法**/
			case REQUEST_MY_ATTENTiON:
				if(msg.obj!=null){
					Log.i("mcm", "REQUEST_MY_ATTENTiON msg.obj=="+msg.obj.toString());
					Gson gson=new Gson();
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						if (jsonObj.optInt("Status")==200) {
							
							JSONArray jsonArray = jsonObj.optJSONArray("List");
							 List<MyAttentionModel> models=gson.fromJson(jsonArray.toString(), new TypeToken<List<MyAttentionModel>>(){}.getType());
							 Log.i(TAG, "models="+models.toString());
								adapterMine.addList(new ArrayList<MyAttentionModel>(models));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}finally {
					    onLoaded();
					}
					
				}
				break;
		/***添加关注的栏目处理方法**/	
			case REQUEST_ADD_ATTENTiON:
				if(msg.obj!=null){
					Log.i("mcm", "REQUEST_ADD_ATTENTiON msg.obj=="+msg.obj.toString());
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						if (jsonObj.optInt("Status")==200) {
							// Reloads the followed grid so the new column appears with its
							// server-side fields, such as WORKSHOP_ID, used to unfollow it later.
							onLoadMyData();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
		/***删除关注的栏目处理方法**/
			case REQUEST_DEL_ATTENTiON:
				if(msg.obj!=null){
					Log.i("mcm", "REQUEST_DEL_ATTENTiON msg.obj=="+msg.obj.toString());
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						if (jsonObj.optInt("Status")==200) {
							// Reloads the lower grid so the unfollowed column shows up there
							// again.
							onLoadAllData();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	};
	
	/**
	 * <p>
	 * 切换为内容view
	 * </p>
	 */
	public void onLoaded(){
		// Swaps the progress layout for the content layout, and onLoading does the reverse; both
		// read content, so they work only after onCreateView.
		content.findViewById(R.id.layout_progress).setVisibility(View.GONE);
		content.findViewById(R.id.layout_content).setVisibility(View.VISIBLE);
	}
	
	/**
	 * <p>
	 * 切换为正在加载view
	 * </p>
	 */
	public void onLoading(){
		content.findViewById(R.id.layout_progress).setVisibility(View.VISIBLE);
		content.findViewById(R.id.layout_content).setVisibility(View.GONE);
	}
}
