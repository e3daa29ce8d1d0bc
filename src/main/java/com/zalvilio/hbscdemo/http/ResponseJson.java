/*
 * Turns server JSON replies into the app's bean objects, one public static method per kind of
 * reply, with private helpers shared by the login parse. The login path caches the raw reply, then
 * fills a MainPageDataHolder from top-level user and weather fields plus the column and content
 * arrays. Most list parsers read an array under the key "List" and return an empty list, never
 * null, when that array is absent. Every field is read with the opt getters, so a missing key
 * gives an empty string or zero instead of an exception. No state is shared between calls.
 */
package com.zalvilio.hbscdemo.http;

import android.content.Context;
import android.util.Log;

import com.zalvilio.hbscdemo.bean.AnswerModel;
import com.zalvilio.hbscdemo.bean.AskQuestionModel;
import com.zalvilio.hbscdemo.bean.BaiduPushModel;
import com.zalvilio.hbscdemo.bean.CollectionContentTitleModel;
import com.zalvilio.hbscdemo.bean.ContentTitleModel;
import com.zalvilio.hbscdemo.bean.IndexItemBean;
import com.zalvilio.hbscdemo.bean.InterActionInfoModel;
import com.zalvilio.hbscdemo.bean.InterActionQuestionModel;
import com.zalvilio.hbscdemo.bean.MainPageDataHolder;
import com.zalvilio.hbscdemo.bean.MenuItemModel;
import com.zalvilio.hbscdemo.bean.MenuItemTreeModel;
import com.zalvilio.hbscdemo.bean.MyBookingTitleModel;
import com.zalvilio.hbscdemo.bean.RequestModel;
import com.zalvilio.hbscdemo.bean.UserBean;
import com.zalvilio.hbscdemo.bean.VersionInfo;
import com.zalvilio.hbscdemo.bean.WeatherBean;
import com.zalvilio.hbscdemo.util.AppMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless holder of static parse methods, so calls need no setup and may come in any order.
 */
