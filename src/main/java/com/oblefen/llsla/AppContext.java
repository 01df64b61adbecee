/*
 * Application subclass that keeps process-wide state in statics: the instance itself, a private
 * preferences file, page and section counters, lists of site data, and two fixed SiteBean rows for
 * the search bar and the back-to-top entry. onCreate fills in the instance, the preferences and a
 * NonNullWeakMap, so getInstance, getVersionName and preferences can be used only after the
 * framework has created the application.
 */
package com.oblefen.llsla;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.util.NonNullWeakMap;

import java.util.ArrayList;

public class AppContext extends Application {
    public static String TAG = "AppContext";
    public static SharedPreferences preferences = null;

    private static AppContext instance = null;

    public static int currentPage = 0;
    /**
     * Row count that SectionAdapter uses to size the app-list grid; it is not the size of any list
     * held here.
     */
    public static int itemCount = 0;
    public static int selectedSection = 0;

    public static ArrayList famousSites = new ArrayList();

    public static ArrayList categorySites = new ArrayList();

    public static ArrayList searchSites = new ArrayList();

    public static ArrayList appSections = new ArrayList();

    public static ArrayList searchBarItems = new ArrayList();

    public static ArrayList backToTopItems = new ArrayList();

    public static SiteBean searchSite = new SiteBean("search", "sitenav.example", SiteBean.TYPE_SEARCH_BAR);

    public static SiteBean backSite = new SiteBean("back", "sitenav.example", SiteBean.TYPE_BACK_TOP);

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * 获取App版本名称
     */
    public static String getVersionName() {

        String packName = instance.getPackageName();

        try {
            PackageInfo packInfo = instance.getPackageManager()
                    .getPackageInfo(packName, 0);
            String version = packInfo.versionName;
            // An empty string comes back when the name is null or empty, or when the package
            // lookup fails.
            if (version != null && !"".equals(version)) {
                return version;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    private NonNullWeakMap dataManager;

    @Override
    public void onCreate() {
        super.onCreate();

        dataManager = new NonNullWeakMap();
        preferences = getSharedPreferences("114la", MODE_PRIVATE);
        instance = this;
    }

    public final NonNullWeakMap getDataManager() {
        return dataManager;
    }
}
