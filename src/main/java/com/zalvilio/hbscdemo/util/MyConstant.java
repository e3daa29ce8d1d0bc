/*
 * Holds the app's shared constants: server endpoint URLs built by appending action paths to
 * MAIN_URL, Handler and request codes, keys for stored values, category ids, and download details
 * for separate plugin apps, plus two helpers that pick the local data folder. Each final String
 * URL is a compile-time constant, so its value is copied into every class that reads it, and
 * changing MAIN_URL or a path means rebuilding those classes too. The few non-final statics are
 * set once when this class initializes. getPluginsTempfilePath builds on getAppDataFolderPath,
 * whose root depends on storage availability at the time of each call.
 */
package com.zalvilio.hbscdemo.util;

import android.content.Context;
import android.os.Environment;

import com.zalvilio.framework.util.SDCardUtils;

import java.io.File;

/**
 * Has only static members, so everything is read as MyConstant.X without creating an instance.
 */
public class MyConstant {
	/**
	 * Items per page; if an offset is computed as (page - 1) * PAGE_SIZE, page 3 counting from 1
	 * starts at item 40.
	 */
	public static final int PAGE_SIZE = 20;//每页数据的数目
	/** 请求的默认加载时间 */
	public static int REQUEST_TIME = 5;
	
	/**
	 * Key for the chosen text size. The four sizes below step by 2 from 14 to 20, and
	 * TextView.setTextSize(float) reads such a number as sp.
	 */
	public static final String TEXT_SETTING = "TEXT_SETTING";
	public static final int TEXT_SIZE_SMALL = 14;
	public static final int TEXT_SIZE_MIDDLE = 16;
	public static final int TEXT_SIZE_BIG = 18;
	public static final int TEXT_SIZE_BIGGER = 20;
	/** 推送消息自定义处理标识符 */
	public static final String PUSHER_MESSAGE = "PUSHER_MESSAGE";
	/**分享参数*/
	public static final String SHARE_PATH = "SHARE_PATH";
	/**
	 * SHARE_PATH and SHARE_DETAIL are key names whose text equals the constant name, so readers
	 * and writers must use the same constant for the value to be found.
	 */
	public static final String SHARE_DETAIL = "SHARE_DETAIL";
	
	//服务端接口根地址
	public static final String MAIN_URL="http://203.0.113.34:8082/hbif";
	/**
	 * User-facing text, like REQUEST_ERROR and LOADING below, so every screen that uses it shows
	 * the same wording.
	 */
	public static final String NOT_CONTENT = "暂时没有内容.";
	//超时时间10S
	public static final int CONNECT_TIMEOUT = 10*1000;
	/**
	 * MAIN_URL has no trailing slash, so every path appended to it starts with one; the result
	 * ends in .../hbif/njbInterface!getToken.action. Each path follows the action!method form, and
	 * the part after '!' picks the server method.
	 */
	public static final String GET_NJB_TOKEN=MyConstant.MAIN_URL+"/njbInterface!getToken.action";
	/**
	 * Not final, unlike the neighbouring keys, so NJB_TOKEN and NJB_APP_ID are not inlined. Any
	 * class can reassign them at run time, and every later reader then sees the new key.
	 */
	public static String NJB_TOKEN = "NJB_TOKEN";
	public static String NJB_APP_ID = "NJB_APP_ID";  
	
	/**
	 * This URL and the ones through URL_VERSION_UPDATE are not final, so they are computed once
	 * from MAIN_URL when the class initializes and are read through the field each time rather
	 * than inlined.
	 */
	public static String URL_RESET_PASS=MyConstant.MAIN_URL+"/loginAction!retrievePassword.action";
	public static String URL_CKECK_BINDING=MyConstant.MAIN_URL+"/loginAction!checkAccountPhone.action";
	public static String URL_GET_DISTRIST=MyConstant.MAIN_URL+"/district!getAllDistrict.action";
	public static String URL_GET_DISTRIST_INFO=MyConstant.MAIN_URL+"/district!getGroupInfo.action";
	
