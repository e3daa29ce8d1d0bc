/*
 * Wraps each server operation the app uses (area lookup, account binding and SMS checks, albums,
 * bills, news, community columns, shops, reservations, photo upload and version check) into one
 * asynchronous POST through HttpUtil. Every public method builds a request body, either by hand
 * with org.json or through the shared MyUploadJson builder. It then pairs the body with an
 * endpoint and starts a new HttpUtil task. No method returns data: the reply arrives later on the
 * caller's Handler, tagged with the caller's what code, or with MyConstant.ERROR when it fails.
 * The isTips flag, passed in or fixed per method, decides whether a blocking progress dialog is
 * shown while the request runs.
 */
package com.zalvilio.hbscdemo.http;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.zalvilio.hbscdemo.util.MyConstant;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-request state beyond its two fields, so one instance can start any number of
 * overlapping requests. Each call creates its own HttpUtil because an AsyncTask instance can be
 * executed only once.
 */
public class DataHelper {

	/**
	 * Handed to every HttpUtil, which uses it for the connectivity check and for the progress
	 * dialog, so it must be able to host a dialog whenever a call shows one.
	 */
	private Context context;
	/**
	 * One builder instance shared by all instance methods; the toString() of whatever its methods
	 * return becomes the request body.
	 */
	private MyUploadJson uploadJson; 

	public DataHelper(Context context) {
		this.context = context;
		uploadJson = new MyUploadJson();
	}

	/********************************* 登陆及注册部分 ***********************************/

	/**
	 * 获取省市区
	 */
	public void getDistrict(boolean isTips, Handler handler, int what) {
		// The body is an empty string rather than null, so HttpUtil.getData still sends the
		// request instead of returning null at once.
		HttpUtil httpUtil = new HttpUtil(context, "", MyConstant.URL_GET_DISTRIST,
				isTips, handler, what);
		httpUtil.execute();
	}

	/**
	 * 获取下级区域
	 */
	public void getDistrictINFO(String id, boolean isTips, Handler handler, int what) {

		// Built by hand rather than through MyUploadJson; if id is null, org.json's put removes
		// the key and the body goes out as an empty object.
		JSONObject obj = new JSONObject();
		try {
			obj.put("DISTRICT_ID", id);
		} catch (JSONException e) {
			// With a literal key and a String value, put has no invalid input to reject here, so
			// this catch does not change the body that is sent.
			e.printStackTrace();
		}

		// toString() gives compact JSON, e.g. {"DISTRICT_ID":"12"} for id "12"; HttpUtil
		// Base64-encodes that text before posting it.
		HttpUtil httpUtil = new HttpUtil(context, obj.toString(),
				MyConstant.URL_GET_DISTRIST_INFO, isTips, handler, what);
		httpUtil.execute();
	}

	/**
	 * 检查账号绑定
	 */
	public void checkBinding(String loginName, boolean isTips, Handler handler,
			int what) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("ACCOUNT", loginName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil httpUtil = new HttpUtil(context, obj.toString(),
				MyConstant.URL_CKECK_BINDING, isTips, handler, what);
		httpUtil.execute();
	}

