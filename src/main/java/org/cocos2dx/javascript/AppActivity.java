/*
 * Every onCreate, including one after recreation, starts CloseSplashActivity over this activity
 * and leaves this one running beneath it; CloseSplashActivityTest reaches the splash only through
 * this intent.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The game's activity. The game engine it would host is not part of this project; it only starts
 * the splash ad, which finishes back to it.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, CloseSplashActivity.class));
    }
}