	public static String URL_SEND_SMS=MyConstant.MAIN_URL+"/loginAction!verifyCode.action";//获取验证码
	public static String URL_CHECK_SMS=MyConstant.MAIN_URL+"/loginAction!checkVerifyCode.action";//检测验证码
	public static String URL_BINDING_PHONE=MyConstant.MAIN_URL+"/loginAction!modifyAccountMobile.action";//绑定手机号
	public static String URL_UNBINDING_PHONE=MyConstant.MAIN_URL+"/loginAction!cancelAccountMobile.action";//解绑手机号
	/**
	 * Same path as UPDATA_URL further down; each is concatenated on its own, so editing one path
	 * does not change the other.
	 */
	public static String URL_VERSION_UPDATE=MyConstant.MAIN_URL+"/versions!getLastVersion.action";//版本更新
	
	public static final String serverUrl = "";
	
	/****************************营业厅相关常量****************************************************/

	public final static int STORE_lIST = 101;
	/**
	 * 101 to 104 form one run of message codes. A new code should be checked against the other
	 * codes sent to the same Handler, because several groups in this class reuse small numbers.
	 */
	public final static int GET_STORE_CONTENT = 102;
	public final static int REQUEST_NEWSTYPE = 103;
	public final static int REQUEST_NEWSLIST = 104;


	/*****************************公告信息列表标题专用 常量************************************************/
	public static final String TITLE_COSMETOLOGY = "2c90898e3aa556ab013aa55db684000a";
	/**
	 * Opaque column ids sent to the server exactly as written; they are copied verbatim and never
	 * built or parsed here.
	 */
	public static final String TITLE_CAR_STORE = "2c90898e3aa556ab013aa55d5c9c0007";
	/** 学雷锋志愿者 */
	public static final String TITLE_CLUB = "2c90898e3aa556ab013aa55dcfb9000c";
	/** 精选超市 */
	public static final String TITLE_SUPERMARKET = "2c90898e3aa56e2a013aa57e1e6a000d";
	/** 本地服务指南 */
	public static final String TITLE_SERVICE_GUIDE = "402893ed366bf46b01366ca0e3e30005";
	/** 社区公告 */
	public static final String TITLE_COMMUNITY_NOTICE = "402893ed366bf46b01366ca0e3e30006";
	/** 二手市场 */
	public static final String TITLE_SECOND_MARKET = "4028954636954bde013695bf305f0007";
	/** 社区活动 */
	public static final String TITLE_COMMUNITY_ACTIVITY = "4028954636954bde013695c05f4a000f";
	/** 周边服务 */
	public static final String TITLE_SURROUND = "4028954636954bde013695c1f5e70013";

	
	//本地新闻主标题编号
	public static final String local_news_type = "0202000000";
	//房产新闻主标题编号
	public static final String house_news_type = "0203000000";
	//娱乐新闻主标题编号
	public static final String entain_news_type = "0204000000";
	//汽车新闻主标题编号
	public static final String car_news_type = "0205000000";
	//理财新闻主标题编号
	public static final String licai_news_type = "0206000000";

	/*********************************定义请求返回Handle状态码常量**********************************/
	public static final int SUCCESS = 200;  //请求成功
	/**
	 * Pairs with SUCCESS (200) as Handler status codes for a request's outcome, reusing the
	 * numbers of HTTP success and server error.
	 */
	public static final int ERROR = 500;     //请求失败
	/**
	 * Message for a failed request; LOADING below is the matching progress text.
	 */
	public static final String REQUEST_ERROR = "数据请求失败, 请重试!";
	public static final String LOADING = "加载中...";
	
	/**
	 * Same text as the private ACCOUT_NC but a separate literal, so changing one leaves the other
	 * as it was.
	 */
	public static final String DEFAULT_ACCOUT = "defaultaccountYC";
	private static final String ACCOUT_NC = "defaultaccountYC";
	private static final String ACCOUT_SQHY = "defaultsqaccount";
	/**
	 * The public INDUSTRY below carries the same text as this private value, again as its own
	 * literal.
	 */
	private static final String INDUSTRY_NC = "NCSWT";
	private static final String INDUSTRY_SQHY = "SQHY";
	private static final String INDUSTRY_YYHY = "YYHY";
	private static final String INDUSTRY_JYHY = "JYHY";
	private static final String INDUSTRY_JDHY = "JDHY";
	
	/**
	 * The one industry code exposed publicly; the private INDUSTRY_ values above can be read only
	 * inside this class.
	 */
	public static final String INDUSTRY = "NCSWT";
	
	/**
	 * Fixed platform label string for the Android client.
	 */
	public static final String APP_TYPE = "Android";

	/*************************ID常量***************************/
	public static final String BOOKING_ID = "BOOKING_ID";
	

