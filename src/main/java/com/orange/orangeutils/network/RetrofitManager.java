/*
 * Builds and caches the Retrofit instances the app talks through. Three lazily created kinds of
 * manager exist: the default one for the api host with a Gson converter, a single tongji one for
 * the stats host, and one per base URL kept in a map; each owns its own OkHttpClient with a
 * HttpLoggingInterceptor and the same timeouts. Each create method reads the Retrofit field its
 * own constructor filled, so it must be called on the matching instance, while createReq(cls,
 * baseUrl) builds a fresh Retrofit and works on any.
 */
package com.orange.orangeutils.network;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    private static RetrofitManager mRetrofitManager;
    private static RetrofitManager tongjiRetrofitManager;
    /**
     * Only one of mRetrofit, tongjiRetrofit and shopRetrofit is set per instance, according to the
     * constructor used; the others stay null.
     */
    private Retrofit mRetrofit;
    private Retrofit tongjiRetrofit;
    private Retrofit imgRetrofit;
    /**
     * Guarded by the class lock, since only the synchronized static getInstance(String) touches
     * it.
     */
    private static final Map<String, RetrofitManager> shopRetrofitManagers = new HashMap<>();
    private Retrofit shopRetrofit;

    public static synchronized RetrofitManager getInstance() {
        if (mRetrofitManager == null) {
            mRetrofitManager = new RetrofitManager();
        }
        return mRetrofitManager;
    }

    public static synchronized RetrofitManager getTongjiInstance() {
        if (tongjiRetrofitManager == null) {
            tongjiRetrofitManager = new RetrofitManager(1);
        }
        return tongjiRetrofitManager;
    }

    /** One manager per base URL, so each caller reaches its own host. */
    public static synchronized RetrofitManager getInstance(String baseUrl) {
        // Keys compare as exact strings, so URLs differing only by a trailing slash get separate
        // managers; Retrofit rejects a base URL whose path does not end in '/', so the constructor
        // throws and nothing is cached.
        RetrofitManager manager = shopRetrofitManagers.get(baseUrl);
        if (manager == null) {
            manager = new RetrofitManager(baseUrl);
            shopRetrofitManagers.put(baseUrl, manager);
        }
        return manager;
    }


    /**
     * 初始化Retrofit
     */
    private RetrofitManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HttpLoggingInterceptor());
        builder.connectTimeout(15, TimeUnit.SECONDS);//连接超时
        builder.readTimeout(20, TimeUnit.SECONDS);//读取数据超时
        builder.writeTimeout(20, TimeUnit.SECONDS);//写入数据超时
        builder.retryOnConnectionFailure(true);//设置在连接失败后自动重连

        OkHttpClient client = builder.build();
        mRetrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.service.example/")//baseUrl
                .client(client)//okhttpClient
                .build();
    }

    private RetrofitManager(int type) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HttpLoggingInterceptor());
        builder.connectTimeout(15, TimeUnit.SECONDS);//连接超时
        builder.readTimeout(20, TimeUnit.SECONDS);//读取数据超时
        builder.writeTimeout(20, TimeUnit.SECONDS);//写入数据超时
        builder.retryOnConnectionFailure(true);//设置在连接失败后自动重连

        OkHttpClient client = builder.build();
        // No converter is added, so only built-in types such as ResponseBody work on this
        // instance.
        tongjiRetrofit = new Retrofit.Builder()
                .baseUrl("http://stats.service.example/")//baseUrl
                .client(client)//okhttpClient
                .build();
    }

    private RetrofitManager(String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HttpLoggingInterceptor());
        builder.connectTimeout(15, TimeUnit.SECONDS);//连接超时
        builder.readTimeout(20, TimeUnit.SECONDS);//读取数据超时
        builder.writeTimeout(20, TimeUnit.SECONDS);//写入数据超时
        builder.retryOnConnectionFailure(true);//设置在连接失败后自动重连

        OkHttpClient client = builder.build();
        // Likewise converter-less, so Api's typed getVideoDetail cannot be called through this
        // manager.
        shopRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)//baseUrl
                .client(client)//okhttpClient
                .build();
    }

    /**
     * 创建API实体类
     *
     * @param cls API实体类字节码
     * @param <T> 泛型
     * @return API实体类
     */
    public <T> T createReq(Class<T> cls) {
        return mRetrofit.create(cls);
    }

    public <T> T createShopReq(Class<T> cls) {
        // Set only on managers from getInstance(String); on the others shopRetrofit is null and
        // this throws NullPointerException.
        return shopRetrofit.create(cls);
    }

    public <T> T createTongjiReq(Class<T> cls) {
        return tongjiRetrofit.create(cls);
    }

    /**
     * Each call builds a new client and Retrofit with Gson and an RxJava 2 call adapter, so
     * interfaces may return Observables for DefaultObserver; a null or empty baseUrl falls back to
     * the api host, and imgRetrofit keeps only the latest one.
     */
    public <T> T createReq(Class<T> cls, String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HttpLoggingInterceptor());
        builder.connectTimeout(15, TimeUnit.SECONDS);//连接超时
        builder.readTimeout(20, TimeUnit.SECONDS);//读取数据超时
        builder.writeTimeout(20, TimeUnit.SECONDS);//写入数据超时
        builder.retryOnConnectionFailure(true);//设置在连接失败后自动重连

        OkHttpClient client = builder.build();
        imgRetrofit = new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(baseUrl) ? "https://api.service.example/" : baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)//okhttpClient
                .build();
        return imgRetrofit.create(cls);
    }


    public Api createReq() {
        return createReq(Api.class);
    }
}
