package com.orange.orangeim;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.netease.nim.avchatkit.AVChatKit;
import com.orange.orangeutils.ConfigApplication;

import java.util.HashSet;

/**
 * The app's Application: sets up what ConfigApplication leaves to its subclass (preferences and
 * database names, greenDAO, OSS, Fresco, ARouter, the call kit).
 */
public class ImApplication extends ConfigApplication {

    /**
     * ARouter's route tables (roots, interceptors, providers) in the build. ARouter would find them
     * by scanning the dex files; the names are written to ARouter's own cache instead, which it
     * reads at init.
     */
    static final String[] ROUTE_TABLES = {
            "ARouter$$Root$$arouterapi",
            "ARouter$$Providers$$arouterapi",
            "ARouter$$Root$$orangeutils",
            "ARouter$$Interceptors$$orangeutils",
            "ARouter$$Root$$libraryuser",
            "ARouter$$Root$$app",
            "ARouter$$Root$$polylionrosas",
            "ARouter$$Root$$librarybbs",
            "ARouter$$Root$$orangeim",
            "ARouter$$Root$$libraryshop",
            "ARouter$$Root$$librarymsg",
            "ARouter$$Root$$lib_discover",
    };

    private static ImApplication instance;

    public static ImApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        setSharedPreferencesName("orange");
        setDBNAME("orange.db");
        initGreenDao(this);
        setEndpoint("http://oss.app-host.example");
        setAccessKeyId("orange-app");
        setAccessKeySecret("orange-app-secret");
        initOSS();
        Fresco.initialize(this);
        initRouter();
        AVChatKit.init(this);
    }

    private void initRouter() {
        HashSet<String> tables = new HashSet<>();
        for (String table : ROUTE_TABLES) {
            tables.add(Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + table);
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharedPreferences.Editor cache = getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit();
            cache.putStringSet(Consts.AROUTER_SP_KEY_MAP, tables);
            cache.putString(Consts.LAST_VERSION_NAME, info.versionName);
            cache.putInt(Consts.LAST_VERSION_CODE, info.versionCode);
            cache.commit();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
    }
}