	/*************************ASK***************************/
	public static final String ASK_QUESTION_REQUEST_URL = MyConstant.MAIN_URL+"/ycHdzxInfo!askQuestion.action";
	/**
	 * Ask and answer endpoints share the ycHdzxInfo action with the interaction and question-list
	 * URLs below.
	 */
	public static final String MY_ASK_ANSWER_URL = MyConstant.MAIN_URL+"/ycHdzxInfo!answerToMyQuestion.action";
	/*************************ANSWER***************************/
	public static final String INTERACTION_ANSWER_URL = MyConstant.MAIN_URL+"/ycHdzxInfo!answerToQuestion.action";
	
	/*************************SHOPPINGMALL***************************/
	public static final String PRODUCE_LIST_REQUEST_URL = MyConstant.MAIN_URL+"/productLaunchInfo!getProductType.action";
	/**
	 * The product URLs all use the productLaunchInfo action; list, my list, publish, delete and
	 * edit differ only in the method after '!'.
	 */
	public static final String PRODUCE_ALL_RELEASE_REQUEST_URL = MyConstant.MAIN_URL+"/productLaunchInfo!getProductList.action";
	public static final String PRODUCE_MY_RELEASE_REQUEST_URL = MyConstant.MAIN_URL+"/productLaunchInfo!getMyProductList.action";
	public static final String PRODUCE_RELEASE_REQUEST_URL = MyConstant.MAIN_URL+"/productLaunchInfo!publishProductInfo.action";
	public static final String PRODUCE_DEL_REQUEST_URL = MyConstant.MAIN_URL+"/productLaunchInfo!deleteProductInfo.action";
	public static final String PRODUCE_EDIT_REQUEST_URL = MyConstant.MAIN_URL+"/productLaunchInfo!editProductInfo.action";
	
	/*************************BOOKING***************************/
	public static final String BOOKING_PUBLISH_REQUEST_URL = MyConstant.MAIN_URL+"/YcBookAction!book.action";
	/**
	 * Key name whose text equals the constant name, like BOOKING_ID above.
	 */
	public static final String BOOKING_NAME = "BOOKING_NAME";

	/*****************************************分类标记***********************************************************/
	public static final String NO_SUBCOLUMN = "0";
	/**
	 * Flags are the strings "0" and "1", not ints, so compare them with equals; a value such as "
	 * 1" or 1 will not match.
	 */
	public static final String HAS_SUBCOLUMN = "1";

    /**
     * Folder names without separators, so a caller must add File.separator on both sides when
     * joining them to a base path.
     */
    public static final String BUSINESS_DIR = "business";
    public static final String NEWS_DIR = "news";
	public static final String MARKET_DIR = "market";
	/*****************************************图片下载保存地址***********************************************************/
	public static final String DOWN_DIR = "/download/";
	/**
	 * Shown when a download fails. DOWN_DIR above already has leading and trailing slashes, unlike
	 * the *_DIR names, so it fits between a base path such as getAppDataFolderPath's result and a
	 * file name.
	 */
	public static final String DOWN_ERROR = "下载失败,请重试!";

  
	/**
	 * Home-screen image list endpoint on the same columnContent action as the list and notice URLs
	 * below.
	 */
	public static final String AD_LIST= MyConstant.MAIN_URL+"/columnContent!getHomeContentImgList.action";
	 /*****************************************获取公建接口***********************************************************/
	public static final String COMMOM_SUB_TITLE_LIST= MyConstant.MAIN_URL+"/columnContent!subColumnList.action";
	public static final String Notice_URL= MyConstant.MAIN_URL+"/columnContent!getNoticeInfo.action";
	/**
	 * columnContent!titles.action also backs COMMUNITY_ACTIVITY_URL, COMMUN_GUIDE_LIST_URL and
	 * COMMUN_ACTIVITY_LIST. The URLs are identical, so which list returns depends only on the
	 * parameters the caller sends.
	 */
	public static final String COMMUN_LIST_URL= MyConstant.MAIN_URL+"/columnContent!titles.action";
	
	/*****************************************类型常量***********************************************************/
	public static final int TYPE_WO_YAO_MAI = 0;
	/**
	 * TYPE_ values are not in declaration order: 0 to 9 cover the basic types, with
	 * TYPE_WO_YAO_SELL at 3 and TYPE_QIU_ZHI at 5, and 10 to 15 are main-screen entries. A new
	 * value must be checked against the whole set, not just its neighbours.
	 */
	public static final int TYPE_WO_YAO_SELL = 3;

