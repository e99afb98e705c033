/*
 * Robolectric tests of SplashActivity through two subclasses: GameSplash counts onSplashStop
 * calls, and PlainSplash has no splash animation. A launcher intent must animate and stop at
 * exactly 1500 ms. A missing animation stops during create. An intent without the launcher
 * category finishes with no stop. Every intent, whether at create or through newIntent, must reach
 * the middleware's wxLoginCallBack.
 */
package com.dratedex.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.dratedex.sdk.SDKCore;
import com.solvomex.jymx.guopan.GameHarness;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashActivityTest extends GameHarness {

    public static class GameSplash extends SplashActivity {
        /**
         * Number of times onSplashStop ran; read after the main looper's clock is moved.
         */
        int stops;

        @Override
        protected void onSplashStop() {
            stops++;
        }
    }

    /** A splash whose package has no yuwan_splash_anim. */
    public static class PlainSplash extends GameSplash {
        @Override
        public String getPackageName() {
            return "android";
        }
    }

    /**
     * Records each Intent passed to wxLoginCallBack instead of acting on it.
     */
    static class IntentSpy extends SDKCore {
        final List<Intent> intents = new ArrayList<Intent>();

        @Override
        public void wxLoginCallBack(Intent data, Activity activity) {
            intents.add(data);
        }
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void launcherIntentPlaysSplashAnimationThenStopsAfter1500ms() {
        GameSplash splash = Robolectric.buildActivity(GameSplash.class, launcherIntent()).create().get();

        ViewGroup content = splash.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0).getBackground() instanceof AnimationDrawable);
        // 1499 ms passes with no stop, then one more millisecond brings exactly one, which pins
        // the delay to 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertEquals(0, splash.stops);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, splash.stops);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutSplashAnimationStopsAtOnce() {
        GameSplash splash = Robolectric.buildActivity(PlainSplash.class, launcherIntent()).create().get();

        // No idling is done, so the stop happened during create itself.
        assertEquals(1, splash.stops);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void intentWithoutLauncherCategoryClosesWithoutSplash() {
        GameSplash viewed = Robolectric.buildActivity(GameSplash.class,
                new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE)).create().get();
        GameSplash bare = Robolectric.buildActivity(GameSplash.class, new Intent(Intent.ACTION_VIEW)).create().get();

        // The same 1500 ms that stops a launcher splash, yet neither activity stops; both still
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(0, viewed.stops + bare.stops);
        assertTrue(viewed.isFinishing() && bare.isFinishing());
    }

    @Test
    public void everyIntentGoesToTheMiddlewaresLoginCallBack() throws Exception {
        IntentSpy spy = new IntentSpy();
        // Replaces SDKCore's static instance before create, so the launch intent's callback
        // already reaches the spy.
        Field instance = SDKCore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, spy);
        Intent first = new Intent(Intent.ACTION_VIEW);
        Intent second = new Intent("wx.login");

        ActivityController<GameSplash> controller = Robolectric.buildActivity(GameSplash.class, first).create();
        controller.newIntent(second);

        assertEquals(2, spy.intents.size());
        // filterEquals compares action, data, type, class and categories. The two intents differ
        // in action, so this checks the order of delivery.
        assertTrue(spy.intents.get(0).filterEquals(first));
        assertFalse(spy.intents.get(0).filterEquals(second));
        assertTrue(spy.intents.get(1).filterEquals(second));
    }
}
