/*
 * Holds app start behind a first-run dialog with two link buttons, then initializes the vivo game
 * and ad SDKs and hands off to AppActivity. onCreate runs this flow only for the task's root
 * instance, and show_yhxy_pop skips the dialog when the stored first-open flag is anything but
 * "0". Start dismisses the dialog and stores the flag; on Android M and later it also checks
 * runtime permissions after a short delay. Exit just closes. Every path that continues ends in
 * goto_next, including a denied permission request, and the jni_ methods post page openings onto
 * the main-thread handler.
 */
package org.cocos2dx.javascript;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.velrelia.tuerqi.vivo.R;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

public class YhxyActivity extends Activity {
    /**
     * Created in onCreate on the main thread, so runnables posted to it run there; it stays null
     * if onCreate returns early.
     */
    Handler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the root activity of its task runs the flow; any other instance closes at once,
        // before the layout or the handler is set.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.yhxy_activity);
        this.myHandler = new Handler();
        show_yhxy_pop();
    }

    public void goto_next() {
        String vivo_app_id = AppSettings.vivo_game_app_id;
        // Both SDKs take their ids from AppSettings and are initialized before AppActivity starts;
        // finish() then removes this activity, so pressing back does not return to it.
        VivoUnionSDK.initSdk(getApplicationContext(), vivo_app_id, false);
        String vivo_app_key_Ad = AppSettings.vivo_ad_app_id;
        VivoAdManager.getInstance().init(getApplication(), vivo_app_key_Ad);
        startActivity(new Intent(this, AppActivity.class));
        finish();
    }

    public void show_yhxy_pop() {
        // The dialog shows only when the flag equals "0"; any other value, null included, goes
        // straight on.
        if (!"0".equals(AppSettings.get_first_open_flag(this))) {
            goto_next();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogNoBg);
        final View pop = View.inflate(this, R.layout.yhxy_pop, null);
        // The dialog is not cancelable, so back and outside taps cannot close it; only start or
        // exit leaves it.
        builder.setView(pop).setCancelable(false).create();
        final AlertDialog alertDialog_pop = builder.show();
        Button btn_yhxy = pop.findViewById(R.id.btn_yhxy);
        Button btn_yszc = pop.findViewById(R.id.btn_yszc);
        Button btn_start = pop.findViewById(R.id.btn_start);
        Button btn_exit = pop.findViewById(R.id.btn_exit);
        Window dialogWindow = alertDialog_pop.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With zero decor padding, the dialog spans the full screen width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // underline the link buttons
        btn_yhxy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btn_yszc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btn_yhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YhxyActivity.this.open_yhxy();
            }
        });
        btn_yszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YhxyActivity.this.open_yszc();
            }
        });
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog_pop.dismiss();
                // Runtime permissions exist from M (API 23), so older versions skip the permission
                // step. The 100 ms post runs the check on the main thread after this click handler
                // returns.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    YhxyActivity.this.myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            YhxyActivity.this.checkAndRequestPermission();
                        }
                    }, 100L);
                } else {
                    YhxyActivity.this.goto_next();
                }
                // Runs right after the branch above, so on M and later the flag is stored before
                // the delayed permission check.
                AppSettings.set_first_open_flag(YhxyActivity.this);
            }
        });
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit stores no flag and initializes nothing, so the dialog shows again on the
                // next launch.
                alertDialog_pop.dismiss();
                YhxyActivity.this.finish();
            }
        });
    }

    /**
     * Callable from any thread, since the page opens on the main thread through myHandler, which
     * must already exist from onCreate.
     */
    public void jni_open_yhxy() {
        this.myHandler.post(new Runnable() {
            @Override
            public void run() {
                YhxyActivity.this.open_yhxy();
            }
        });
    }

    public void jni_open_yszc() {
        this.myHandler.post(new Runnable() {
            @Override
            public void run() {
                YhxyActivity.this.open_yszc();
            }
        });
    }

    public void open_yhxy() {
        // Opens the page in whichever app handles ACTION_VIEW for this http URI, usually a
        // browser.
        Uri uri = Uri.parse("http://game-studio.example/yhxy/");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        startActivity(intent);
    }

    public void open_yszc() {
        Uri uri = Uri.parse("http://game-studio.example/yszc/");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Only ungranted permissions are requested; when all three are already held, the flow
        // continues without a prompt.
        List<String> lackedPermission = new ArrayList<>();
        if (checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add("android.permission.READ_PHONE_STATE");
        }
        if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (lackedPermission.size() == 0) {
            goto_next();
            return;
        }
        String[] requestPermissions = new String[lackedPermission.size()];
        lackedPermission.toArray(requestPermissions);
        // Request code 1024 is the one onRequestPermissionsResult matches, and the answer arrives
        // there asynchronously.
        requestPermissions(requestPermissions, 1024);
    }

    /**
     * An empty array, as from a cancelled request, counts as all granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // Returns false at the first denied entry.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both branches call goto_next, so the game starts whatever the user granted and for any
        // request code.
        if (requestCode == 1024 && !hasAllPermissionsGranted(grantResults)) {
            goto_next();
            return;
        }
        goto_next();
    }
}
