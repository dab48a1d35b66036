/*
 * Process-wide holder: onCreate records the application object so getInstance can reach it from
 * anywhere, and columnMap is a shared, mutable map from a page key to its list of columns.
 */
package cn.com.gartarex.ipfox;

import android.app.Application;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.gartarex.ipfox.entity.ColumnRoot;

/**
 * The app: keeps the columns loaded from the portal, by page ("live" for the channel guide).
 */
public class IPFoxApplication extends Application {
    /**
     * Null until onCreate has run.
     */
    private static IPFoxApplication instance;
    public Map<String, List<ColumnRoot>> columnMap = new HashMap<>();

    public static IPFoxApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
