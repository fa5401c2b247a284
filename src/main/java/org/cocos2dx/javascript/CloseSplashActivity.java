/*
 * Shows a vivo splash ad and finishes itself once the ad is over and the activity is in the
 * foreground. doInit builds the ad parameters, creates and loads the ad with the listener, then
 * lays a close button over the window. A dismissed ad or a failed load calls next(), which works
 * with onPause and onResume through the canJump flag, so finish() happens only while the activity
 * is resumed. onStart counts starts, and needStatistics compares that count against a limit.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

public class CloseSplashActivity extends BaseActivity {
    private static final String TAG = "CloseSplashActivity";
    /**
     * Set by fetchSplashAd and read by loadAd, so fetchSplashAd must run first, as doInit does.
     */
    protected SplashAdParams.Builder builder;
    protected VivoSplashAd vivoSplashAd;
    public boolean canJump = false;
    /**
     * Incremented on every onStart and never reset, so it counts the starts of this instance.
     */
    private int mStartedCount = 0;
    private SplashAdListener mSplashAdListener = new SplashAdListener() {

        @Override
        public void onADPresent() {
            Log.d(CloseSplashActivity.TAG, "onADPresent");
            showTip("广告展示成功");
        }

        @Override
        public void onADDismissed() {
            Log.d(CloseSplashActivity.TAG, "onADDismissed");
            showTip("广告消失");
            CloseSplashActivity.this.next();
        }

        @Override
        public void onNoAD(AdError error) {
            Log.d(CloseSplashActivity.TAG, "onNoAD:" + error.getErrorMsg());
            showTip("没有广告：" + error.getErrorMsg());
            CloseSplashActivity.this.next();
        }

        @Override
        public void onADClicked() {
            Log.d(CloseSplashActivity.TAG, "onADClicked");
            showTip("广告被点击");
        }
    };

    protected void fetchSplashAd() {
        this.builder = new SplashAdParams.Builder(AppSettings.vivo_splash_position_id);
    }

    @Override
    protected void doInit() {
        fetchSplashAd();
        loadAd(this, this.mSplashAdListener);
        addView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.mStartedCount++;
    }

    /**
     * A two-step gate: a call while canJump is false only arms it, and a call while it is true
     * finishes. For example, an ad dismissed while paused sets canJump to true, and the next
     * onResume calls next() again and finishes.
     */
    private void next() {
        if (this.canJump) {
            toNextActivity();
        } else {
            this.canJump = true;
        }
    }

    private void addView() {
        Button btn = new Button(this);
        // A 200 x 200 pixel button 300 pixels from the top, added to the window's decor view so it
        // sits over the activity's content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(200, 200);
        layoutParams.topMargin = 300;
        btn.setText("关闭");
        btn.setBackgroundColor(Color.BLUE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vivoSplashAd stays null until loadAd runs, and until then a tap does nothing.
                if (CloseSplashActivity.this.vivoSplashAd != null) {
                    CloseSplashActivity.this.vivoSplashAd.close();
                }
            }
        });
        ((ViewGroup) getWindow().getDecorView()).addView(btn, layoutParams);
    }

    protected void loadAd(Activity activity, SplashAdListener listener) {
        this.vivoSplashAd = new VivoSplashAd(activity, listener, this.builder.build());
        this.vivoSplashAd.loadAd();
    }

    private void toNextActivity() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.canJump) {
            next();
        }
        // Set after the check so a first resume jumps only if no ad came. Later dismissals while
        // visible finish straight away.
        this.canJump = true;
    }

    @Override
    public boolean needStatistics(boolean isOnlineParam) {
        int configLimit;
        if (isOnlineParam) {
            configLimit = 1;
        } else {
            configLimit = 2;
        }
        // After one start, online gives 1 < 1, which is false, and offline gives 1 < 2, which is
        // true; after a second start both are false.
        return this.mStartedCount < configLimit;
    }
}