	public static final int TYPE_HUO_ZHAO_CHE = 4;

	public static final int TYPE_CHE_ZHAO_HUO = 1;

	public static final int TYPE_ZHAO_PIN = 2;

	public static final int TYPE_QIU_ZHI = 5;
	public static final int TYPE_ZI_XUN_ZHUAN_JIA = 6;
	public static final int TYPE_ZHUAN_JIA_DA_FU = 8;
	public static final int TYPE_BAN_SHI_YU_YUE = 7;

	public static final int TYPE_YU_YUE_DA_FU = 9;
	public static final int TYPE_MAIN_WOYAOMAI = 12;
	public static final int TYPE_MAIN_HUDONG = 13;
	public static final int TYPE_MAIN_MYPUBLISH = 14;
	//重点布控
	public static final int TYPE_MAIN_ALARM = 15;
	/**
	 * TYPE_MAIN_ALARM is 15, the same number as VERSION_MESSAGE_ERROR, so the two can only share a
	 * switch or Handler if something else tells them apart.
	 */
	public static final int TYPE_MAIN_PUBLIC_GUIDE = 10;
	public static final int TYPE_MAIN_ZHAOPIN = 11;
	
	/*****************************************主界面二新上大点入口***********************************************************/
	public static final int TYPE_MAIN2_BANSHIYUYUE = 24;
	/**
	 * The TYPE_MAIN2_ entries use 20 to 27, declared out of order; 24 and 23 come before 22 and
	 * 21, and 25 to 27 follow TYPE_MAIN2_HUDONG at 20.
	 */
	public static final int TYPE_MAIN2_WULIU = 23;
	public static final int TYPE_MAIN2_ZHAOPIN	= 22;
	public static final int TYPE_MAIN2_QIUGOU = 21;
	public static final int TYPE_MAIN2_HUDONG = 20;
	public static final int TYPE_MAIN2_WODEGUANZHU = 25;
	public static final int TYPE_MAIN2_DIANXINANFANG = 26;
	public static final int TYPE_MAIN2_NONGJIBAO = 27;
	/**
	 * Category list and question list for the interaction section, on the same action as the ask
	 * and answer URLs.
	 */
	public static final String INTERACTION_INFO_URL= MyConstant.MAIN_URL+"/ycHdzxInfo!listCategory.action";
	public static final String INTERACTION_QUESTION_URL= MyConstant.MAIN_URL+"/ycHdzxInfo!listQuestion.action";
   
	//二维码图片
	public static final String Q_IMG = MyConstant.MAIN_URL+"/images/app/YC_QRCode.png";
	//分享类型
	public static final String ORIGINAL_TYPE = "1";
	/**
	 * Share types are strings, and "11", "12" and "13" are two characters long, so compare them
	 * whole with equals and not by first character or as numbers.
	 */
	public static final String CAREER_TYPE = "9";
	public static final String INTETACTION_TYPE = "11";
	public static final String BOOKING_TYPE = "12";
	public static final String LOGISTICS_TYPE = "13";
	public static final String COMMERCIAL_TYPE = "8";
	//public_column_id
	public static final String PUBLIC_COLUMN_ID = "20150310145242441365";
    /*****************************************欢度二收藏参数列表***********************************************************/
    public static final String COLLECTION_ADD = MyConstant.MAIN_URL+"/collectionInfo!addCollection.action";//添加收藏
    /**
     * Add, delete and list for collections share one action; only the method after '!' differs.
     */
    public static final String COLLECTION_DEL = MyConstant.MAIN_URL+"/collectionInfo!deleteCollection.action";//删除收藏
    public static final String COLLECTION_LIST = MyConstant.MAIN_URL+"/collectionInfo!listCollection.action";//查询收藏
    /*****************************************欢度二生活页面列表***********************************************************/
    public static final String BASICLIFE_URL = MyConstant.MAIN_URL+"/yszx!listApp.action";
    /*****************************************我的问答相关***********************************************************/
    //我的询问问题列表
    public static final String QUESTION_LIST = MyConstant.MAIN_URL+"/ycHdzxInfo!myQuestion.action";
    //我的询问问题删除
    public static final String MYQUESTION_DEL = MyConstant.MAIN_URL+"/ycHdzxInfo!delMyQuestion.action";
    
