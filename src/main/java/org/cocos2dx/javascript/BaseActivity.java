/*
 * Runs the subclass's doInit on every creation, right after the platform onCreate, and gives
 * subclasses a short Toast helper and a needStatistics check to implement.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doInit();
    }

    protected abstract void doInit();

    public abstract boolean needStatistics(boolean isOnlineParam);

    protected void showTip(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }
}
