/*
 * Central set of string keys for values kept in SharedPreferences, grouped loosely into first-run
 * flags, user profile, session, upload paths, search history and drafts, cached lists, IM identity
 * and location. The class holds only constants and no storage logic, so every stored value is read
 * and written elsewhere with these keys.
 */
package com.orange.orangeutils.bean;

/**
 * Description: SharePreferenced保存的key统一放置类
 *
 **/
public class SharedPreferencesData {
	public static final String ISFRISTOPEN = "is_frist_open";
	public static final String DEFAULT_PID = "default_pid";
	/**
	 * Has the same string value as DEFAULT_PID, so reading or writing either constant touches the
	 * same stored entry.
	 */
	public static final String ISFRISTDETAILS = "default_pid";

	public static final String ISSHOWLOCAL = "isshow_local";//是否授权获取定位信息

	public static final String CHARM = "charm";
	public static final String EXPERIENCE = "experience";
	/**
	 * Profile keys from here through WATERMARKPOSITION share one flat namespace with every other
	 * key in this class, so a new key must not reuse an existing value.
	 */
	public static final String UID = "uid";
	public static final String BIRTH = "birth";
	public static final String SEX = "sex";
	public static final String NICKNAME = "nickname";
	public static final String MOBILE = "mobile";
	public static final String GOLD = "gold";
	public static final String TIMELIMIT = "timelimit";
	public static final String BLACK = "black";
	public static final String LOGINTYPE = "login_type";
	public static final String IDENTIFY_TYPE = "identify_type";
	public static final String ISWATERMARK = "is_watermark";
	public static final String WATERMARKPOSITION = "watermark_position";

	/**
	 * Session keys; TOKEN and SIGN are stored under these plain names next to the profile data.
	 */
	public static final String SIGN = "sign";
	public static final String THUMB = "thumb";
	public static final String TOKEN = "token";

	public static final String FROMSTR = "from_str";//启动app来源

	/**
	 * Keys for upload and media paths and settings saved between sessions.
	 */
	public static final String IMGURL = "img_url";
	public static final String THUMBPATH = "thumb_path";
	public static final String VIDEOSIGN = "video_sign";
	public static final String CIRCLEPATH = "circle_path";
	public static final String UPBUCKET = "upbucket";
	public static final String CRICLECATEGORYLIST = "cricle_category_list";

	/**
	 * Search history, draft text and publish dialog state keys.
	 */
	public static final String HISKEY = "hiskey";
	public static final String HISWORD = "hisword";
	public static final String DRAFTBOXTEXT = "draft_box_text";
	public static final String ISPUBLISHFINISHDIALOG = "isPublishFinishDialog";
	public static final String EMOTION_STATE = "emotion_state";
	public static final String SHAREDPREFERENCESPUBLISHRULES = "publish_rules";

	/**
	 * Cached list keys; their values mix camelCase and snake_case, so callers must use the
	 * constants rather than retyping the strings.
	 */
	public static final String MAINLIST = "mainList";
	public static final String TOTALLIST = "totalList";
	public static final String TOTALIDS = "totalIds";
	public static final String TOTAL_CURRENTTIMEMILLIS = "totalCurrentTimeMillis";
	public static final String NOW_CURRENTTIMEMILLIS = "nowCurrentTimeMillis";

	public static final String MAINLISTGTIME = "main_list_gtime";

	public static final String NEW_FEATURES = "new_features";

	/**
	 * Keys for the IM login identity, kept apart from the app's own UID and TOKEN.
	 */
	public static final String WAITER_ID = "waiter_id";
	public static final String IM_UID = "imuid";
	public static final String IM_TOKEN = "imtoken";

	/**
	 * The stored key orders lat before long while the constant name says long then lat; only the
	 * constant keeps writers and readers matched.
	 */
	public static final String LCOATION_LONG_LAT = "lcoation_lat_long";//定位后保存经纬度
	public static final String LOCATION_TIME = "location_time";
	public static final String LOCATION_ADCODE = "location_adcode";                 //保存省市区代码
	public static final String LOCATION_CITYCODE = "location_citycode";             //保存城市代码
	public static final String LOCATION_ADDRESS = "location_address";               //保存具体位置地址
}
