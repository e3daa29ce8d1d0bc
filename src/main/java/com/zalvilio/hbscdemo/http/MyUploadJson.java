/*
 * Builds the JSON request bodies that the app's HTTP layer sends, one fresh JSONObject per call,
 * filled from the caller's arguments and, in many methods, from values read through ShareUtil with
 * the given Context. The static builders serialise the object and return its text. The instance
 * builders return the JSONObject itself, so a caller can still add or change fields before sending
 * it. No builder keeps state between calls, so they can be called in any order. Paging keys differ
 * between builders: some use PAGE_NO and PAGE_SIZE, others use PAGENUMBER and PAGESIZE, so the
 * right builder must be used for each endpoint.
 */
package com.zalvilio.hbscdemo.http;

import android.content.Context;

import com.zalvilio.hbscdemo.util.ShareUtil;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields. Its static builders are called on the class, but every method that returns a
 * JSONObject, apart from updata, is an instance method and needs an instance created with new
 * MyUploadJson() first.
 */
public class MyUploadJson {
	/**
	 * 登录请求报文
	 * 
	 * @param accout 用户名
	 * @param pass 用户密码
	 * @param type
	 * @return  报文
	 */
	public static String loginRequest(String accout,String pass,int type) {
		// Android's JSONObject.put drops the key when the value is null instead of writing a JSON
		// null; this holds for every builder here, so a null argument simply leaves its field out
		// of the body.
		JSONObject js = new JSONObject();
		try {
			// Only the account is trimmed, so " bob " is sent as "bob" while the password goes out
			// exactly as typed. A null account throws NullPointerException, which escapes because
			// the catch below only handles JSONException.
			js.put("LOGIN_NAME", accout.trim());
			js.put("LOGIN_PASSWORD", pass);
			// Concatenating with "" turns the int into text, so type 2 is sent as the JSON string
			// "2" rather than the number 2; APP_TYPE is always the fixed text "Android".
			js.put("LOGIN_TYPE", type + "");
			js.put("APP_TYPE", "Android");
		} catch (JSONException e) {
			// On a JSONException the stack trace is printed and whatever was put so far is still
			// serialised, so the caller gets a possibly partial body rather than an exception;
			// every builder in this class handles failures the same way.
			e.printStackTrace();
		}
		return js.toString();
	}
	//  ********************************通知********************************
	public static String NoticeRequest(String gruopID , int num , int size){
		JSONObject js = new JSONObject();
		try {
			js.put("GROUP_ID", gruopID);
			// Page number and size go out as JSON numbers, so num 1 and size 20 produce
			// "PAGE_NO":1 and "PAGE_SIZE":20, unlike LOGIN_TYPE above, which is sent as text.
			js.put("PAGE_NO", num);
			js.put("PAGE_SIZE", size);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js.toString();
	}
	
	//互动 *********************************
	/**
	 * 删除提交的问标
	 * @param context
	 * @param appealId
	 * @return
	 */
	public static String deleteRequestJson(Context context,String appealId){
		JSONObject json = new JSONObject();
		try {
			// The stored account is trimmed before sending, so the result of ShareUtil.getString
			// must not be null here or trim throws.
			json.put("ACCOUNT", ShareUtil.getString(context, "", "ACCOUNT").trim());
			json.put("APPEAL_ID", appealId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	/**
	 * 获取全部评论的请求
	 * @param context
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public static String allRequestJson(Context context,int pageNum,int pageSize){
		JSONObject json = new JSONObject();
		try {
			// Sends the stored account without trimming, unlike deleteRequestJson. The arguments
			// arrive as page number then page size, and callers must keep that order.
			json.put("ACCOUNT", ShareUtil.getString(context, "", "ACCOUNT"));
			json.put("PAGE_NO", pageNum);
			json.put("PAGE_SIZE", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	/**
	 * 我要卖卖东西
	 * @param tradeType
	 * @param pageNum 页码
	 * @param pageSize 每页个数
	 * @return
	 */
	public static String produceListRequestJson(String tradeType,int pageNum,int pageSize){
		JSONObject json = new JSONObject();
		try {
			// The trade type is passed through unchanged and is not checked against any set of
			// values.
			json.put("TRADE_TYPE", tradeType);
			json.put("PAGE_NO", pageNum);
			json.put("PAGE_SIZE", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static String produceMyListRequestJson(String account,String tradeType,int pageNum,int pageSize){
		JSONObject json = new JSONObject();
		try {
			// Produces the same fields as produceListRequestJson plus ACCOUNT. Here the account
			// comes from the caller's argument rather than from ShareUtil.
			json.put("ACCOUNT", account);
			json.put("TRADE_TYPE", tradeType);
			json.put("PAGE_NO", pageNum);
			json.put("PAGE_SIZE", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
			
		}
		return json.toString();
	}
	/**
	 * 删除产品
	 * @param produceID
	 * @return
	 */
	public static String  produceDelRequestJson(String produceID){
		JSONObject json = new JSONObject();
		try {
			// The body has just one field. A null produceID therefore produces an empty object
			// "{}", because put removes the key.
			json.put("PRODUCT_ID", produceID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 轮播图接口
	 * @param context
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public static String imageBanner(Context context, int pageNum, int pageSize) {
		JSONObject json=new JSONObject();
		try {
			// This is the only ShareUtil read here that passes "defaultaccountYC" instead of "" as
			// its second argument. The result is trimmed before it goes into ACCOUNT.
			json.put("ACCOUNT",ShareUtil.getString(context, "defaultaccountYC", "ACCOUNT").trim());
			json.put("PAGE_NO", pageNum);
			json.put("PAGE_SIZE",pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	//=============================================
	//公共收藏接口
	public static String addCollection(Context context, String columnID, String contentID) {
		JSONObject json = new JSONObject();
		try {
			// LOGIN_NAME is read under "ACCOUNT", while ACCESS_KEY and GROUP_ID are read under key
			// strings that begin with a space. Any change to these lookup strings must match how
			// the values were saved.
			json.put("LOGIN_NAME",ShareUtil.getString(context,"","ACCOUNT"));
			json.put("ACCESS_KEY",ShareUtil.getString(context,""," ACCESS_KEY"));
			json.put("GROUP_ID",ShareUtil.getString(context,""," GROUP_ID"));
			json.put("COLUMN_ID",columnID);
			json.put("CONTENT_ID",contentID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	/**
	 * Takes pageSize before pageNum, the reverse of the paging builders above. It sends them under
	 * PAGENUMBER and PAGESIZE, so swapped arguments would silently ask for the wrong page.
	 */
	public static String getCollection(Context context, int pageSize,int pageNum) {
		JSONObject json = new JSONObject();
		try {
			json.put("LOGIN_NAME",ShareUtil.getString(context,"","ACCOUNT"));
			json.put("ACCESS_KEY",ShareUtil.getString(context,""," ACCESS_KEY"));
			json.put("PAGENUMBER",pageNum);
			json.put("PAGESIZE",pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static String delCollection(Context context, String collectionId) {
		JSONObject json = new JSONObject();
		try {
			json.put("LOGIN_NAME",ShareUtil.getString(context,"","ACCOUNT"));
			json.put("ACCESS_KEY",ShareUtil.getString(context,""," ACCESS_KEY"));
			// Deletes one collection entry by id. The overload below sends several ids through the
			// same COLLECTION_ID key.
			json.put("COLLECTION_ID",collectionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	public static String delCollection(Context context,  List<String> collectionId) {
		JSONObject json = new JSONObject();
		// Joins the ids into one comma-separated string instead of a JSON array. For example,
		// ["3","8","11"] first builds "3,8,11," and then becomes "3,8,11" after the trailing comma
		// is removed.
		StringBuilder collections= new StringBuilder();
		for (String id : collectionId) {
			// A null element is appended as the text "null", and an id that itself contains a
			// comma would be indistinguishable from two ids.
			collections.append(id+",");
		}
		// The length check keeps an empty list from calling deleteCharAt(-1), which would throw
		// StringIndexOutOfBoundsException. An empty list therefore sends COLLECTION_ID as "".
		if(collections.length()>0){
			collections.deleteCharAt(collections.length()-1);
		}
		
		try {
			json.put("LOGIN_NAME",ShareUtil.getString(context,"","ACCOUNT"));
			json.put("ACCESS_KEY",ShareUtil.getString(context,""," ACCESS_KEY"));
			json.put("COLLECTION_ID",collections.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	public static String delBooking(Context context,  List<String> bookingId) {
		JSONObject json = new JSONObject();
		// Uses the same join as the collection overload: ["5","9"] becomes "5,9" and an empty list
		// becomes "". The result is sent under the key ID.
		StringBuilder collections= new StringBuilder();
		for (String id : bookingId) {
			collections.append(id+",");
		}
		if(collections.length()>0){
			collections.deleteCharAt(collections.length()-1);
		}

		try {
			json.put("LOGIN_NAME",ShareUtil.getString(context,"","ACCOUNT"));
			json.put("ACCESS_KEY",ShareUtil.getString(context,""," ACCESS_KEY"));
			json.put("ID",collections.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public static String delQuestion(Context context,  List<String> collectionId) {
		JSONObject json = new JSONObject();
		// Joins question ids the same way, so ["q1","q2"] is sent as "q1,q2" under QUESTION_ID
		// along with the stored login name and access key.
		StringBuilder collections= new StringBuilder();
		for (String id : collectionId) {
			collections.append(id+",");
		}
		if(collections.length()>0){
			collections.deleteCharAt(collections.length()-1);
		}

		try {
			json.put("LOGIN_NAME",ShareUtil.getString(context,"","ACCOUNT"));
			json.put("ACCESS_KEY",ShareUtil.getString(context,""," ACCESS_KEY"));
			json.put("QUESTION_ID",collections.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}


	/**
	 * Parameters arrive as pageSize then pageNum, like getCollection.
	 */
	public static String getQuestion(Context context, String status,String searchKey,int pageSize,int pageNum) {
		JSONObject json = new JSONObject();
		try {
			json.put("LOGIN_NAME",ShareUtil.getString(context,"","ACCOUNT"));
			json.put("ACCESS_KEY",ShareUtil.getString(context,""," ACCESS_KEY"));
			json.put("STATUS",status);
			json.put("SEARCH_KEY",searchKey);
			json.put("PAGESIZE",pageSize);
			json.put("PAGENUMBER",pageNum);
			// BEGINTIME and ENDTIME are always sent as empty strings, so no caller of this builder
			// can narrow the results by time.
			json.put("BEGINTIME","");
			json.put("ENDTIME","");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	/**
	 * Also takes pageSize before pageNum and maps them to PAGENUMBER and PAGESIZE, matching
	 * getCollection.
	 */
	public static String getBooking(Context context, int pageSize,int pageNum) {
		JSONObject json = new JSONObject();
		try {
			json.put("LOGIN_NAME",ShareUtil.getString(context,"","ACCOUNT"));
			json.put("ACCESS_KEY",ShareUtil.getString(context,""," ACCESS_KEY"));
			json.put("PAGENUMBER",pageNum);
			json.put("PAGESIZE",pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	//=============================================
	
	//******************申诉****************
	/**
	 * 获取全部的评论
	 * 
	 * @param CONTENT_ID
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public static String allComments2(String CONTENT_ID,int pageNum,int pageSize ) {
		JSONObject json = new JSONObject();
		try {
			// Matches allComments except that the comments are keyed by CONTENT_ID instead of
			// APPEAL_ID. Both use PAGE_NO and PAGE_SIZE with page number first.
			json.put("CONTENT_ID", CONTENT_ID);
			json.put("PAGE_NO", pageNum);
			json.put("PAGE_SIZE", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}	
	
	public static String allComments(String APPEAL_ID,int pageNum,int pageSize ) {
		JSONObject json = new JSONObject();
		try {
			// Sends the same paging as allComments2, but names the parent record with APPEAL_ID.
			json.put("APPEAL_ID", APPEAL_ID);
			json.put("PAGE_NO", pageNum);
			json.put("PAGE_SIZE", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}	
	
	/**
	 * 获取该产品的产品列表
	 * @param makeType
	 * @return
	 * 
	 */
	public static String produceList(String makeType){
		JSONObject json = new JSONObject();
		try {
			// The only field is the market type, passed through unchanged.
			json.put("PRODUCT_MARKET_TYPE",makeType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
		
	}
	/**
	 * 提交预约信息
	 * 
	 * @param loginName
	 * @param accessKey
	 * @param contentId
	 * @param title
	 * @param time
	 * @param tel
	 * @return
	 */
	public static String bookingPublish(String loginName,String accessKey,String contentId,String title,String time,String tel) {
		JSONObject json = new JSONObject();
		try {
			// Unlike the ShareUtil-based builders, the login name and access key come from the
			// arguments. The time and phone are sent as the caller's strings with no formatting or
			// checking.
			json.put("LOGIN_NAME",loginName);
			json.put("ACCESS_KEY",accessKey);
			json.put("CONTENT_ID",contentId);
			json.put("PREBOOK_TITLE",title);
			json.put("PREBOOK_TIME",time);
			json.put("CONTACT_TEL",tel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	/**
	 * 申诉详情
	 * @param appeanId
	 * @return
	 */
	public static String appealDetail(String appeanId){
		JSONObject json = new JSONObject();
		try {
			// The one field is the appeal id. As elsewhere, a null id produces "{}".
			json.put("APPEAL_ID",appeanId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
		
	}
	
	/**
	 *  互动点赞
	 * 
	 * @param appeanId
	 * @param status
	 * @param context
	 * @return
	 */
	public static String requestLike(String appeanId, int status, Context context){
		JSONObject json = new JSONObject();
		try {
			json.put("APPEAL_ID",appeanId);
			json.put("ACCOUNT", ShareUtil.getString(context, "", "ACCOUNT"));
			// The status int is sent as text, so status 1 becomes "1". The account is read from
			// ShareUtil without trimming.
			json.put("OPERATE_STATUS",status +"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
		
	}
	
	
	
	//******************申诉******************

	
	/**
	 * 通用列表访问接口
	 * 
	 * @param groupId
	 * @param accessKey
	 * @param loginName
	 * @return
	 */
	public JSONObject NewsTypeListJson(String groupId,String accessKey,String loginName){
		// Returns the unserialised JSONObject. A caller that changes it after this call changes
		// the body that will be sent.
		JSONObject json=new JSONObject();
		try {
			json.put("GROUP_ID", groupId);
			json.put("ACCESS_KEY", accessKey);
			json.put("LOGIN_NAME", loginName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public JSONObject BasicLifeJson(String groupId,String accessKey,String loginName,String column_code,int pageSize,int pageNum){
		JSONObject json=new JSONObject();
		try {
			json.put("GROUP_ID", groupId);
			// Uses PAGESIZE and PAGENUMBER as numbers. Here the caller passes page size before
			// page number, and the column code goes under COLUMN_CODE.
			json.put("PAGESIZE", pageSize);
			json.put("PAGENUMBER", pageNum);
			json.put("ACCESS_KEY", accessKey);
			json.put("LOGIN_NAME", loginName);
			json.put("COLUMN_CODE", column_code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 新闻列表访问接口
	 * 
	 * @param groupId
	 * @param newsTypeId
	 * @param accessKey
	 * @param loginName
	 * @param pageSize
	 * @param pageNum
	 * @return
	 */
	public JSONObject NewsSchemeJson(String groupId,String newsTypeId,String accessKey,String loginName,int pageSize,int pageNum){
		// Same layout as BasicLifeJson, but with NEWS_TYPE_ID in place of COLUMN_CODE.
		JSONObject json=new JSONObject();
		try {
			json.put("GROUP_ID", groupId);
			json.put("NEWS_TYPE_ID", newsTypeId);
			json.put("PAGESIZE", pageSize);
			json.put("PAGENUMBER", pageNum);
			json.put("ACCESS_KEY", accessKey);
			json.put("LOGIN_NAME", loginName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 
	 * @param newsId
	 * @param accessKey
	 * @param loginName
	 * @return
	 */
	public JSONObject newsDetailJSON(String newsId,String accessKey,String loginName){
		JSONObject json=new JSONObject();
		try {
			// Identifies the item by NEWS_ID and carries the caller's access key and login name.
			json.put("NEWS_ID", newsId);
			json.put("ACCESS_KEY", accessKey);
			json.put("LOGIN_NAME", loginName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 
	 * @param userName
	 * @param password
	 * @return
	 */
	public JSONObject userLoginJSON(String userName,String password){
		JSONObject json=new JSONObject();
		try {
			// Unlike the static loginRequest, it neither trims the user name nor adds LOGIN_TYPE
			// or APP_TYPE, so the two builders produce different bodies.
			json.put("LOGIN_NAME", userName);
			json.put("LOGIN_PASSWORD", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 
	 * @param loginName
	 * @param accessKey
	 * @param albumId
	 * @param pageSize
	 * @param pageNumber
	 * @return
	 */
	public JSONObject PhotoDetailJSON(String loginName,String accessKey,String albumId,int pageSize,int pageNumber){
		JSONObject json=new JSONObject();
		try {
			// The page size and page number are sent as numbers under PAGESIZE and PAGENUMBER. The
			// album is named by ALBUM_ID.
			json.put("LOGIN_NAME", loginName);
			json.put("ALBUM_ID", albumId);
			json.put("ACCESS_KEY", accessKey);
			json.put("PAGESIZE", pageSize);
			json.put("PAGENUMBER", pageNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 
	 * @param loginName
	 * @param pageSize
	 * @param pageNumber
	 * @param accessKey
	 * @return
	 */
	public JSONObject photoMsgJSON(String loginName,int pageSize,int pageNumber,String accessKey){
		JSONObject json=new JSONObject();
		try {
			// The argument order is login name, page size, page number, access key, which differs
			// from PhotoDetailJSON.
			json.put("LOGIN_NAME", loginName);
			json.put("PAGESIZE", pageSize);
			json.put("PAGENUMBER", pageNumber);
			json.put("ACCESS_KEY", accessKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 
	 * @param itvAccountId
	 * @param accountName
	 * @return
	 */
	public JSONObject personNickNameJSON(String itvAccountId,String accountName){
		JSONObject json=new JSONObject();
		try {
			// Sends only ITV_ACCOUNT_ID and ACCOUNT_NAME, with no access key or login name.
			json.put("ITV_ACCOUNT_ID", itvAccountId);
			json.put("ACCOUNT_NAME", accountName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 
	 * @param photoId
	 * @param photoTitle
	 * @param photoNote
	 * @param loginName
	 * @param accessKey
	 * @return
	 */
	public JSONObject photoRemarkJSON(String photoId,String photoTitle,String photoNote,String loginName,String accessKey){
		JSONObject json=new JSONObject();
		try {
			// The arguments give the title before the note, but that order has no effect on which
			// value goes under which key.
			json.put("PHOTO_ID", photoId);
			json.put("PHOTO_NOTE", photoNote);
			json.put("PHOTO_TITLE", photoTitle);
			json.put("ACCESS_KEY", accessKey);
			json.put("LOGIN_NAME", loginName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 
	 * @param photoId
	 * @param loginName
	 * @param accessKey
	 * @return
	 */
	public JSONObject photoDeleteJSON(String photoId,String loginName,String accessKey){
		JSONObject json=new JSONObject();
		try {
			// Names the photo with PHOTO_ID alongside the caller's access key and login name.
			json.put("PHOTO_ID", photoId);
			json.put("ACCESS_KEY", accessKey);
			json.put("LOGIN_NAME", loginName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 
	 * @param itvAccountId
	 * @param albumId
	 * @param file
	 * @return
	 */
	public JSONObject photoUploadJSON(String itvAccountId,String albumId,File file){
		JSONObject json=new JSONObject();
		try {
			json.put("ITV_ACCOUNT_ID", itvAccountId);
			json.put("ALBUM_ID", albumId);
			// Stores the File object itself under PHOTO_IMG, not the file's bytes. Whatever sends
			// this object decides what reaches the server for that field.
			json.put("PHOTO_IMG", file);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 
	 * @param itvAccountId
	 * @param file
	 * @return
	 */
	public JSONObject personIconUploadJSON(String itvAccountId,File file){
		JSONObject json=new JSONObject();
		try {
			json.put("ITV_ACCOUNT_ID", itvAccountId);
			// Stores the File object itself under PHOTO_IMG, just as photoUploadJSON does, but
			// with no ALBUM_ID.
			json.put("PHOTO_IMG", file);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 小区通知公告接口
	 * 
	 * @param accessKey
	 * @param loginName
	 * @param groupId
	 * @param columnCode
	 * @param pageSize
	 * @param pageNumber
	 * @return
	 */
	public JSONObject communitNoticeList(String accessKey,String loginName,String groupId,String columnCode,int pageSize,int pageNumber){
		JSONObject json=new JSONObject();
		try {
			// Fills the same six fields as communitGuideList, communitActivity and
			// commonCommunitMenuList; only the method name differs between them.
			json.put("LOGIN_NAME", loginName);
			json.put("ACCESS_KEY", accessKey);
			json.put("GROUP_ID", groupId);
			json.put("COLUMN_CODE", columnCode);
			json.put("PAGESIZE", pageSize);
			json.put("PAGENUMBER", pageNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 
	 * @param accessKey
	 * @param loginName
	 * @param contentId
	 * @return
	 */
	public JSONObject communitNoticeDetail(String accessKey,String loginName,String contentId){
		JSONObject json=new JSONObject();
		try {
			json.put("LOGIN_NAME", loginName);
			json.put("ACCESS_KEY", accessKey);
			// The detail request names the item by CONTENT_ID and includes the caller's
			// credentials.
			json.put("CONTENT_ID", contentId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 专题列表
	 * 
	 * @param accessKey
	 * @param loginName
	 * @param groupId
	 * @param columnCode
	 * @return
	 */
	public JSONObject subTitleList(String accessKey,String loginName,String groupId,String columnCode){
		JSONObject json=new JSONObject();
		try {
			// Uses the same fields as the paged list builders but without PAGESIZE or PAGENUMBER.
			json.put("LOGIN_NAME", loginName);
			json.put("ACCESS_KEY", accessKey);
			json.put("GROUP_ID", groupId);
			json.put("COLUMN_CODE", columnCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 小区生活指南接口
	 * 
	 * @param accessKey
	 * @param loginName
	 * @param groupId
	 * @param columnCode
	 * @param pageSize
	 * @param pageNumber
	 * @return
	 */
	public JSONObject communitGuideList(String accessKey,String loginName,String groupId,String columnCode,int pageSize,int pageNumber){
		JSONObject json=new JSONObject();
		try {
			// The page size comes before the page number in the arguments, and both are sent as
			// numbers.
			json.put("LOGIN_NAME", loginName);
			json.put("ACCESS_KEY", accessKey);
			json.put("GROUP_ID", groupId);
			json.put("COLUMN_CODE", columnCode);
			json.put("PAGESIZE", pageSize);
			json.put("PAGENUMBER", pageNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public JSONObject communitGuideDetail(String contentId){
		JSONObject json=new JSONObject();
		try {
			// Has no credentials, unlike communitNoticeDetail; only CONTENT_ID is sent.
			json.put("CONTENT_ID", contentId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 小区活动接口
	 * 
	 * @param accessKey
	 * @param loginName
	 * @param groupId
	 * @param columnCode
	 * @param pageSize
	 * @param pageNumber
	 * @return
	 */
	public JSONObject communitActivity(String accessKey,String loginName,String groupId,String columnCode,int pageSize,int pageNumber){
		JSONObject json=new JSONObject();
		try {
			// The fields match communitNoticeList exactly, so the endpoint, not the body, tells
			// the two requests apart.
			json.put("LOGIN_NAME", loginName);
			json.put("ACCESS_KEY", accessKey);
			json.put("GROUP_ID", groupId);
			json.put("COLUMN_CODE", columnCode);
			json.put("PAGESIZE", pageSize);
			json.put("PAGENUMBER", pageNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 商家业务类型接口
	 * @param accessKey
	 * @param loginName
	 * @param groupId
	 * @return
	 */
	public JSONObject CommunitBusinessType(String accessKey,String loginName,String groupId){
		JSONObject json=new JSONObject();
		try {
			// Sends only the caller's login name, access key and group id.
			json.put("LOGIN_NAME", loginName);
			json.put("ACCESS_KEY", accessKey);
			json.put("GROUP_ID", groupId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 商家列表接口
	 * @param accessKey
	 * @param loginName
	 * @param groupId
	 * @param columnCode
	 * @param pageSize
	 * @param pageNumber
	 * @return
	 */
	public JSONObject CommunitBusinessList(String accessKey,String loginName,String groupId,String columnCode,int pageSize,int pageNumber){
		JSONObject json=new JSONObject();
		try {
			json.put("LOGIN_NAME", loginName);
			json.put("ACCESS_KEY", accessKey);
			json.put("GROUP_ID", groupId);
			// The argument named columnCode is sent under TYPE_ID, not COLUMN_CODE. That makes
			// this body the same as commonCommunitBusinessList's.
			json.put("TYPE_ID", columnCode);
			json.put("PAGESIZE", pageSize);
			json.put("PAGENUMBER", pageNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/*只有一张图片的列表
	 * 
	 */
	public JSONObject commonCommunitMenuList(String accessKey,String loginName,String groupId,String columnCode,int pageSize,int pageNumber){
		JSONObject json=new JSONObject();
		try {
			// Uses COLUMN_CODE, while the business list builders use TYPE_ID.
			json.put("LOGIN_NAME", loginName);
			json.put("ACCESS_KEY", accessKey);
			json.put("GROUP_ID", groupId);
			json.put("COLUMN_CODE", columnCode);
			json.put("PAGESIZE", pageSize);
			json.put("PAGENUMBER", pageNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	//二级列表
	public JSONObject commonCommunitBusinessList(String accessKey,String loginName,String groupId,String typeId,int pageSize,int pageNumber){
		JSONObject json=new JSONObject();
		try {
			json.put("LOGIN_NAME", loginName);
			json.put("ACCESS_KEY", accessKey);
			json.put("GROUP_ID", groupId);
			// Takes the type id directly and sends it under TYPE_ID with the usual paging.
			json.put("TYPE_ID", typeId);
			json.put("PAGESIZE", pageSize);
			json.put("PAGENUMBER", pageNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	//详情
	public JSONObject commoneCommunitDetail(String contentId){
		JSONObject json=new JSONObject();
		try {
			// Sends only CONTENT_ID, like communitGuideDetail.
			json.put("CONTENT_ID", contentId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	//===========================================================================================================================================
	
	/**
	 * 商家详情接口
	 * @param storeId
	 * @return
	 */
	public JSONObject CommunitBusinessDetail(String storeId){
		JSONObject json=new JSONObject();
		try {
			// Names the store by STORE_ID with no credentials.
			json.put("STORE_ID", storeId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 商家订单详情接口
	 * 
	 * @param accessKey
	 * @param loginName
	 * @param serviceId
	 * @return
	 */
	public JSONObject CommunitOrderDetail(String accessKey,String loginName,String serviceId){
		JSONObject json=new JSONObject();
		try {
			json.put("ACCESS_KEY", accessKey);
			json.put("LOGIN_NAME", loginName);
			// Carries the caller's credentials and names the service by SERVICE_ID.
			json.put("SERVICE_ID", serviceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 
	 * @param accessKey
	 * @param loginName
	 * @param typeId
	 * @param serviceId
	 * @param periodId
	 * @param reserveName
	 * @param reserveAddr
	 * @param reservePhone
	 * @return
	 */
	public JSONObject CommunitOrderSubmit(String accessKey,String loginName,String typeId,String serviceId,String periodId,String reserveName,String reserveAddr,String reservePhone){
		JSONObject json=new JSONObject();
		try {
			json.put("ACCESS_KEY", accessKey);
			json.put("LOGIN_NAME", loginName);
			json.put("TYPE_ID", typeId);
			json.put("SERVICE_ID", serviceId);
			// The single period id is wrapped in a one-element JSON array, so periodId "p1" is
			// sent as "PERIOD_ID":["p1"] even though only one value can be passed.
			JSONArray array = new JSONArray();
			array.put(periodId);
			json.put("PERIOD_ID", array);
			json.put("RESERVE_NAME", reserveName);
			json.put("RESERVE_ADDRESS", reserveAddr);
			json.put("RESERVE_PHONE", reservePhone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 电信账号添加
	 * @param accessKey
	 * @param loginName
	 * @param account
	 * @param pass
	 * @return
	 */
	public JSONObject getTelecomMsg(String accessKey,String loginName,String account,String pass){
		JSONObject json = new JSONObject();
		try {
			json.put("LOGIN_NAME", loginName);
			json.put("ACCESS_KEY", accessKey);
			// The account and password are stored under ESURFING_ACCOUNT and ESURFING_PASSWORD
			// exactly as given, without trimming.
			json.put("ESURFING_ACCOUNT", account);
			json.put("ESURFING_PASSWORD", pass);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 获得流量
	 * @param accessKey
	 * @param loginName
	 * @return
	 */
	public JSONObject getStaticsticAccount(String accessKey,String loginName){
		JSONObject json = new JSONObject();
		try {
			// Carries only the caller's login name and access key.
			json.put("LOGIN_NAME", loginName);
			json.put("ACCESS_KEY", accessKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 密码修改
	 * @param accessKey
	 * @param loginName
	 * @param loginPassword
	 * @param newPassword
	 * @return
	 */
	public JSONObject modifyPassword(String accessKey,String loginName,String loginPassword,String newPassword){
		JSONObject json = new JSONObject();
		try {
			json.put("LOGIN_NAME", loginName);
			json.put("ACCESS_KEY", accessKey);
			// Sends both the current and the new password as given; this builder does not compare
			// them.
			json.put("LOGIN_PASSWORD", loginPassword);
			json.put("NEW_PASSWORD", newPassword);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 版本升级
	 * @param version
	 * @return
	 */
	public static String versionUpdateRequest (String version){
		
		return null;
	}
	
	public static JSONObject updata (String version){
		JSONObject json = new JSONObject();
		try {
			// Builds a static JSONObject, unlike its neighbours. APP_TYPE and INDUSTRY are always
			// the fixed texts shown, and only VERSION comes from the caller.
			json.put("VERSION", version);
			json.put("APP_TYPE", "Android");
			json.put("INDUSTRY", "NCSWT");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	public static String allTitleJson(Context context,int pageNum,int pageSize,String COLUMN_CODE) {
		JSONObject json = new JSONObject();
		try {
			// Reads all three identity values from ShareUtil, then adds paging taken as page
			// number first, followed by the column code.
			json.put("LOGIN_NAME",ShareUtil.getString(context,"","ACCOUNT"));
			json.put("ACCESS_KEY",ShareUtil.getString(context,""," ACCESS_KEY"));
			json.put("GROUP_ID",ShareUtil.getString(context,""," GROUP_ID"));
			json.put("PAGENUMBER",pageNum);
			json.put("PAGESIZE",pageSize);
			json.put("COLUMN_CODE",COLUMN_CODE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static String searchTitleJson(Context context,int pageNum,int pageSize,String keyWord,String COLUMN_CODE) {
		JSONObject json = new JSONObject();
		try {
			json.put("LOGIN_NAME",ShareUtil.getString(context,"","ACCOUNT"));
			json.put("ACCESS_KEY",ShareUtil.getString(context,""," ACCESS_KEY"));
			json.put("GROUP_ID",ShareUtil.getString(context,""," GROUP_ID"));
			json.put("PAGENUMBER",pageNum);
			json.put("PAGESIZE",pageSize);
			json.put("COLUMN_CODE",COLUMN_CODE);
			// Sends the same fields as allTitleJson plus KEYWORD. An empty keyword is sent as "",
			// but a null keyword is left out.
			json.put("KEYWORD",keyWord);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static String allItem(Context context,String COLUMN_CODE) {
		JSONObject json = new JSONObject();
		try {
			// Sends the stored identity and the column code with no paging.
			json.put("LOGIN_NAME",ShareUtil.getString(context,"","ACCOUNT"));
			json.put("ACCESS_KEY",ShareUtil.getString(context,""," ACCESS_KEY"));
			json.put("GROUP_ID",ShareUtil.getString(context,""," GROUP_ID"));
			json.put("COLUMN_CODE",COLUMN_CODE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static String getInterActionInfo(Context context) {
		JSONObject json = new JSONObject();
		try {
			// Has no arguments besides the context, so the body holds only the stored login name
			// and access key.
			json.put("LOGIN_NAME",ShareUtil.getString(context, "","ACCOUNT"));
			json.put("ACCESS_KEY",ShareUtil.getString(context, "", " ACCESS_KEY"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static String getInterActionQuestion(Context context,String category,String status,String search_key, int pageSize, int pageNumber) {
		JSONObject json = new JSONObject();
		try {
			json.put("LOGIN_NAME",ShareUtil.getString(context,"","ACCOUNT"));
			json.put("ACCESS_KEY",ShareUtil.getString(context,""," ACCESS_KEY"));
			// Takes page size before page number. The category, status and search key are sent as
			// given.
			json.put("CATEGORY",category);
			json.put("STATUS",status);
			json.put("SEARCH_KEY",search_key);
			json.put("PAGESIZE",pageSize);
			json.put("PAGENUMBER",pageNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static String getInterActionAnswer(Context context,String questionID) {
		JSONObject json = new JSONObject();
		try {
			json.put("LOGIN_NAME",ShareUtil.getString(context,"","ACCOUNT"));
			json.put("ACCESS_KEY",ShareUtil.getString(context,""," ACCESS_KEY"));
			// Names the question by QUESTION_ID along with the stored login name and access key.
			json.put("QUESTION_ID",questionID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static String getAttention(Context context, String GROUP_ID, String ITV_ACCOUNT) {
		JSONObject json = new JSONObject();
		try {
			// Builds the same two fields, GROUP_ID and ITV_ACCOUNT, as getMyAttention, both taken
			// from the arguments rather than ShareUtil.
			json.put("GROUP_ID",GROUP_ID);
			json.put("ITV_ACCOUNT",ITV_ACCOUNT);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static String getMyAttention(Context context, String GROUP_ID, String ITV_ACCOUNT) {
		JSONObject json = new JSONObject();
		try {
			// Produces a body identical to getAttention for the same arguments.
			json.put("GROUP_ID",GROUP_ID);
			json.put("ITV_ACCOUNT",ITV_ACCOUNT);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static String addAttention(Context context, String GROUP_ID, String COLUMN_ID, String COLUMN_CODE, String ITV_ACCOUNT) {
		JSONObject json = new JSONObject();
		try {
			// All four fields come from the arguments; nothing is read from ShareUtil.
			json.put("GROUP_ID",GROUP_ID);
			json.put("COLUMN_ID",COLUMN_ID);
			json.put("COLUMN_CODE",COLUMN_CODE);
			json.put("ITV_ACCOUNT",ITV_ACCOUNT);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	public static String delAttention(Context context, String WORKSHOP_ID) {
		JSONObject json = new JSONObject();
		try {
			// The only field is WORKSHOP_ID; no account or credentials are included.
			json.put("WORKSHOP_ID",WORKSHOP_ID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	

	public static String delComment(Context context,  List<String> collectionId) {
		JSONObject json = new JSONObject();
		// Joins comment ids with the same rule as the other batch builders: ["c1","c2"] gives
		// "c1,c2", and an empty list gives "".
		StringBuilder collections= new StringBuilder();
		for (String id : collectionId) {
			collections.append(id+",");
		}
		if(collections.length()>0){
			collections.deleteCharAt(collections.length()-1);
		}

		try {
			// Sends COMMENT_ID only, with no login name or access key.
			json.put("COMMENT_ID",collections.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public static String getMyComment(Context context, int pageSize, int pageNum) {
		JSONObject json = new JSONObject();
		try {
			// Sends the stored account under ITV_ACCOUNT. The paging uses PAGE_NO and PAGE_SIZE,
			// even though the arguments arrive as page size before page number.
			json.put("ITV_ACCOUNT",ShareUtil.getString(context, "", "ACCOUNT"));
			json.put("PAGE_NO",pageNum);
			json.put("PAGE_SIZE",pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	
}