    /*****************************************预约参数列表***********************************************************/
    public static final String BOOKING_LIST = MyConstant.MAIN_URL+"/YcBookAction!listmybook.action";//预约列表
    /**
     * Booking list and cancel use the same YcBookAction action as BOOKING_PUBLISH_REQUEST_URL.
     */
    public static final String BOOKING_DEL = MyConstant.MAIN_URL+"/YcBookAction!canclemybook.action";//预约删除
    
	/**
	 * Ten-digit codes held as strings so the leading zero survives, which an int would drop. These
	 * form an 0101 to 0105 series apart from the 02xx news codes above.
	 */
	public static final String act_type_code = "0104000000";
	public static final String business_type_code = "0105000000";
	public static final String market_news_type_code = "0103000000";
	public static final String guide_type_code = "0102000000";
	public static final String order_type_code = "0101000000";

    /*****************************************我的藏库参数列表***********************************************************/
    public static final String ALBUM_URL = MyConstant.MAIN_URL+"/familyAlbum!list.action";//相册
    /**
     * Photo list, note, delete and upload share the albumPhoto action; ALBUM_URL lists the albums
     * themselves.
     */
    public static final String PHOTO_URL = MyConstant.MAIN_URL+"/albumPhoto!list.action";//相片列表
    public static final String PHOTO_REMARK_URL = MyConstant.MAIN_URL+"/albumPhoto!savePhotoNote.action";//照片备注
    public static final String PHOTO_DELETE_URL = MyConstant.MAIN_URL+"/albumPhoto!deleteById.action";//照片删除
    public static final String PHOTO_UPLOAD_URL = MyConstant.MAIN_URL+"/albumPhoto!savePhoto.action";//照片上传
    
    public static final String COMMUNITY_ACTIVITY_URL = MyConstant.MAIN_URL+"/columnContent!titles.action";//社区活动列表
    /**
     * Same path as COMMUN_DETAIL__URL, COMMUN_ACT_DETAIL_URL and COMMUN_GUIDE_DETAIL_URL, so all
     * detail screens reach one server method and differ only in what they send.
     */
    public static final String COMMUNITY_INFO_URL = MyConstant.MAIN_URL+"/columnContent!detail.action";//社区信息列表
    public static final String SEARCH_COMMUN_LIST_URL = MyConstant.MAIN_URL+"/columnContent!search.action";//搜索
    // 营业厅表单详情（物业费用缴纳）URL
    public static final String COMMUN_DETAIL__URL = MyConstant.MAIN_URL+"/columnContent!detail.action";
 // 物流协会--运价指南
    public static final String COMMUN_DETAIL__URL2 = MyConstant.MAIN_URL+"/columnContent!detail2.action";
    // 社区公告detail
    public static final String COMMUN_ACT_DETAIL_URL = MyConstant.MAIN_URL+"/columnContent!detail.action";
    
    // 超市 detail
    public static final String COMMUN_BUSINESS_DETAIL = MyConstant.MAIN_URL+"/storeInfo!detail.action";
    // 超市 种类 list
    public static final String COMMUN_BUSINESS_TYPELIST= MyConstant.MAIN_URL+"/storeType!list.action";
    // 超市 list
    public static final String COMMUN_BUSINESS_LIST= MyConstant.MAIN_URL+"/storeInfo!list.action";
    
    //本地服务指南--详情
    public static final String COMMUN_GUIDE_DETAIL_URL = MyConstant.MAIN_URL+"/columnContent!detail.action";
    //本地服务指南列表显示
    public static final String COMMUN_GUIDE_LIST_URL = MyConstant.MAIN_URL+"/columnContent!titles.action";
    
    //社区活动列表
    public static final String COMMUN_ACTIVITY_LIST = MyConstant.MAIN_URL+"/columnContent!titles.action";

    // 精选生活--二手市场--详情
    public static final String COMMUN_MARKET_CONTENT = MyConstant.MAIN_URL+"/marketPlace!detail.action";
    // 精选生活--二手市场--列表显示
    public static final String COMMUN_MARKET_LIST = MyConstant.MAIN_URL+"/marketPlace!list.action";
    
