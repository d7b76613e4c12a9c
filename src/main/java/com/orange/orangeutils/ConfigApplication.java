/*
 * Keeps app-wide settings and shared services, and stores itself in a static field during
 * onCreate, where it sets up analytics, caches the screen size and registers a lifecycle callback.
 * The init methods (initGreenDao, initOSS, initTxUgc) and the preference helpers read their name,
 * key and endpoint fields at call time, so the matching setters must run first. The callback
 * counts started activities to spot switches between foreground and background, posts each switch
 * on EventBus, reports longer foreground spans and uploads queued list-display ids. initGreenDao
 * registers this object on EventBus, so onBrowsed writes opened posts into the session it builds.
 */
package com.orange.orangeutils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.multidex.MultiDexApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.bean.ReadingRecordsBean;
import com.orange.orangeutils.bean.UserRemarkName;
import com.orange.orangeutils.gen.DaoMaster;
import com.orange.orangeutils.gen.DaoSession;
import com.orange.orangeutils.gen.ReadingRecordsBeanDao;
import com.orange.orangeutils.gen.UserRemarkNameDao;
import com.orange.orangeutils.network.Api;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.ScreenUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.Utils;
import com.tencent.ugc.TXUGCBase;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ConfigApplication extends MultiDexApplication {


    /**
     * Null until initGreenDao runs; getRemarkNameData and callers of getDaoSession dereference it,
     * so initGreenDao must come first. Each initGreenDao call replaces it with a session on a new
     * helper.
     */
    public DaoSession daoSession;
    /**
     * Shared by all callers through getQueueId, which advances it on each call.
     */
    static long queueId = -1;
    /*====================================OSS配置============================================================*/

    /**
     * Endpoint（地域节点）
     */
    private String endpoint = "";
    /**
     * 阿里云账号的AccessKeyId和AccessKeySecret
     */
    private String accessKeyId = "";
    /**
     * initOSS reads endpoint, accessKeyId and this secret once to build the client; changing them
     * afterwards does not affect an existing oss until initOSS runs again.
     */
    private String accessKeySecret = "";
    /*====================================OSS配置============================================================*/

    /*====================================BASE配置============================================================*/
    public static  int PHOTO_LIST_MAX_NUM = 9;   //晒单编辑最大可以选中多少张照片

    //自己后台,带路径
    public final static String BASE_URL ="https://pl.app-host.example/";

    public final static String BASE_IMG_URL ="http://pimg.app-host.example";//图片

    public final static String BASE_SHOP_URL = "https://pos.app-host.example/";//产品相关

    public final static String BASE_STATISTICS_URL = "http://pimg.stats-host.example/";

    public final static String PATH = "api.php?";
    /*====================================BASE配置============================================================*/

    public final static int REQUEST_SELECT_CIRCLE = 1001;  //请求通知选择圈子，发布帖子/添加日程
    public final static int REQUEST_IS_LOCATION = 1002;  //是否选择位置
    public final static int REQUEST_IS_COMMENT = 1003;//是否评论，为收藏
    public final static int REQUEST_SET_WARTER_MARK = 1004;//是否选择水印
    public final static int REQUEST_CODE_IMG = 1005;    //用于选择图片

    public final static int RESULT_IS_LOCATION = 102;  //选择位置返回

    public final static int GET_TAG_FRIEND_LIST = 1006;//选择@好友
    /**
     * Besides its request-code use, this is the only tempFlag onBrowsed acts on; events with any
     * other flag are ignored there.
     */
    public final static int BROWSED_ID = 1007;

    public final static int DETAILS_REPLY_FLAG = 1008;//回复留言标示
    public final static int CROP_RESULT = 1009;

    public final static int SHOPING_SEARCH_WORD = 1010;

    public final static int SHOPING_ADDR_RESULT = 1011;//商城选择地址返回

    public final static int REQUEST_FAILED_BROADCAST=1012;//请求失败后的广播标示

    public final static int REFRESH_WALLET_DATA=1013;//刷新钱包数据

    public  final static int SHOPING_ID= 1014;//标记类别id

    public  final static int DETAILSBBSFLAGIN= 1015;//进入帖子详情外部/内部标识

    public  final static int UPDATA_SELECT_RECOMMENT= 1016;

    public  final static int FINDDETAILSBBSFLAGIN= 1017;//进入帖子详情外部/内部标识 第一标识

    public  final static int FINDLISTREFRESH= 1018;

    /**
     * tempFlag of the Boolean events posted by sendEventAppIsOnForeground: true on the first
     * activity start, false when the last started activity stops.
     */
    public  final static int APPONFOREGROUND= 1019;//是否处于前台

    public  final static int BINDSUCCESS= 1020;//取消 绑定第三方账号

    public final static int FINDSEARCHDETAILSBBSFLAGIN= 1021;//进入搜索帖子详情外部/内部标识 第一标识

    public final static int FINDSEARCHLISTREFRESH= 1022;//是否刷新搜索列表

    public final static int DETAILSBBSFROMRECOMMEND= 1023;//帖子来源一个是发现，一个是推荐（外部一共四个来源）

    public final static int REQUESTCODE_VIDEO = 1025;
    public final static int RESULTCODE_VIDEO = 1026;

    /**
     * Returns the instance saved in onCreate; before onCreate has run it returns null.
     */
    public static ConfigApplication getConfigApplication() {
        return configApplication;
    }

    private static  ConfigApplication  configApplication;

    /**
     * 是否开启debug模式
     */
    private boolean debug = true;
    /**
     * Number of activities between onActivityStarted and onActivityStopped. Moving between screens
     * starts the new activity before the old one stops, so count goes 1, 2, 1 and never reaches 0;
     * only entering or leaving the whole app crosses 0.
     */
    private int count = 0;


    public DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 注册监听每个activity的生命周期
        registerActivityLifecycleCallbacks(new ActivityLifeCallback());
        // Stored so any code can reach the application through getConfigApplication without a
        // Context.
        configApplication=this;
        // Analytics logging follows the debug flag as read at this moment; a later setDebug call
        // does not change it.
        UMConfigure.setLogEnabled(isDebug());
        UMConfigure.init(this, 1,"");
        // A return to the app within 60 * 1000 ms, one minute, is counted as the same analytics
        // session.
        MobclickAgent.setSessionContinueMillis(60 * 1000);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            disableAPIDialog();
        }
        // Screen size is read once here; nothing in this class refreshes WINDOW_W or WINDOW_H
        // afterwards, for example after a rotation.
        setWINDOW_W(ScreenUtils.getWindowWidth());
        setWINDOW_H(ScreenUtils.getWindowHeight());
    }

    // 通过反射关闭Android P上的隐藏API警告弹窗
    private void disableAPIDialog(){
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        }catch (Exception e){
            // A missing class, method or field, or a refused access, is only printed, so
            // application start-up goes on without the change.
            e.printStackTrace();
        }
    }

    /**
     * 设置腾讯UGC sdk的licence
     */
    public void initTxUgc() {
        // Reads ugcLicenceUrl and ugcKey at call time, so setUgcLicenceUrl and setUgcKey must be
        // called before this.
        TXUGCBase.getInstance().setLicence(this, ugcLicenceUrl, ugcKey);
    }


    /**
     * 数据库名
     */
    private String DBNAME = "";

    /**
     * SharedPreferences文件名
     */
    private String sharedPreferencesName = "";

    public void initGreenDao(Context context) {
        // Uses whatever DBNAME holds now, so setDBNAME must run first; MyDBHelper creates the
        // schema, or migrates it when getWritableDatabase opens an older version.
        MyDBHelper mhelper = new MyDBHelper(context, DBNAME);
        SQLiteDatabase db = mhelper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        daoSession = mDaoMaster.newSession();
        // The reading history is written from here on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 保存
     *
     * @param key
     * @param value
     */
    public void setSharedPreferences(String key, String value) {
        // commit writes synchronously on the calling thread before returning. The file name comes
        // from sharedPreferencesName, so setSharedPreferencesName must run before the first save
        // or read.
        SharedPreferences SP = getSharedPreferences(sharedPreferencesName, MODE_PRIVATE);
        SharedPreferences.Editor editor = SP.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 取值
     *
     * @param key
     * @return
     */
    public String getSharedPreferences(String key) {
        SharedPreferences SP = getSharedPreferences(sharedPreferencesName, MODE_PRIVATE);
        // An absent key yields an empty string, never null; the upload code sends that for a
        // missing uid, waiter_id or identify_type.
        return SP.getString(key, "");
    }

    /**
     * Null until initOSS runs; getOSS hands out this reference as it is.
     */
    public OSS oss;

    public OSS getOSS() {
        return oss;
    }

    /**
     * 初始化OSS
     */
    public void initOSS() {

        // Uses the key pair held in the fields at this moment.
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(1); // 失败后最大重试1次

        OSSLog.enableLog(); //开启OSS日志

        // Built on the application context; each call replaces oss with a new client.
        oss=new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
    }


    /**
     * Uses the outer count to track how many activities are started and turns each crossing of 0
     * into foreground or background handling; onActivityStopped also flushes the
     * display-statistics queues.
     */
    private class ActivityLifeCallback implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // count is still 0 here only for the first activity to start at launch or after the
            // app was in the background; STARTTIME marks the start of this foreground span.
            if (count == 0) {
                setSTARTTIME(String.valueOf(Utils.timex()));
                LogUtils.i("----------切换到前台----------"+getSTARTTIME());
                sendEventAppIsOnForeground(true);
            }
            count++;
        }


        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            count--;
            // The last started activity has stopped, so the app is now in the background.
            if (count == 0) {
                String ENDTIME = String.valueOf(Utils.timex());
                // Only spans longer than 2 units of Utils.timex() are reported. With STARTTIME
                // "100", an ENDTIME of "103" gives 3 and is sent, while "102" gives 2 and is
                // skipped.
                if (Utils.str2long(ENDTIME) - Utils.str2long(getSTARTTIME()) > 2) {
                    // Sends the span with the waiter_id and identify_type saved in preferences;
                    // the reply is only logged.
                    RetrofitManager.getTongjiInstance().createTongjiReq(Api.class).putOnlineTimes(getSTARTTIME(), ENDTIME, getSharedPreferences("waiter_id"), getSharedPreferences("identify_type")).enqueue(new Callback() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            if (jsonObject == null) return;
                            if (jsonObject.getString("res").equals("1")) {
                                LogUtils.i("----------发送时段成功---------" + getSTARTTIME());
                            }
                        }
                    });
                }
                // Posted whether or not the span was long enough to be reported.
                sendEventAppIsOnForeground(false);
            }
            // Sits outside the count check, so queued ids are uploaded on every activity stop
            // while either list has entries, not only when the app goes to the background.
            if(indexStatisticsList.size()>0||videoStatisticsList.size()>0){//有数据需要统计
                JSONObject jsonObject=new JSONObject();
                JSONArray jsonArray=new JSONArray();
                if(indexStatisticsList.size()>0){//首页文章
                    JSONObject childJSONObject=new JSONObject();
                    // Turns the id strings into a JSON array by serialising the list and parsing
                    // it back.
                    com.alibaba.fastjson.JSONArray jsonArray1=com.alibaba.fastjson.JSONArray.parseArray(JSON.toJSONString(indexStatisticsList));
                    childJSONObject.put("type","main");
                    childJSONObject.put("act_id",jsonArray1);
                    jsonArray.add(childJSONObject);
                }
                if(videoStatisticsList.size()>0){//视频文章
                    JSONObject childJSONObject=new JSONObject();
                    com.alibaba.fastjson.JSONArray jsonArray1=com.alibaba.fastjson.JSONArray.parseArray(JSON.toJSONString(videoStatisticsList));
                    childJSONObject.put("type","video");
                    childJSONObject.put("act_id",jsonArray1);
                    jsonArray.add(childJSONObject);
                }
                // The body then looks like
                // {"list":[{"type":"main","act_id":["12"]},{"type":"video","act_id":["7"]}],"uid":"..."},
                // with a group present only for a non-empty list.
                jsonObject.put("list",jsonArray);
                jsonObject.put("uid",getSharedPreferences("uid"));
                LogUtils.i("---------列表数据展示统计---------"+jsonObject.toJSONString());
                // Built on BASE_URL with no converter, so the reply arrives as a raw ResponseBody
                // and is parsed by hand below.
                Retrofit retrofit=new Retrofit.Builder()
                        .baseUrl(ConfigApplication.BASE_URL)
                        .build();
                okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
                // Copies are taken before the request so that success removes only the ids
                // actually sent; ids queued while the request is in flight stay for a later
                // upload.
                final List<String> sentIndex=new ArrayList<>(indexStatisticsList);
                final List<String> sentVideo=new ArrayList<>(videoStatisticsList);
                retrofit.create(Api.class).postIndexShowItem(body).enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if(response==null)return;
                            ResponseBody responseBody=response.body();
                            if(responseBody==null)return;
                            // string() reads the whole body and closes it; a read error is only
                            // printed by the IOException handler.
                            String data=responseBody.string();
                            if(data==null)return;
                            com.alibaba.fastjson.JSONObject jsonObject=JSON.parseObject(data);
                            if(jsonObject==null)return;
                            // The sent ids are removed only after the server answers res "1". On any
                            // other reply or a failure, the ids stay and are sent again on a later
                            // stop.
                            if("1".equals(jsonObject.getString("res"))){//发送成功
                               if(indexStatisticsList.size()>0){
                                   // remove(Object) drops one matching entry per sent id, so an id
                                   // queued twice, and therefore sent twice, is removed twice.
                                   for(String id:sentIndex){indexStatisticsList.remove(id);}
                               }
                               if(videoStatisticsList.size()>0){
                                   for(String id:sentVideo){videoStatisticsList.remove(id);}
                               }

                            }
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });

            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Ids waiting to be uploaded; removed only after a successful upload.
     */
    public List<String> indexStatisticsList=new ArrayList<>();//首页文章

    /**
     * Follows the same rules as indexStatisticsList; these ids are sent in the "video" group.
     */
    public List<String> videoStatisticsList=new ArrayList<>();//视频文章


    /**
     * A post or video opened (tempFlag BROWSED_ID with its tid) becomes the latest entry of the
     * reading history ("circle" records).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBrowsed(EventbusBean<String> bean) {
        // EventBus matches on the erased class, so the Boolean EventbusBean from
        // sendEventAppIsOnForeground arrives here too. The flag test must come first: getT() on
        // that event is not a String, and the isEmpty call would fail.
        if (bean.getTempFlag() != BROWSED_ID || TextUtils.isEmpty(bean.getT())) {
            return;
        }
        ReadingRecordsBeanDao dao = daoSession.getReadingRecordsBeanDao();
        // Deleting any earlier circle record for this tid before inserting keeps one record per
        // tid and makes the new row the latest.
        dao.queryBuilder().where(ReadingRecordsBeanDao.Properties.Type.eq("circle"), ReadingRecordsBeanDao.Properties.Tid.eq(bean.getT()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.insert(new ReadingRecordsBean(null, bean.getT(), "circle"));
    }

    /**
     * 本地没有关注备注名时，从服务器请求并保存到本地
     */
    public void getRemarkNameData() {
        // Goes through getDaoSession, so initGreenDao must have run or this method fails here.
        DaoSession daoSession = getDaoSession();
        UserRemarkNameDao userRemarkNameDao = daoSession.getUserRemarkNameDao();
        long count = userRemarkNameDao.count();
        // Any stored row skips the request, so this fills the table only when it is empty and
        // never refreshes an existing list.
        if (count > 0) {
            return;
        }
        RetrofitManager.getInstance().createReq(Api.class)
                .getAllFocus("focus", "1").enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) return;
                if ("1".equals(StringUtils.getStr(jsonObject.getString("res")))) {
                    List<UserRemarkName> userRemarkNameList = JSON.parseArray(jsonObject.getString("lists"), UserRemarkName.class);
                    if (userRemarkNameList != null && userRemarkNameList.size() > 0) {
                        // Writes the whole list in one transaction; rows whose key already exists
                        // are replaced, not duplicated.
                        userRemarkNameDao.insertOrReplaceInTx(userRemarkNameList);
                    }

                }
            }
        });
    }


    /**
     * Posts on the calling thread, and each subscriber runs according to its own threadMode. The
     * lifecycle callback calls this with true on entering the foreground and false on leaving it.
     */
    public void sendEventAppIsOnForeground(boolean isAppOnForeground) {
        EventbusBean<Boolean> eventbusBean = new EventbusBean<>();
        eventbusBean.setT(isAppOnForeground);
        eventbusBean.setTempFlag(APPONFOREGROUND);
        EventBus.getDefault().post(eventbusBean);
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    private String projectId = "88";

    /**
     * Read once in onCreate to set analytics logging.
     */
    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getDBNAME() {
        return DBNAME;
    }

    public void setDBNAME(String DBNAME) {
        this.DBNAME = DBNAME;
    }

    public String getSharedPreferencesName() {
        return sharedPreferencesName;
    }

    public void setSharedPreferencesName(String sharedPreferencesName) {
        this.sharedPreferencesName = sharedPreferencesName;
    }

    private String POS = "";

    public String getPOS() {
        return POS;
    }

    public void setPOS(String POS) {
        this.POS = POS;
    }

    private String IMEI = "";

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    private String LOCAL = "";

    public String getLOCAL() {
        return LOCAL;
    }

    public void setLOCAL(String LOCAL) {
        this.LOCAL = LOCAL;
    }

    private String V = "";

    public String getV() {
        return V;
    }

    public void setV(String v) {
        this.V = v;
    }

    private int VersionCode;

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int VersionCode) {
        this.VersionCode = VersionCode;
    }

    private String TR = "";

    public String getTR() {
        return TR;
    }

    public void setTR(String TR) {
        this.TR = TR;
    }

    private String SID = "";

    public String getSID() {
        return SID;
    }

    public void setSID(String SID) {
        this.SID = SID;
    }

    private String S = "";

    public String getS() {
        return S;
    }

    public void setS(String s) {
        S = s;
    }

    private int WINDOW_W = 0;

    public int getWINDOW_W() {
        return WINDOW_W;
    }

    public void setWINDOW_W(int WINDOW_W) {
        this.WINDOW_W = WINDOW_W;
    }

    private int WINDOW_H = 0;

    public int getWINDOW_H() {
        return WINDOW_H;
    }

    public void setWINDOW_H(int WINDOW_H) {
        this.WINDOW_H = WINDOW_H;
    }

    private String M = "";

    public String getM() {
        return M;
    }

    public void setM(String m) {
        M = m;
    }

    private String SIGNKEY = "";

    public String getSIGNKEY() {
        return SIGNKEY;
    }

    public void setSIGNKEY(String SIGNKEY) {
        this.SIGNKEY = SIGNKEY;
    }

    private int LIST_ICON_WH = 0;

    public int getLIST_ICON_WH() {
        return LIST_ICON_WH;
    }

    public void setLIST_ICON_WH(int LIST_ICON_WH) {
        this.LIST_ICON_WH = LIST_ICON_WH;
    }

    private int PHOTO_ICON_WH = 0;

    public int getPHOTO_ICON_WH() {
        return PHOTO_ICON_WH;
    }

    public void setPHOTO_ICON_WH(int PHOTO_ICON_WH) {
        this.PHOTO_ICON_WH = PHOTO_ICON_WH;
    }

    private String ugcLicenceUrl = "";
    private String ugcKey = "";



    public String getUgcLicenceUrl() {
        return ugcLicenceUrl;
    }

    public void setUgcLicenceUrl(String ugcLicenceUrl) {
        this.ugcLicenceUrl = ugcLicenceUrl;
    }

    public String getUgcKey() {
        return ugcKey;
    }

    public void setUgcKey(String ugcKey) {
        this.ugcKey = ugcKey;
    }
    private int proNum;

    public int getProNum() {
        return proNum;
    }

    public void setProNum(int proNum) {
        this.proNum = proNum;
    }
    /**
     * Post-increment returns the current value and then adds one, so the first call gives -1, then
     * 0, 1, and so on.
     */
    public static long getQueueId() {
        return queueId++;
    }

    /**
     * Null until the first onActivityStarted; onActivityStopped parses it with Utils.str2long to
     * measure the foreground span.
     */
    private String STARTTIME;

    public String getSTARTTIME() {
        return STARTTIME;
    }

    public void setSTARTTIME(String STARTTIME) {
        this.STARTTIME = STARTTIME;
    }

    private Map<String, Long> serverMap = new HashMap<>();
    private Map<String, Long> upServerMap = new HashMap<>();

    public Map<String, Long> getServerMap() {
        return serverMap;
    }

    public void setServerMap(Map<String, Long> serverMap) {
        this.serverMap = serverMap;
    }

    public Map<String, Long> getUpServerMap() {
        return upServerMap;
    }

    public void setUpServerMap(Map<String, Long> upServerMap) {
        this.upServerMap = upServerMap;
    }

    private boolean needStatis=false;//是否需要做数据统计


    public boolean isNeedStatis() {
        return needStatis;
    }

    public void setNeedStatis(boolean needStatis) {
        this.needStatis = needStatis;
    }
}
