/*
 * Checks that the manifest's launch intent resolves to LauncherActivity. That activity shows a
 * white view and starts nothing at first; after SFOnlineSplashActivity.SPLASH_MILLIS it starts
 * MainActivity and finishes.
 */
package com.dratedex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;
import com.solvomex.jymx.guopan.GameHarness;
import com.zhwq.ttxy.yunchang.yuwan.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LauncherActivityTest extends GameHarness {

    @Test
    public void launcherIntentShowsChannelSplashThenOpensGame() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the content view exists
        // before its background is checked.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();

        ViewGroup content = launcher.findViewById(android.R.id.content);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // getNextStartedActivity removes what it returns, so the later call sees only activities
        // started after this point.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Moves the main looper's clock by exactly the splash time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SFOnlineSplashActivity.SPLASH_MILLIS));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}