    // 本地服务指南（点餐，购物）--详情
    public static final String COMMUN_ORDER_DETAIL= MyConstant.MAIN_URL+"/serviceInfo!detail.action";
    // 本地服务指南（点餐，购物）--种类信息列表显示
    public static final String COMMUN_ORDER_INFOLIST= MyConstant.MAIN_URL+"/serviceType!list.action";
    // 本地服务指南（点餐，购物）--详情--点击"联系商家"--生成信息
    public static final String COMMUN_ORDER_SUBMIT= MyConstant.MAIN_URL+"/serviceInfo!reserve.action";
    
    
    // 本地服务指南（点餐，购物）--列表显示
    public static final String COMMUN_ORDER_LIST= MyConstant.MAIN_URL+"/serviceInfo!list.action";
    // 本地服务指南（点餐，购物）--列表显示--餐厅类型列表
    public static final String COMMUN_ORDER_TYPELIST= MyConstant.MAIN_URL+"/serviceInfo!types.action"; 
    
    //新闻分类接口
    public static final String NEWSTYPE_URL = MyConstant.MAIN_URL+"/news!listType.action";
    //新闻详情接口
    public static final String NEWSDETAIL_URL = MyConstant.MAIN_URL+"/news!detail.action";
    
  //新闻列表接口
    public static final String NEWSSCHEME_URL = MyConstant.MAIN_URL+"/news!listNews.action";
    
    /*****************************************我的家庭参数列表***********************************************************/
    public static final String TELECOM_BILL_MSG = MyConstant.MAIN_URL+"/familyBill!telecom.action";//息费信息
    /**
     * Bill statistics and telecom bill info both use the familyBill action.
     */
    public static final String ACCOUNT_BILL_STATICTICS = MyConstant.MAIN_URL+"/familyBill!statistic.action";//账单信息
    
    /*****************************************我要诉求参数列表***********************************************************/
    /********************各类请求URL********************/
    public static final String	ALL_REQUEST_URL 	= MyConstant.MAIN_URL+"/appeal!getAllAppeal.action";
    public static final String	MY_REQUEST_URL 	= MyConstant.MAIN_URL+"/appeal!getMyAppeal.action";
    /**
     * The appeal URLs all use the appeal action: list all, list mine, delete, like, comments,
     * comment, publish and detail.
     */
    public static final String	DELETE_REQUEST_URL 	= MyConstant.MAIN_URL+"/appeal!deleteMyAppeal.action";
    public static final String	APPEAL_LIKE 	= MyConstant.MAIN_URL+"/appeal!saveAppealPopularity.action";
    public static final String	COMMENTS_LIST 	= MyConstant.MAIN_URL+"/appeal!getAppealComment.action";
    public static final String	PUBLISH_COMMENT 	= MyConstant.MAIN_URL+"/appeal!publishAppealComment.action";
    public static final String	PUBLISH_APPEAL 	= MyConstant.MAIN_URL+"/appeal!publishAppeal.action";
    public static final String	APPEAL_DETAIL 	= MyConstant.MAIN_URL+"/appeal!getAppeal.action";
    /**
     * Stored-value key whose text equals its name, unlike the few keys further down that begin
     * with a space.
     */
    public static final String	ACCOUNT_AVATAR_XL 	= "ACCOUNT_AVATAR_XL";
    
    public static final String SubFragment = "SubFragment";
    /**
     * Key strings used to tell a fragment from a sub-fragment.
     */
    public static final String Fragment = "Fragment";
    
    /**
     * 0x12 is 18 in decimal, so it does not clash with the 15 and 17 version codes or the 20 to 27
     * type values.
     */
    public final static int SHOW_LOADING = 0x12;
    
    /******************************我要诉求END**************************************************/
    /*****************************************我的关注，评论参数列表***********************************************************/
    public static final String GET_ATTENTION_URL = MyConstant.MAIN_URL+"/workPlace!getColumnList.action";//我的关注
    /**
     * The workPlace endpoints cover follow lists, follow and unfollow, and user comments: read,
     * save and delete.
     */
    public static final String GET_MY_ATTENTION_URL = MyConstant.MAIN_URL+"/workPlace!getFollowList.action";//我的关注二
    public static final String GET_USER_COMMENT = MyConstant.MAIN_URL+"/workPlace!getCommentByUser.action";//获取自己得评论（优质问答）
    public static final String ADD_ATTENTION_URL = MyConstant.MAIN_URL+"/workPlace!saveFollowColumn.action";//添加关注
    public static final String DEL_ATTENTION_URL = MyConstant.MAIN_URL+"/workPlace!deleteFollowColumn.action";//删除关注
    public static final String GET_ALL_COMMENT = MyConstant.MAIN_URL+"/workPlace!getAllComment.action";//获取所有评论（优质问答）
    public static final String SAVE_COMMENT = MyConstant.MAIN_URL+"/workPlace!saveComment.action";//评论
    public static final String DELETE_COMMENT = MyConstant.MAIN_URL+"/workPlace!deleteUserComment.action";  //删除本人留言（优质问答）
    /*****************************************版本更新接口Handle常量**********************************************************/
    public static final int VERSION_MESSAGE_ERROR = 15;
    /**
     * Paired with VERSION_MESSAGE_ERROR at 15; the numbers are not consecutive, and 16 is left
     * unused by this pair.
     */
    public static final int VERSION_MESSAGE_SUCCESS = 17;
    
