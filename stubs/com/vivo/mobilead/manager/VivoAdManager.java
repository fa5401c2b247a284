// Stand-in for vivo's ad SDK, which no registry here serves: init only logs the id it was given.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.util.Log;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId) {
        // Only logs, whereas vivo's SDK initializes its ad service here.
        Log.i("VivoAdManager", "init " + appId);
    }
}
