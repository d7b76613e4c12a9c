package com.orange.orangeutils.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 应用商店：找出手机上装的商店，打开本应用在商店里的详情页（给个好评）。
 */
public class MarketUtils {

    private static Intent detailPage(String appPkg) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
    }

    /** The packages of the apps that open a store's detail page. */
    public static ArrayList<String> queryInstalledMarketPkgs(Context context) {
        ArrayList<String> pkgs = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(detailPage(context.getPackageName()), 0)) {
            if (!pkgs.contains(info.activityInfo.packageName)) {
                pkgs.add(info.activityInfo.packageName);
            }
        }
        return pkgs;
    }

    /** Those of pkgs that are installed. */
    public static ArrayList<String> filterInstalledPkgs(Context context, ArrayList<String> pkgs) {
        ArrayList<String> installed = new ArrayList<>();
        for (String pkg : pkgs) {
            try {
                context.getPackageManager().getPackageInfo(pkg, 0);
                installed.add(pkg);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.i("not installed: " + pkg);
            }
        }
        return installed;
    }

    /** The store to open: the first of the installed ones, "" when there is none. */
    public static String appStoreName(ArrayList<String> pkgs) {
        return pkgs.isEmpty() ? "" : pkgs.get(0);
    }

    /** Opens appPkg's page in the store marketPkg ("": whichever store takes it), if one does. */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        Intent intent = detailPage(appPkg);
        if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