    /*****************************************登录页面相关接口**********************************************************/
    public static final int CHECK_CODE_HANDLE_KEY = 1001;
    /**
     * CHECK_CODE_HANDLE_KEY 1001 is a message code, while this is a plain text key.
     */
    public static final String CHECK_CODE = "checkCode";
    /**
   	 * 连接超时时间 10s
   	 */
   	public static final int TIMEOUT = 10000;
   	/**
   	 * Two distinct small ints whose names are used as they stand; only their difference matters to
   	 * a comparison.
   	 */
   	public static final int TypeCommtent = 1;
   	public static final int TypeApplea = 2;
   	
   	/**连接超时时间*/
   	public static final int TIMEOUT_SOCKET = 60000;// 60秒
   	/**网络无连接*/
    public static final int CONNECT_NO_NET = 10021;
    
    /**
     * Login and registration share the loginAction action with the password, binding and weather
     * endpoints.
     */
    public static final String LOGIN_URL=MyConstant.MAIN_URL+"/loginAction!login2.action";
    public static final String REGISTER_USER=MyConstant.MAIN_URL+"/loginAction!registerUser.action";
    
    /**
     * The key text begins with a space, as do ITV_ACCOUNT_ID, ACCOUNT_ADDRESS and GROUP_ID below.
     * The space is part of the key, so lookups must use these constants rather than retyping the
     * name.
     */
    public static final String ACCESS_KEY = " ACCESS_KEY";
    public static final String ITV_ACCOUNT_ID = " ITV_ACCOUNT_ID";
    public static final String ACCOUNT_PASS = "ACCOUNT_PASS";
    public static final String ACCOUNT_NAME = "ACCOUNT_NAME";
    public static final String ACCOUNT_ADDRESS = " ACCOUNT_ADDRESS";
    public static final String ACCOUNT = "ACCOUNT";
    public static final String ACCOUNT_SAVED = "ACCOUNT_SAVED";
    public static final String GROUP_ID = " GROUP_ID";
    /**
     * Push messages share one pushMessage action: a status change, and fetching by account or by
     * group id.
     */
    public static final String PUSH_MESSAGE_STATUS = MyConstant.MAIN_URL+"/pushMessage!changeStaus.action";
    public static final String GET_PUSH_MESSAGE_BY_ACCOUNT = MyConstant.MAIN_URL+"/pushMessage!getMessageByAccount.action";
    public static final String GET_PUSH_MESSAGE_BY_GROUD_ID = MyConstant.MAIN_URL+"/pushMessage!getMessageByGroupId.action";
    public static final String GROUP_NAME = "GROUP_NAME";
	/**
	 * Key names for a stored access token and its expiry value.
	 */
	public static final String SINA_TOKEN = "sina_access_token";
	public static final String SINA_EXPIRES_IN = "sina_expires_in";
    
    /** Home界面天气URL*/
    public static final String WEATHER=MyConstant.MAIN_URL+"/loginAction!getWeatherInfo.action";
  
    /*****************************************更新App版本信息**********************************************************/
    public static final String	UPDATA_URL = MyConstant.MAIN_URL+"/versions!getLastVersion.action";
    
    /**
     * Password change and account-name change on the loginAction action.
     */
    public static final String MODIFYPWD_URL=MyConstant.MAIN_URL+"/loginAction!modifyPwd.action"; 
    public static final String MODIFYAN_URL=MyConstant.MAIN_URL+"/loginAction!modifyAccountName.action";
    
    /*****************************************缓存地址**********************************************************/
    public static final String PHOTOS_DIR = "photo";
    /**
     * Folder names without separators, like the *_DIR names above.
     */
    public static final String PRO_IMG_DIR = "hb";