public class ResponseJson {

	
	/**
	 * The raw reply text is cached before any parsing, so the cache holds the server's text even
	 * if a later step fails. jsBack must be non-null, because toString is called on it first. User
	 * and weather come from top-level keys of the same object, while menus and content come from
	 * its two arrays.
	 */
	public static MainPageDataHolder paresAndCacheLoginResponse(Context context, JSONObject jsBack){
		AppMethod.saveLoginCache(context, jsBack.toString());
		MainPageDataHolder dataHolder = new MainPageDataHolder();
		dataHolder.userMode = paresUser(jsBack);
		dataHolder.weatherBean = parseWeather(jsBack);
		// When either array is absent its holder field is not assigned at all, so callers see
		// whatever default MainPageDataHolder gives it rather than an empty list.
		JSONArray menutarry = jsBack.optJSONArray("LIST_COLUMN");
		if (menutarry != null) {
			dataHolder.menuItems = paresMenuItemModels(menutarry);
		}
		JSONArray contentTarry = jsBack.optJSONArray("LIST_CONTENT");
		if (contentTarry != null) {
			dataHolder.contentItems = paresIndexItem(contentTarry);
			Log.i("mcm", "mainPageDataHolder.contentItems ="+dataHolder.contentItems.toString());
		}
		return dataHolder;
	}
	
	
	
	
	/**
	 * 推送消息
	 */
	public static BaiduPushModel pushModelResponseJson(JSONObject jsBack) {
		BaiduPushModel pushModel = new BaiduPushModel();
		// optInt yields 0 for a missing or non-numeric msgType or pushMsgType, so 0 doubles as
		// "not sent".
		pushModel.setMsgType(jsBack.optInt("msgType"));
		pushModel.setPushMsgType(jsBack.optInt("pushMsgType"));
		pushModel.setGroupId(jsBack.optString("groupId"));						
		pushModel.setAccount(jsBack.optString("account"));
		pushModel.setContentId(jsBack.optString("contentId"));
		return pushModel;
	}
	
	
	/**
	 * 我的诉求
	 */
	public static List<RequestModel> myRequestResponseJson(JSONObject jsBack) {
		 // Reads the caller's own appeals, which use COMMENT_* keys unlike the APPEAL_* keys of
		 // the full list below. A missing or empty "List" array gives the same empty list.
		 List<RequestModel>  answerModellist = new ArrayList<RequestModel>();
			JSONArray listArray = jsBack.optJSONArray("List");
			if(listArray!=null&&listArray.length()>0){
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject jobj = listArray.optJSONObject(i);
					RequestModel requestModel = new RequestModel();
					requestModel.setAppealTitle(jobj.optString("COMMENT_CONTENT_TITLE"));
					requestModel.setAppealId( jobj.optString("COMMENT_ID"));
					requestModel.setAppealDatail( jobj.optString("COMMENT_DETAIL"));
					requestModel.setCreatedTime( jobj.optString("CREATED_TIME"));
					requestModel.setItvAccount( jobj.optString("ITV_ACCOUNT"));
					requestModel.setContentImg( jobj.optString("CONTENT_IMG"));
					// The model id is taken from COMMENT_CONTENT_ID, while the appeal id comes
					// from COMMENT_ID.
					requestModel.setId(jobj.optString("COMMENT_CONTENT_ID"));
					answerModellist.add(requestModel);
				}
				return answerModellist;
			}else {
				return answerModellist;
			}	
			
	
			
	}

	/**
	 * 全部诉求
	 */
	public static List<RequestModel> allRequestResponseJson(JSONObject jsBack) {
	     // Builds one RequestModel per appeal and attaches at most one reply to it. Returns an
	     // empty list when "List" is absent.
	     List<RequestModel> answerModellist = new ArrayList<RequestModel>();
			JSONArray listArray = jsBack.optJSONArray("List");
			if(listArray!=null){
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject jobj = listArray.optJSONObject(i);
					RequestModel requestModel = new RequestModel();
					requestModel.setAccountName(jobj.optString("ACCOUNT_NAME"));
					requestModel.setAppealDatail(jobj.optString("APPEAL_DETAIL"));
					requestModel.setAppealTitle(jobj.optString("APPEAL_TITLE"));
					requestModel.setCai(jobj.optString("CAI"));
					requestModel.setFlower(jobj.optString("FLOWER"));
					requestModel.setCommentNum(jobj.optString("COMMENTNUM"));
					requestModel.setContentImg(jobj.optString("CONTENT_IMG"));
					requestModel.setCreatedTime(jobj.optString("CREATED_TIME"));
					requestModel.setGroupName(jobj.optString("GROUP_NAME"));
					requestModel.setId(jobj.optString("ID"));
					requestModel.setZan(jobj.optString("ZAN"));
					// Only element 0 of the COMMENT array is turned into the nested answer, so a
					// reply array of three entries still yields one answerModel. An empty or
					// missing array leaves the answer unset.
					JSONArray  answerArray = jobj.optJSONArray("COMMENT");
					if(answerArray!=null&&answerArray.length()>0){
						// A reply reuses the RequestModel type, with the reply text stored through
						// setAppealDatail.
						RequestModel answerModel = new RequestModel();
						JSONObject  answerjobj = answerArray.optJSONObject(0);
						answerModel.setItvAccount(answerjobj.optString("ITV_ACCOUNT"));
						answerModel.setAppealId(answerjobj.optString("APPEAL_ID"));
						answerModel.setAppealDatail(answerjobj.optString("COMMENT_DETAIL"));
						answerModel.setGroupName(answerjobj.optString("GROUP_NAME"));
						answerModel.setId(answerjobj.optString("ID"));
						answerModel.setContentImg(answerjobj.optString("CONTENT_IMG"));
						answerModel.setCreatedTime(answerjobj.optString("CREATED_TIME"));
						requestModel.setAnswerModel(answerModel);
					}					
					answerModellist.add(requestModel);
				}
				return answerModellist;
			}else {
				return answerModellist;
			}	
				
	}
	
	// json 转 index item
	private static ArrayList<IndexItemBean> paresIndexItem(JSONArray contentTarry) {
		// Maps each content entry to an IndexItemBean in array order. An empty array gives an
		// empty list.
		ArrayList<IndexItemBean> indexItems = new ArrayList<IndexItemBean>();
		for (int i = 0; i < contentTarry.length(); i++) {
			JSONObject indexj = contentTarry.optJSONObject(i);
			IndexItemBean indexItem = new IndexItemBean();
			indexItem.setCOLUMN_CODE(indexj.optString("COLUMN_CODE"));
			indexItem.setCOLUMN_ID(indexj.optString("COLUMN_ID"));
			indexItem.setCOLUMN_NAME(indexj.optString("COLUMN_NAME"));
			indexItem.setContent(indexj.optString("CONTENT_DETAIL"));
			// The English title is the same fixed text for every item, not a value from the reply.
			indexItem.setEnglishTitle("index item");
			indexItem.setId(indexj.optString("CONTENT_ID"));
			indexItem.setPhoto(indexj.optString("IMG_URL"));
			// Only IMG_STATUS equal to 1 turns the picture on. A missing key defaults to 0 and so,
			// like 2 or any other value, gives false.
			indexItem.setShowpic(indexj.optInt("IMG_STATUS", 0) == 1);
			indexItem.setTitle(indexj.optString("CONTENT_TITLE"));
			indexItem.setSUBCOLUMN_STATUS(indexj.optString("SUBCOLUMN_STATUS"));
			indexItems.add(indexItem);
		}
		return indexItems;
	}

	/**
	 * Returns null only for a null input. Otherwise every field is set, as an empty string where
	 * the key is absent.
	 */
	private static UserBean paresUser(JSONObject jsBack) {
		UserBean userBean = null;
		if (jsBack != null) {
			userBean = new UserBean();
			userBean.setACCOUNT(jsBack.optString("ACCOUNT"));
			userBean.setACCOUNT_AVATAR_XL(jsBack.optString("ACCOUNT_AVATAR_XL"));
			userBean.setACCOUNT_NAME(jsBack.optString("ACCOUNT_NAME"));
			userBean.setCITY_ID(jsBack.optString("CITY_ID"));
			userBean.setCITY_NAME(jsBack.optString("CITY_NAME"));
			userBean.setDISTRICT_ID(jsBack.optString("DISTRICT_ID"));
			userBean.setDISTRICT_NAME(jsBack.optString("DISTRICT_NAME"));
			userBean.setGroup_id(jsBack.optString("GROUP_ID"));
			userBean.setGroup_name(jsBack.optString("GROUP_NAME"));
			userBean.setIndustry_name(jsBack.optString("INDUSTRY_NAME"));
			userBean.setItv_accout(jsBack.optString("ITV_ACCOUNT_ID"));
			userBean.setPASSWORD_STATUS(jsBack.optString("IS_PASSWORD_STATUS"));	
			userBean.setACCOUNT_ADDRESS(jsBack.optString("ACCOUNT_ADDRESS"));
			userBean.setAccess_key(jsBack.optString("ACCESS_KEY"));
		}
		return userBean;
	}

	private static WeatherBean parseWeather(JSONObject jsBack) {
		WeatherBean weatherBean = new WeatherBean();
		if (jsBack != null) {
			// The weather city is the user's district name, so it matches DISTRICT_NAME in the
			// user bean.
			weatherBean.setCity(jsBack.optString("DISTRICT_NAME"));
			weatherBean.setBgUrl(jsBack.optString("WEATHER_BGIMG"));
			// The key holds a literal dot; optString looks up the whole text "WEATHER_PM2.5" as
			// one name, not as a nested path.
			weatherBean.setPm(jsBack.optString("WEATHER_PM2.5"));
			weatherBean.setTemp(jsBack.optString("WEATHER_TEMP"));
			weatherBean.setWeather(jsBack.optString("WEATHER_INFO"));
			weatherBean.setWeatherIconUrl(jsBack.optString("WEATHER_IMG"));
		} else {
			weatherBean = null;
		}
		return weatherBean;
	}

	private static ArrayList<MenuItemModel> paresMenuItemModels(JSONArray menutarry) {
		// Builds one menu entry per column in server order.
		ArrayList<MenuItemModel> menuItemModels = new ArrayList<MenuItemModel>();
		for (int i = 0; i < menutarry.length(); i++) {
			JSONObject menuj = menutarry.optJSONObject(i);
			MenuItemModel menuItem = new MenuItemModel();
			menuItem.setImg(menuj.optString("COLUMN_PIC1"));
			menuItem.setImg_s(menuj.optString("COLUMN_PIC2"));
			menuItem.setCode(menuj.optString("COLUMN_CODE"));
			menuItem.setDesc(menuj.optString("COLUMN_DESC"));
			// The fragment tag is the column id, so the tag and getId carry the same value for
			// each entry.
			menuItem.setFragmentTag(menuj.optString("COLUMN_ID"));
			// COLUMN_LOGO is stored as the image shown while the real pictures load.
			menuItem.setCatheImage1(menuj.optString("COLUMN_LOGO"));// 设置默认加载图
			menuItem.setName(menuj.optString("COLUMN_NAME"));
			menuItem.setId(menuj.optString("COLUMN_ID"));
			menuItem.setSUBCOLUMN_STATUS(menuj.optString("SUBCOLUMN_STATUS"));
			menuItem.setFragmentTag(menuj.optString("COLUMN_ID"));
			menuItemModels.add(menuItem);
		}
		return menuItemModels;
	}

	/**
	 * Parses an appeal list with the same keys and single-reply rule as allRequestResponseJson,
	 * except that FLOWER is not read. jsBack must be non-null.
	 */
	public static List<RequestModel> getLoginData(JSONObject jsBack) {
		List<RequestModel> answerModellist = new ArrayList<RequestModel>();
		UserBean userBean = null;

		userBean = new UserBean();
		userBean.setItv_accout(jsBack.optString("ITV_ACCOUNT_ID"));
		userBean.setGroup_id(jsBack.optString("GROUP_ID"));

		userBean.setIndustry_name(jsBack.optString("INSDUTRY_NAME"));
		userBean.setGroup_name(jsBack.optString("GROUP_NAME"));
		userBean.setDISTRICT_ID(jsBack.optString("DISTRICT_ID"));
		userBean.setDISTRICT_NAME(jsBack.optString("DISTRICT_NAME"));
		userBean.setCITY_ID(jsBack.optString("CITY_ID"));
		userBean.setCITY_NAME(jsBack.optString("CITY_NAME"));
		userBean.setACCOUNT_NAME(jsBack.optString("ACCOUNT_NAME"));
		userBean.setACCOUNT_AVATAR_XL(jsBack.optString("ACCOUNT_AVATAR_XL"));
		userBean.setACCOUNT(jsBack.optString("ACCOUNT"));

		// Returns an empty list when "List" is absent; otherwise one model per element in order.
		JSONArray myRequestModelTarry = jsBack.optJSONArray("List");
		if (myRequestModelTarry != null) {
			for (int i = 0; i < myRequestModelTarry.length(); i++) {
				JSONObject jobj = myRequestModelTarry.optJSONObject(i);
				RequestModel requestModel = new RequestModel();
				requestModel.setAccountName(jobj.optString("ACCOUNT_NAME"));
				requestModel.setAppealDatail(jobj.optString("APPEAL_DETAIL"));
				requestModel.setAppealTitle(jobj.optString("APPEAL_TITLE"));
				requestModel.setCai(jobj.optString("CAI"));
				requestModel.setCommentNum(jobj.optString("COMMENTNUM"));
				requestModel.setContentImg(jobj.optString("CONTENT_IMG"));
				requestModel.setCreatedTime(jobj.optString("CREATED_TIME"));
				requestModel.setGroupName(jobj.optString("GROUP_NAME"));
				requestModel.setId(jobj.optString("ID"));
				requestModel.setZan(jobj.optString("ZAN"));
				JSONArray answerArray = jobj.optJSONArray("COMMENT");
				// As in the full list, only the first COMMENT element becomes the nested answer.
				if (answerArray != null && answerArray.length() > 0) {
					RequestModel answerModel = new RequestModel();
					JSONObject answerjobj = answerArray.optJSONObject(0);
					answerModel.setItvAccount(answerjobj.optString("ITV_ACCOUNT"));
					answerModel.setAppealId(answerjobj.optString("APPEAL_ID"));
					answerModel.setAppealDatail(answerjobj.optString("COMMENT_DETAIL"));
					answerModel.setGroupName(answerjobj.optString("GROUP_NAME"));
					answerModel.setId(answerjobj.optString("ID"));
					answerModel.setContentImg(answerjobj.optString("CONTENT_IMG"));
					answerModel.setCreatedTime(answerjobj.optString("CREATED_TIME"));
					requestModel.setAnswerModel(answerModel);
				}
				answerModellist.add(requestModel);
			}
			return answerModellist;
		} else {
			return answerModellist;
		}

	}

	// 诉求详情
	public static RequestModel getAppealInfo(JSONObject pro) {
		// A null input gives a null result, so callers must check before use.
		RequestModel proModel = null;
		if (pro != null) {
			proModel = new RequestModel();
			proModel.setAccountName(pro.optString("ACCOUNT_NAME"));
			proModel.setAppealDatail(pro.optString("APPEAL_DETAIL"));
			proModel.setAppealTitle(pro.optString("APPEAL_TITLE"));
			proModel.setCai(pro.optString("CAI"));
			proModel.setFlower(pro.optString("FLOWER"));
			proModel.setCommentNum(pro.optString("COMMENTNUM"));
			proModel.setContentImg(pro.optString("CONTENT_IMG"));
			proModel.setCreatedTime(pro.optString("CREATED_TIME"));
			proModel.setGroupName(pro.optString("GROUP_NAME"));
			proModel.setId(pro.optString("ID"));
			// Both ID and APPEAL_ID are kept, since detail replies may carry the two keys
			// separately.
			proModel.setAppealId(pro.optString("APPEAL_ID"));
			proModel.setZan(pro.optString("ZAN"));
		}
		return proModel;
	}

	// 升级
	public static VersionInfo getVersion(JSONObject jsBack) {
		// The result stays null unless the input is non-null and its Status reads "200". A numeric
		// 200 also matches, because optString converts numbers to text.
		VersionInfo versionInfo = null;
		if (jsBack != null) {
			if ("200".equals(jsBack.optString("Status"))) {
				try {
					versionInfo = new VersionInfo();
					// Each field is checked with has first, so an absent key is stored as an empty
					// string.
					versionInfo.setType(jsBack.has("type") ? jsBack.optString("type") : "");
					versionInfo.setContent(jsBack.has("content") ? jsBack.optString("content") : "");
					versionInfo.setDownUrl(jsBack.has("downUrl") ? jsBack.optString("downUrl") : "");
					versionInfo.setNewVersion(jsBack.has("newVersion") ? jsBack.optString("newVersion") : "");
				} catch (Exception e) {
					e.printStackTrace();
					versionInfo = null;
				}
			}
		}

		return versionInfo;
	}

	// 二级菜单
	public static List<MenuItemTreeModel> getMenuItemTreeModel(JSONObject jsBack) {
		// Builds a two-level tree: top entries from LIST_SUBCOLUMN, each with children from its
		// own LIST_SUBCOLUMN. Lists nested deeper than that are not read.
		List<MenuItemTreeModel> list = new ArrayList<MenuItemTreeModel>();
		JSONArray listArray = jsBack.optJSONArray("LIST_SUBCOLUMN");

		if (listArray != null) {
			for (int i = 0; i < listArray.length(); i++) {
				JSONObject itemjSon = listArray.optJSONObject(i);
				MenuItemTreeModel itemtree = new MenuItemTreeModel();
				itemtree.setId(itemjSon.optString("COLUMN_ID"));
				itemtree.setCode(itemjSon.optString("COLUMN_CODE"));
				itemtree.setName(itemjSon.optString("COLUMN_NAME"));
				itemtree.setSUBCOLUMN_STATUS(itemjSon.optString("SUBCOLUMN_STATUS"));
				itemtree.setDesc(itemjSon.optString("COLUMN_DESC"));
				// optInt plus an empty string turns the show type into text. A missing key gives
				// "0", and a string "3" is coerced to 3 and gives "3".
				itemtree.setColumn_type(itemjSon.optInt("COLUMN_SHOW_TYPE")+"");
				// Every parent gets a non-null child list, left empty when it has no
				// LIST_SUBCOLUMN.
				List<MenuItemTreeModel> itemtreelist = new ArrayList<MenuItemTreeModel>();
				JSONArray listArray1 = itemjSon.optJSONArray("LIST_SUBCOLUMN");
				if (listArray1 != null) {
					for (int j = 0; j < listArray1.length(); j++) {
						JSONObject itemjSon1 = listArray1.optJSONObject(j);
						MenuItemTreeModel itemtree1 = new MenuItemTreeModel();
						itemtree1.setId(itemjSon1.optString("COLUMN_ID"));
						itemtree1.setCode(itemjSon1.optString("COLUMN_CODE"));
						itemtree1.setName(itemjSon1.optString("COLUMN_NAME"));
						itemtree1.setSUBCOLUMN_STATUS(itemjSon1.optString("SUBCOLUMN_STATUS"));
						itemtree1.setDesc(itemjSon1.optString("COLUMN_DESC"));
						itemtree1.setColumn_type(itemjSon1.optInt("COLUMN_SHOW_TYPE")+"");
						itemtreelist.add(itemtree1);
					}
				}

				itemtree.setListMenuItem(itemtreelist);
				list.add(itemtree);

			}
			return list;
		} else {
			return list;
		}
	}

	
	// 二级菜单内容
		public static List<ContentTitleModel> getContentTitleList(JSONObject jsBack) {
		   // Maps each content title under "List", and returns an empty list when that key is
		   // absent.
		   List<ContentTitleModel> contentTitlelist =  new ArrayList<ContentTitleModel>(); 
		   JSONArray listArray = jsBack.optJSONArray("List");
		   if (listArray != null) {
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject itemjSon = listArray.optJSONObject(i);
					ContentTitleModel titleModel =  new ContentTitleModel();
					titleModel.setCONTENT_ID(itemjSon.optString("CONTENT_ID"));
					titleModel.setCONTENT_TITLE(itemjSon.optString("CONTENT_TITLE"));
					titleModel.setCREATED_TIME(itemjSon.optString("CREATED_TIME"));
					titleModel.setCREATER(itemjSon.optString("CREATER"));
					titleModel.setEXPIRE_END_TIME(itemjSon.optString("EXPIRE_END_TIME"));
					titleModel.setComments(itemjSon.optString("COMMENTNUM"));
					titleModel.setSource(itemjSon.optString("CONTENT_SOURCE"));
					titleModel.setThumbImg(itemjSon.optString("CONTENT_IMG"));
					// Unlike the menu tree, the show type is read with optString here, so a
					// missing key gives an empty string rather than "0".
					titleModel.setColumn_type(itemjSon.optString("COLUMN_SHOW_TYPE"));
					contentTitlelist.add(titleModel);
				}
				return contentTitlelist;
		   }else {
			return contentTitlelist;
		   }
		}

		// 我的预约
		public static List<MyBookingTitleModel> getCBookingContentTitleList(JSONObject jsBack) {
			// One booking entry per element of "List", in order, or an empty list when the array
			// is absent.
			List<MyBookingTitleModel> contentTitlelistList = new ArrayList<MyBookingTitleModel>();
			JSONArray listArray = jsBack.optJSONArray("List");
			if (listArray != null) {
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject jobj = listArray.optJSONObject(i);
					MyBookingTitleModel titleModel = new MyBookingTitleModel();
					titleModel.setId(jobj.optString("ID"));
					titleModel.setPrebookTitle(jobj.optString("PREBOOK_TITLE"));
					titleModel.setPrebookStatus(jobj.optString("PREBOOK_STATUS"));
					titleModel.setCreatedTime(jobj.optString("CREATED_TIME"));
					titleModel.setPrebookTime(jobj.optString("PREBOOK_TIME"));
					// COMMENT_DETAIL and ANSWER_TIME hold the reply to the booking, and are empty
					// strings until one exists.
					titleModel.setCommentDetial(jobj.optString("COMMENT_DETAIL"));
					titleModel.setAnswerTime(jobj.optString("ANSWER_TIME"));
					titleModel.setAdminName(jobj.optString("ADMINNAME"));
					contentTitlelistList.add(titleModel);
				}
				return contentTitlelistList;
			} else {
				return contentTitlelistList;
			}
		}
   
		
		
		// 我的收藏
		public static List<CollectionContentTitleModel> getCollectonContentTitleList(JSONObject jsBack) {
			
			   // Same fields as getContentTitleList plus COLLECTION_ID, which identifies the saved
			   // entry itself; no show type is read.
			   List<CollectionContentTitleModel> contentTitlelist =  new ArrayList<CollectionContentTitleModel>(); 
			   JSONArray listArray = jsBack.optJSONArray("List");
			   if (listArray != null) {
					for (int i = 0; i < listArray.length(); i++) {
						JSONObject itemjSon = listArray.optJSONObject(i);
						CollectionContentTitleModel titleModel =  new CollectionContentTitleModel();
						titleModel.setCONTENT_ID(itemjSon.optString("CONTENT_ID"));
						titleModel.setCollectionID(itemjSon.optString("COLLECTION_ID"));
						titleModel.setCONTENT_TITLE(itemjSon.optString("CONTENT_TITLE"));
						titleModel.setCREATED_TIME(itemjSon.optString("CREATED_TIME"));
						titleModel.setCREATER(itemjSon.optString("CREATER"));
						titleModel.setEXPIRE_END_TIME(itemjSon.optString("EXPIRE_END_TIME"));
						titleModel.setComments(itemjSon.optString("COMMENTNUM"));
						titleModel.setSource(itemjSon.optString("CONTENT_SOURCE"));
						titleModel.setThumbImg(itemjSon.optString("CONTENT_IMG"));
						contentTitlelist.add(titleModel);
					}
					return contentTitlelist;
			   }else {
				return contentTitlelist;
			   }
		}
		
		// 问答区
		public static List<AskQuestionModel> getAskQuestionContentTitleList(JSONObject jsBack) {
			// One question per element of "List", with its pictures split out of a single text
			// field.
			List<AskQuestionModel> questionlist = new ArrayList<AskQuestionModel>();
			JSONArray listArray = jsBack.optJSONArray("List");
			if (listArray != null) {
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject jobj = listArray.optJSONObject(i);
					AskQuestionModel titleModel = new AskQuestionModel();
					titleModel.setContent(jobj.optString("CONTENT"));
					titleModel.setId(jobj.optString("ID"));
					titleModel.setTitle(jobj.optString("TITLE"));
					titleModel.setQuestionStatus(jobj.optString("STATUS"));
					titleModel.setAnswersNumber(jobj.optString("ANSWERS"));
					titleModel.setCreateTime(jobj.optString("CREATED_TIME"));
					// PICLIST is one comma-separated string. "a.jpg,b.jpg" gives two paths, and
					// trailing empty parts are dropped by split. A missing key gives "", which
					// splits into a list of one empty string, not an empty list.
					String imgPaths = jobj.optString("PICLIST");
					String[] paths = imgPaths.split(",");
					// Arrays.asList returns a fixed-size list backed by the array, so adding to or
					// removing from the stored paths throws UnsupportedOperationException.
					titleModel.setImgPaths(Arrays.asList(paths));
					questionlist.add(titleModel);
				}
				return questionlist;
			} else {
				return questionlist;
			}
		}
		
		
		
		// 互动区父栏目
				public static List<InterActionInfoModel> getInterActionList(JSONObject jsBack) {
					// Reads only NAME and ID for each parent column, giving an empty list when
					// "List" is absent.
					List<InterActionInfoModel> interActionlistList = new ArrayList<InterActionInfoModel>();
					JSONArray listArray = jsBack.optJSONArray("List");
					if (listArray != null) {
						for (int i = 0; i < listArray.length(); i++) {
							JSONObject jobj = listArray.optJSONObject(i);
							InterActionInfoModel interModel = new InterActionInfoModel();
							interModel.setName(jobj.optString("NAME"));
							interModel.setId(jobj.optString("ID"));
							interActionlistList.add(interModel);
						}
						return interActionlistList;
					} else {
						return interActionlistList;
					}
				}
				
				
				
				// 互动区-问题
				public static List<InterActionQuestionModel> getInterActionQuestionList(JSONObject jsBack) {
					// This reply uses lower-case keys, unlike the upper-case keys of the other
					// parsers, so the two formats cannot share mappings.
					List<InterActionQuestionModel> interActionquestionList = new ArrayList<>();
					JSONArray listArray = jsBack.optJSONArray("List");
					if (listArray != null) {
						for (int i = 0; i < listArray.length(); i++) {
							JSONObject jobj = listArray.optJSONObject(i);
							InterActionQuestionModel interactionquestionModel = new InterActionQuestionModel();
							interactionquestionModel.setId(jobj.optString("id"));
							interactionquestionModel.setTitle(jobj.optString("title"));
							interactionquestionModel.setAuthor(jobj.optString("author"));
							interactionquestionModel.setUser_icon(jobj.optString("user_icon"));
							interactionquestionModel.setStatus(jobj.optString("status"));
							interactionquestionModel.setDescription(jobj.optString("description"));
							interactionquestionModel.setAnswers(jobj.optString("answers"));
							// The reply key created_time is stored through setCreate_time.
							interactionquestionModel.setCreate_time(jobj.optString("created_time"));
							interActionquestionList.add(interactionquestionModel);
						}
						return interActionquestionList;
					} else {
						return interActionquestionList;
					}
				}
				
				
				
				//答案
				public static List<AnswerModel> getAnswerList(JSONObject jsBack) {
					// Maps each answer under "List" using lower-case keys. adopttime is kept as
					// the raw text from the reply, empty when absent.
					List<AnswerModel> answerList = new ArrayList<AnswerModel>();
					JSONArray listArray = jsBack.optJSONArray("List");
					if (listArray != null) {
						for (int i = 0; i < listArray.length(); i++) {
							JSONObject jobj = listArray.optJSONObject(i);
							AnswerModel answerModel = new AnswerModel();
							answerModel.setId(jobj.optString("id"));
							answerModel.setContent(jobj.optString("content"));
							answerModel.setAuthor(jobj.optString("author"));
							answerModel.setUser_icon(jobj.optString("user_icon"));
							answerModel.setAdopttime(jobj.optString("adopttime"));
							answerModel.setComment(jobj.optString("comment"));
							answerModel.setCreated_time(jobj.optString("created_time"));
							answerList.add(answerModel);
						}
						return answerList;
					} else {
						return answerList;
					}
				}
				
				
	
}
