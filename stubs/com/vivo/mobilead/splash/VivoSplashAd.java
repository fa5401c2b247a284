// Stand-in for vivo's ad SDK, which no registry here serves: shows no ad, only reports to the
// listener that one was shown (or why not) and that it was closed.
package com.vivo.mobilead.splash;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

public class VivoSplashAd {
    private final SplashAdListener listener;
    private final SplashAdParams params;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.listener = listener;
        this.params = params;
    }

    /**
     * Shows nothing and calls back at once inside loadAd, whereas vivo's SDK loads and displays an
     * ad.
     */
    public void loadAd() {
        if (params.positionId == null || params.positionId.isEmpty()) {
            listener.onNoAD(new AdError("position id is empty"));
        } else {
            listener.onADPresent();
        }
    }

    public void close() {
        listener.onADDismissed();
    }
}