    /**
     * Appends "/plugins/" to getAppDataFolderPath, which has no trailing separator; with an
     * external root of /storage/emulated/0 the result is /storage/emulated/0/xfnc_yc/plugins/.
     * Storage is checked on each call, so a caller that writes and later reads should compute the
     * path once.
     */
    public static String getPluginsTempfilePath(Context context){
        return getAppDataFolderPath(context) +"/plugins/";
    }    
    
    public static String getAppDataFolderPath(Context context) {
        // The check runs on every call, so the returned root can change between calls if storage
        // availability changes.
        if (SDCardUtils.isSDCardAvailable()) {
            // getExternalStorageDirectory returns a File, and string concatenation uses its path.
            // The context is not used on this branch.
            return Environment.getExternalStorageDirectory() + File.separator + "xfnc_yc";
        } else {
            // Fallback to app-private internal storage; this branch needs a non-null context.
            return context.getFilesDir().getPath();
        }
    }    
    
    /***********     插件状态        ***********/
    //1、已下载未安装
    public static final int PLUG_STATUS_DOWNLOADED = 1;
    //2、已安装
    public static final int PLUG_STATUS_INSTALLED = 2;
    //0、不存在此插件
    public static final int PLUG_STATUS_NO_EXISIT = 0;
    
    public static final int ORDER_TYPE_LIST_REQUEST = 98;
    /**
     * 98 and 99 are request codes for the order type list and the order info list.
     */
    public static final int ORDER_INFO_LIST_REQUEST = 99;
    
    /****************插件apk************/    
    public static final String NEW_LIFE_WEATHER_URL = "http://203.0.113.149/hbif/apps/android/shxqx.apk";
    /**
     * Doubled slashes are treated as single ones by the file system, so this resolves to
     * /mnt/sdcard/app/shxqx.apk. It is a fixed path, independent of getAppDataFolderPath.
     */
    public static final String NEW_LIFE_WEATHER_PATH = "//mnt//sdcard//app//shxqx.apk";
    /**
     * Each plugin is described by its download URL, local file path and package name; change all
     * three together. The movie, delivery and registration sets follow the same pattern.
     */
    public static final String NEW_LIFE_WEATHER_PACK_NAME = "com.hf.dianxin"; 
    public static final String MOVIE_URL = "http://203.0.113.149/hbif/apps/android/hbcinema.apk";
    public static final String MOVIE_FILE_PATH = "//mnt//sdcard//app//hbcinema.apk";
    public static final String ORDER_REGISTERY_URL = "http://203.0.113.149/hbif/apps/android/yygh.apk";
    public static final String DELIEVERY100_URL = "http://203.0.113.149/hbif/apps/android/express.apk";
    
    /**
     * Package name paired with MOVIE_URL and MOVIE_FILE_PATH above.
     */
    public static final String MOVIE_PACK_NAME = "org.mopon.movie";  
    public static final String DELIEVERY100_PACK_NAME = "com.Kingdee.Express";  
    /**
     * Same doubled-slash form as the other plugin paths, resolving under /mnt/sdcard/app/.
     */
    public static final String DELIEVERY100_FILE_PATH = "//mnt//sdcard//app//express.apk";
    public static final String ORDER_REGISTERY_PACK_NAME = "com.yuanqi.activity";
    public static final String ORDER_REGISTERY_FILE_PATH = "//mnt//sdcard//app//yygh.apk";
    
    //欢度二合作插件URL
    //农技宝
    public static final String NONGJIBAO_LINK = "http://agri-download.example/uploadFile/downQgApp.do";
    /**
     * The activity name begins with NONGJIBAO_PACKAGENAME, so if the package changes, this must
     * change with it.
     */
    public static final String NONGJIBAO_ACTIVITYNAME="com.eshore.njb.LoginActivity";
	public static final String NONGJIBAO_PACKAGENAME="com.eshore.njb";	
	//云视宝
	public static final String SHIPIN_LINK = "http://203.0.113.74:9002/ysb-admin/download?filePath=resources/upload/apk/Yunshibao.apk";
	/**
	 * Fully qualified class beginning with SHIPIN_PACKAGENAME; keep the two in step, as with the
	 * pair above.
	 */
	public static final String SHIPIN_ACTIVITYNAME="com.lutongnet.yunshibao.activity.LoginActivity";
	public static final String SHIPIN_PACKAGENAME="com.lutongnet.yunshibao";
}
