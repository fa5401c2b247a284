/*
 * Finds the launcher activity from the manifest at run time, so it runs whichever activity the
 * manifest names, then prints the buttons a user could tap: those of the latest dialog if one
 * exists, else those of the activity's own window.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric, its host here: builds the activity of the manifest's launch intent
 * and prints it with the texts of the buttons on its screen. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws ClassNotFoundException {
        android.app.Application context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launch component is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        System.out.println("running: " + activity.getClass().getName());
        // A dialog, if one was created, is printed instead of the activity, since it sits in front
        // of it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        printButtons(dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView());
    }

    private static void printButtons(View view) {
        // isShown checks the whole ancestor chain, so buttons that are hidden themselves or under
        // a hidden parent are skipped; a Button is never descended into.
        if (view instanceof Button && view.isShown()) {
            System.out.println("button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
