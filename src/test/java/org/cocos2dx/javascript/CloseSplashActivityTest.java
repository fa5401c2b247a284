/*
 * Drives CloseSplashActivity with the stub splash ad, whose callbacks fire synchronously, and
 * checks the toasts it shows, when it finishes, and what needStatistics answers as the start count
 * grows.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloseSplashActivityTest {
    /**
     * Captured at construction so restorePositionId can undo a test that blanks this static, which
     * would otherwise leak into later tests in the same run.
     */
    private final String positionId = AppSettings.vivo_splash_position_id;

    @After
    public void restorePositionId() {
        AppSettings.vivo_splash_position_id = positionId;
    }

    /**
     * Reaches the splash the way the app does, checking that AppActivity launched it and passing
     * that same intent to the built activity.
     */
    private ActivityController<CloseSplashActivity> splashFromGame() {
        AppActivity game = Robolectric.setupActivity(AppActivity.class);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(CloseSplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CloseSplashActivity.class, intent).setup();
    }

    @Test
    public void closeButtonDismissesTheAdAndFinishes() {
        CloseSplashActivity splash = splashFromGame().get();
        assertEquals("广告展示成功", ShadowToast.getTextOfLatestToast());
        ViewGroup decor = (ViewGroup) splash.getWindow().getDecorView();
        // Relies on the close button being the last view added to the decor view.
        Button close = (Button) decor.getChildAt(decor.getChildCount() - 1);
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        assertEquals("广告消失", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void dismissedWhilePausedFinishesOnNextResume() {
        ActivityController<CloseSplashActivity> controller = splashFromGame().pause();
        // close() calls onADDismissed straight away while the activity is paused; the test expects
        // finishing to wait for the next resume.
        controller.get().vivoSplashAd.close();
        assertFalse(controller.get().isFinishing());
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void noAdTellsWhyAndFinishes() {
        // An empty id makes the stub's loadAd report onNoAD instead of presenting.
        AppSettings.vivo_splash_position_id = "";
        CloseSplashActivity splash = splashFromGame().get();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("没有广告："));
        // The toast must carry the error message after its prefix, not only the prefix.
        assertTrue(ShadowToast.getTextOfLatestToast().length() > "没有广告：".length());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void needStatisticsUntilStartedTheLimit() {
        // Expected: before any start the answer is true; after one start it is false for true and
        // true for false; after a second start it is false for false too.
        ActivityController<CloseSplashActivity> controller = Robolectric.buildActivity(CloseSplashActivity.class).create();
        assertTrue(controller.get().needStatistics(true));
        controller.start();
        assertFalse(controller.get().needStatistics(true));
        assertTrue(controller.get().needStatistics(false));
        controller.stop().start();
        assertFalse(controller.get().needStatistics(false));
    }
}
