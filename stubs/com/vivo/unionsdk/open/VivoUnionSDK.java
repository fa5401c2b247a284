// Stand-in for vivo's game (sign-in) SDK, which no registry here serves: initSdk only logs the id.
package com.vivo.unionsdk.open;

import android.content.Context;
import android.util.Log;

public class VivoUnionSDK {
    public static void initSdk(Context context, String appId, boolean debug) {
        // Only logs, whereas vivo's SDK initializes here.
        Log.i("VivoUnionSDK", "initSdk " + appId);
    }
}
