/*
 * Tests the first-open dialog of YhxyActivity: its shape, its agreement and policy links, the
 * permission request behind start, exit, and skipping the dialog once the flag is stored. Each
 * test gets a fresh activity and its dialog from the field initializers. assertWentOn checks the
 * shared outcome: AppActivity launched, this activity finishing, and both stub SDKs logging their
 * ids.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.WindowManager;

import com.velrelia.tuerqi.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class YhxyActivityTest {
    private static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * JUnit makes a new instance per test, so these run before each test; the dialog is read right
     * after setup, as the newest one shown.
     */
    private YhxyActivity activity = Robolectric.setupActivity(YhxyActivity.class);
    private AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();

    private void click(int id) {
        dialog.findViewById(id).performClick();
        // Clicks may post or delay their work; idling the main looper for 100 ms lets it run
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void assertWentOn() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        String log = ShadowLog.getLogs().toString();
        // The stub SDKs only log their ids, so the logs are the only sign that both inits ran with
        // the AppSettings values.
        assertTrue(log.contains("initSdk " + AppSettings.vivo_game_app_id));
        assertTrue(log.contains("init " + AppSettings.vivo_ad_app_id));
    }

    @Test
    public void firstStartShowsFullWidthDialogThatCannotBeCancelled() {
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        for (int id : new int[] {R.id.btn_yhxy, R.id.btn_yszc, R.id.btn_start, R.id.btn_exit}) {
            assertNotNull(dialog.findViewById(id));
        }
    }

    @Test
    public void linksOpenAgreementAndPolicy() throws InterruptedException {
        click(R.id.btn_yhxy);
        assertOpened("yhxy/");
        click(R.id.btn_yszc);
        assertOpened("yszc/");
        // The jni_ methods are called off the main thread; idle() afterwards lets any work they
        // posted to the main looper run before the intents are read.
        Thread other = new Thread(() -> {
            activity.jni_open_yhxy();
            activity.jni_open_yszc();
        });
        other.start();
        other.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened("yszc/");
        assertOpened("yhxy/");
    }

    private void assertOpened(String page) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://game-studio.example/" + page, intent.getDataString());
    }

    @Test
    public void startAsksForMissingPermissionsThenGoesOnWhateverTheAnswer() {
        click(R.id.btn_start);
        assertFalse(dialog.isShowing());
        // The flag is stored as soon as start is pressed, before any permission answer.
        assertNotEquals("0", AppSettings.get_first_open_flag(activity));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        assertFalse(activity.isFinishing());
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED};
        // Even with every permission denied, the activity goes on.
        activity.onRequestPermissionsResult(1024, PERMISSIONS, denied);
        assertWentOn();
    }

    @Test
    public void startWithNothingMissingGoesOnAtOnce() {
        // With all three permissions granted up front, no request is made.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        click(R.id.btn_start);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertWentOn();
    }

    @Test
    public void exitClosesAndFinishesWithoutStoringTheFlag() {
        click(R.id.btn_exit);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Exit leaves the flag unset, so a later start shows the dialog again.
        assertEquals("0", AppSettings.get_first_open_flag(activity));
    }

    @Test
    public void laterStartSkipsTheDialogAndASecondCopyFinishes() {
        activity.finish();
        AppSettings.set_first_open_flag(activity);
        activity = Robolectric.setupActivity(YhxyActivity.class);
        // Getting back the same dialog as before means the new activity showed none of its own.
        assertSame(dialog, ShadowAlertDialog.getLatestDialog());
        assertWentOn();

        ActivityController<YhxyActivity> copy = Robolectric.buildActivity(YhxyActivity.class);
        // An activity that is not its task's root is expected to finish already in onCreate.
        shadowOf(copy.get()).setIsTaskRoot(false);
        assertTrue(copy.create().get().isFinishing());
    }
}