	/**
	 * 重置密码
	 */
	public void resetPass(String loginName, boolean isTips, Handler handler,
			int what) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("ACCOUNT", loginName);
			// The APP_TYPE literal is sent by resetPass and sendSMS but not by checkCode or the
			// binding calls.
			obj.put("APP_TYPE", "NCSWT");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil httpUtil = new HttpUtil(context, obj.toString(),
				MyConstant.URL_RESET_PASS, isTips, handler, what);
		httpUtil.execute();
	}

	/**
	 * 发送短信
	 */
	public void sendSMS(String phone, boolean isTips, Handler handler, int what) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("PHONE_NUMBER", phone);
			obj.put("APP_TYPE", "NCSWT");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil httpUtil = new HttpUtil(context, obj.toString(),
				MyConstant.URL_SEND_SMS, isTips, handler, what);
		httpUtil.execute();
	}

	/**
	 * 校验验证码
	 */
	public void checkCode(String phone, String code, boolean isTips,
			Handler handler, int what) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("PHONE_NUMBER", phone);
			// Phone and code are sent exactly as given, with no trimming or format check in this
			// method.
			obj.put("VERIFY_CODE", code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil httpUtil = new HttpUtil(context, obj.toString(),
				MyConstant.URL_CHECK_SMS, isTips, handler, what);
		httpUtil.execute();
	}

	/**
	 * 电话绑定账号
	 */
	public void bindingPhone(String phone, String loginName, boolean isTips,
			Handler handler, int what) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("PHONE_NUMBER", phone);
			// A null phone or loginName drops that key from the body instead of failing here, and
			// the request is still sent.
			obj.put("ACCOUNT", loginName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil httpUtil = new HttpUtil(context, obj.toString(),
				MyConstant.URL_BINDING_PHONE, isTips, handler, what);
		httpUtil.execute();
	}

	/**
	 * 解绑电话
	 */
	public void unBindingPhone(String loginName, boolean isTips,
			Handler handler, int what) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("ACCOUNT", loginName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil httpUtil = new HttpUtil(context, obj.toString(),
				MyConstant.URL_UNBINDING_PHONE, isTips, handler, what);
		httpUtil.execute();
	}

	/***************************** 家庭相册、记忆 ************************************/

	/**
	 * 获取家庭相册信息
	 */
	public void getAlbumInfo(String loginName, String accessKey, String albumId,
			int pageSize, int pageNumber, boolean isTips, Handler handler, int what) {
		// Paging values go to the builder unchanged; no range check is done here, so zero or
		// negative pages reach the builder as they are.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.PhotoDetailJSON(loginName,
				accessKey, albumId, pageSize, pageNumber).toString(),
				"http://203.0.113.10:8082/hbif/albumPhoto!list.action", isTips, handler, what);
		httpUtil.execute();
	}

	/**
	 * 获取相册列表
	 */
	public void getPhotoInfo(String loginName, int pageSize, int pageNumber,
			String accessKey, boolean isTips, Handler handler, int what) {
		// Parameters are ordered loginName, pageSize, pageNumber, accessKey, unlike getAlbumInfo,
		// and are passed to photoMsgJSON in that same order.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.photoMsgJSON(loginName,
				pageSize, pageNumber, accessKey).toString(),
				"http://203.0.113.10:8082/hbif/familyAlbum!list.action",
				isTips, handler, what);
		httpUtil.execute();
	}

	/************************************* 家庭账单 *******************************************/

	/**
	 * 获取账单统计
	 */
	public void getStatisticsBill(String accessKey, String loginName,
			Handler handler, int what) {
		// The bill calls take no isTips argument, and the dialog flag is fixed to true, so they
		// always show a progress dialog while running.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.getStaticsticAccount(
				accessKey, loginName).toString(),
				"http://203.0.113.10:8082/hbif/familyBill!statistic.action", true, handler, what);
		httpUtil.execute();
	}

	/**
	 * 获取电信账单
	 */
	public void getTelecomBill(String accessKey, String loginName,
			String account, String pass, Handler handler, int what) {
		// account and pass are passed to getTelecomMsg along with the session values and travel
		// only inside the built body.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.getTelecomMsg(accessKey,
				loginName, account, pass).toString(),
				"http://203.0.113.10:8082/hbif/familyBill!telecom.action", true, handler, what);
		httpUtil.execute();
	}

	/************************************ 新闻热点 ************************************/

	/**
	 * 获取新闻类别
	 */
	public void getNewsTypeList(String groupId, String accessKey,
			String loginName, Handler handler, int what) {
		// NewsTypeListJson takes groupId first, then accessKey and loginName, an order different
		// from this method's parameters; keep the mapping aligned when editing either side.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.NewsTypeListJson(groupId,
				accessKey, loginName).toString(),
				"http://203.0.113.10:8082/hbif/news!listType.action",
				true, handler, what);
		httpUtil.execute();
	}

	/**
	 * 获取新闻列表
	 */
	public void getNewsSchemeInfo(String groupId, String newsTypeId,
			String accessKey, String loginName, int pageSize, int pageNum,
			Handler handler, int what) {
		// NewsSchemeJson is called twice, once for this log line and once for the request, so the
		// logged text and the sent body are built separately from the same arguments.
		Log.i("msg", "-"
				+ uploadJson.NewsSchemeJson(groupId, newsTypeId, accessKey, loginName,
						pageSize, pageNum).toString());

		HttpUtil httpUtil = new HttpUtil(context, uploadJson.NewsSchemeJson(groupId,
				newsTypeId, accessKey, loginName, pageSize, pageNum).toString(),
				"http://203.0.113.10:8082/hbif/news!listNews.action", true, handler, what);
		httpUtil.execute();
	}

	/**
	 * 获取新闻详情
	 */
	public void getNewsContentInfo(String newsId, String accessKey,
			String loginName, Handler handler, int what) {

		// The dialog is fixed on for all three news calls.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.newsDetailJSON(newsId,
				accessKey, loginName).toString(),
				"http://203.0.113.10:8082/hbif/news!detail.action",
				true, handler, what);
		httpUtil.execute();
	}

	/**
	 * 获取社区通知列表信息
	 */
	public void getCommunNoticeListInfo(String accessKey, String loginName,
			String groupId, String columnCode, int pageSize, int pageNumber,
			Handler handler, int what) {
		// This overload fixes isTips to false. The nine-argument overload below posts the same
		// builder output to the same endpoint but lets the caller choose the dialog.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.communitNoticeList(
				accessKey, loginName, groupId, columnCode, pageSize, pageNumber)
				.toString(), "http://203.0.113.10:8082/hbif/columnContent!titles.action",
				false, handler, what);
		httpUtil.execute();
	}

	/**
	 * 获取社区通知详情信息
	 */
	public void getCommunNoticeDetailInfo(String accessKey, String loginName,
			String contentId, Handler handler, int what) {
		// Same builder and arguments as getCommunNoticeDetailInfo2; the two differ only in the
		// endpoint they post to.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.communitNoticeDetail(
				accessKey, loginName, contentId).toString(),
				"http://203.0.113.10:8082/hbif/columnContent!detail.action", false, handler, what);
		httpUtil.execute();
	}

	/**
	 * 获取社区通知详情信息
	 */
	public void getCommunNoticeDetailInfo2(String accessKey, String loginName,
			String contentId, Handler handler, int what) {
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.communitNoticeDetail(
				accessKey, loginName, contentId).toString(),
				"http://203.0.113.10:8082/hbif/columnContent!detail2.action", false, handler, what);
		httpUtil.execute();
	}

	/**
	 * 获取公共子栏目列表
	 */
	public void getCommonSubTitleList(String accessKey, String loginName,
			String groupId, String columnCode, Handler handler, int what) {

		// Unlike the list calls, this one has no paging parameters.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.subTitleList(accessKey,
				loginName, groupId, columnCode).toString(),
				"http://203.0.113.10:8082/hbif/columnContent!subColumnList.action", false, handler, what);
		httpUtil.execute();
	}

	/***************************************** 社区公告板块 ***********************************************/

	/**
	 * 获取社区公告列表
	 */
	public void getCommunGuideList(String accessKey, String loginName,
			String groupId, String columnCode, int pageSize, int pageNumber,
			Handler handler, int what, boolean isTip) {
		// Uses the same titles endpoint as the notice list and getCommunaActivityList, so only the
		// built body, carrying columnCode, tells these requests apart.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.communitGuideList(
				accessKey, loginName, groupId, columnCode, pageSize, pageNumber)
				.toString(), "http://203.0.113.10:8082/hbif/columnContent!titles.action",
				isTip, handler, what);
		httpUtil.execute();
	}

	/**
	 * 获取社区公告详情
	 */
	public void getCommunGuideContent(String contentId, Handler handler, int what) {
		// Takes only contentId, so no accessKey or loginName reach the builder; the detail
		// endpoint is shared with getCommunNoticeDetailInfo and getCommunActContent.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.communitGuideDetail(
				contentId).toString(), "http://203.0.113.10:8082/hbif/columnContent!detail.action", false,
				handler, what);
		httpUtil.execute();
	}

	/***************************************** 社区活动板块 ***********************************************/

	/**
	 * 获取社区活动列表
	 */
	public void getCommunaActivityList(String accessKey, String loginName,
			String groupId, String columnCode, int pageSize, int pageNumber,
			Handler handler, int what) {
		// Identical to getCommunGuideList except that the dialog is fixed off; both build with
		// communitGuideList.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.communitGuideList(
				accessKey, loginName, groupId, columnCode, pageSize, pageNumber)
				.toString(), "http://203.0.113.10:8082/hbif/columnContent!titles.action",
				false, handler, what);
		httpUtil.execute();
	}

	/**
	 * 获取社区活动详情
	 */
	public void getCommunActContent(String contentId, Handler handler, int what) {
		// Uses commoneCommunitDetail rather than communitGuideDetail, though both post to the same
		// detail endpoint.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.commoneCommunitDetail(
				contentId).toString(), "http://203.0.113.10:8082/hbif/columnContent!detail.action", false,
				handler, what);
		httpUtil.execute();
	}

	/**
	 * 获取社区超市列表
	 */
	public void getMarketList(String accessKey, String loginName, String groupId,
			String columnCode, int pageSize, int pageNumber, Handler handler,
			int what, boolean isTip) {
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.commonCommunitMenuList(
				accessKey, loginName, groupId, columnCode, pageSize, pageNumber)
				.toString(), "http://203.0.113.10:8082/hbif/marketPlace!list.action",
				isTip, handler, what);
		httpUtil.execute();
	}

	/**
	 * 获取社区超市详情
	 */
	public void getMarketDetail(String contentId, Handler handler, int what) {
		// Same body builder as getCommunActContent, posted to a different endpoint.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.commoneCommunitDetail(
				contentId).toString(), "http://203.0.113.10:8082/hbif/marketPlace!detail.action", false,
				handler, what);
		httpUtil.execute();
	}

	/**
	 * 获取社区超市类别信息
	 */
	public void getBusinessTypeList(String accessKey, String loginName,
			String groupId, Handler handler, int what) {
		// CommunitBusinessType is also used by getOrderTypeList; only the endpoint differs between
		// the two.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.CommunitBusinessType(
				accessKey, loginName, groupId).toString(),
				"http://203.0.113.10:8082/hbif/storeType!list.action", false, handler, what);
		httpUtil.execute();
	}

	/**
	 * 获取社区超市列表信息
	 */
	public void getBusinessList(String accessKey, String loginName,
			String groupId, String typeId, int pageSize, int pageNumber,
			Handler handler, int what, boolean isTip) {
		// Uses CommunitBusinessList, a different builder from the commonCommunitBusinessList used
		// by getOrderInfoList, even though the parameters match.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.CommunitBusinessList(
				accessKey, loginName, groupId, typeId, pageSize, pageNumber)
				.toString(), "http://203.0.113.10:8082/hbif/storeInfo!list.action", isTip, handler,
				what);
		httpUtil.execute();
	}

	/**
	 * 获取社区超市详情信息
	 */
	public void getBusinessDetail(String storeId, Handler handler, int what) {
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.CommunitBusinessDetail(
				storeId).toString(), "http://203.0.113.10:8082/hbif/storeInfo!detail.action", false,
				handler, what);
		httpUtil.execute();
	}

	/**
	 * 商城预约类别信息
	 */
	public void getOrderTypeList(String accessKey, String loginName,
			String groupId, Handler handler, int what) {
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.CommunitBusinessType(
				accessKey, loginName, groupId).toString(),
				"http://203.0.113.10:8082/hbif/serviceInfo!types.action", false, handler, what);
		httpUtil.execute();
	}

	/**
	 * 商城预约信息列表
	 */
	public void getOrderInfoList(String accessKey, String loginName,
			String groupId, String typeId, int pageSize, int pageNumber,
			Handler handler, int what) {
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.commonCommunitBusinessList(
				accessKey, loginName, groupId, typeId, pageSize, pageNumber)
				.toString(), "http://203.0.113.10:8082/hbif/serviceInfo!list.action",
				true, handler, what);
		httpUtil.execute();
	}

	/**
	 * 商城预约详情信息
	 */
	public void getOrderInfoDetail(String accessKey, String loginName,
			String serviceId, Handler handler, int what) {
		// Detail and submit fix the dialog on, so the user cannot act while they run.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.CommunitOrderDetail(
				accessKey, loginName, serviceId).toString(),
				"http://203.0.113.10:8082/hbif/serviceInfo!detail.action", true, handler, what);
		httpUtil.execute();
	}

	/**
	 * 提交预约
	 */
	public void submitOrder(String accessKey, String loginName, String typeId,
			String serviceId, String periodId, String reserveName,
			String reserveAddr, String reservePhone, Handler handler, int what) {
		// All eight values go to CommunitOrderSubmit in this order; because the adjacent arguments
		// are all Strings, swapping two would still compile but send the wrong fields.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.CommunitOrderSubmit(
				accessKey, loginName, typeId, serviceId, periodId, reserveName,
				reserveAddr, reservePhone).toString(),
				"http://203.0.113.10:8082/hbif/serviceInfo!reserve.action", true, handler, what);
		httpUtil.execute();
	}

	/***************************************** 基本生活服务 ****************************************************/

	/**
	 * 基本生活服务信息
	 */
	public void getBasicLifeInfo(String accessKey, String loginName,
			String groupId, String column_code, int pageSize, int pageNumber,
			Handler handler, int what, boolean isTips) {
		// BasicLifeJson receives groupId first, then accessKey, loginName and column_code, an
		// order different from this method's parameters.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.BasicLifeJson(groupId,
				accessKey, loginName, column_code, pageSize, pageNumber).toString(),
				"http://203.0.113.10:8082/hbif/yszx!listApp.action", isTips, handler, what);
		httpUtil.execute();
	}

	/*************************************** 我的- 相册部分 *************************************************/

	/**
	 * 上传图片
	 */
	public void uploadPhoto(String itvAccountId, String albumId, File file,
			Handler handler, int what) {
		// The request is sent as the builder's toString() text like every other call, so the file
		// reaches the server only as far as photoUploadJSON puts it into that text.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.photoUploadJSON(
				itvAccountId, albumId, file).toString(),
				"http://203.0.113.10:8082/hbif/albumPhoto!savePhoto.action",
				true, handler, what);
		httpUtil.execute();
	}

	/**
	 * 删除照片
	 */
	public void deletePhoto(String photoId, String loginName, String accessKey,
			Handler handler, int what) {
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.photoDeleteJSON(photoId,
				loginName, accessKey).toString(),
				"http://203.0.113.10:8082/hbif/albumPhoto!deleteById.action", true,
				handler, what);
		httpUtil.execute();
	}

	/**
	 * 上传相片备注、标题信息
	 */
	public void uploadRemarkMsg(String photoId, String photoTitle,
			String photoNote, String loginName, String accessKey, Handler handler,
			int what) {
		// Title and note are sent together with the photoId; the dialog is fixed on.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.photoRemarkJSON(photoId,
				photoTitle, photoNote, loginName, accessKey).toString(),
				"http://203.0.113.10:8082/hbif/albumPhoto!savePhotoNote.action", true, handler, what);
		httpUtil.execute();
	}

	/**
	 * 版本更新
	 */
	public void updataVersion(String version, int what, Handler handler) {
		// Parameters are ordered what, handler, the reverse of every other method, and the body
		// comes from the static MyUploadJson.updata rather than the shared instance.
		HttpUtil httpUtil = new HttpUtil(context, MyUploadJson.updata(version)
				.toString(), "http://203.0.113.10:8082/hbif/versions!getLastVersion.action",
				false, handler, what);
		httpUtil.execute();
	}

	/**
	 * 获取社区通知信息
	 */
	public void getCommunNoticeListInfo(String accessKey, String loginName,
			String groupId, String columnCode, int pageSize, int pageNumber,
			Handler handler, int what, boolean isTips) {

		// Overload of getCommunNoticeListInfo told apart only by the trailing isTips flag; a call
		// with nine arguments selects this one.
		HttpUtil httpUtil = new HttpUtil(context, uploadJson.communitNoticeList(
				accessKey, loginName, groupId, columnCode, pageSize, pageNumber)
				.toString(), "http://203.0.113.10:8082/hbif/columnContent!titles.action",
				isTips, handler, what);
		httpUtil.execute();
	}
}
