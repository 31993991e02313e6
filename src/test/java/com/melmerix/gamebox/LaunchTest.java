/*
 * Drives MainActivity, the launch screen, through its privacy prompt, its splash and native ads
 * and its timeout, checking when and how often it opens WebviewActivity. Each test stores or skips
 * privacy acceptance through AppInit, launches with launch and moves the clock with idle.
 * takeStarted drains the started intents, so each count covers only the starts since the previous
 * call. Empty placement ids give ads that never fill.
 */
package com.melmerix.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kaiyou.kflowerzombie1a.R;

import config.AppConfig;
import config.AppInit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {
    /**
     * The application context reads the same preferences that MainActivity writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private MainActivity launch(Intent intent) {
        return start(MainActivity.class, intent);
    }

    @Test
    public void privacyPromptShowsUntilAcceptedAndYesStartsTheSplashFlow() {
        MainActivity first = launch(null);
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_txt_privacy).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.rl_logo).getVisibility());
        // No first launch time is stored until the prompt is accepted.
        assertEquals(0, AppInit.getFirstLaunchTime(app));

        // Accepting hides the prompt, shows the logo and stores both the acceptance and a first
        // launch time.
        first.findViewById(R.id.btn_yes).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.rl_txt_privacy).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_logo).getVisibility());
        assertTrue(AppInit.isPrivacyAccepted(app));
        long firstLaunch = AppInit.getFirstLaunchTime(app);
        assertTrue(firstLaunch > 0);

        MainActivity second = launch(null);
        assertEquals(View.GONE, second.findViewById(R.id.rl_txt_privacy).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.rl_logo).getVisibility());
        // A later launch skips the prompt and keeps the stored time rather than overwriting it.
        assertEquals(firstLaunch, AppInit.getFirstLaunchTime(app));
    }

    @Test
    public void splashFlowShowsBothAdsAndItsDismissOpensTheGamePageOnce() {
        AppInit.setPrivacyAccepted(app, true);
        MainActivity activity = launch(null);
        // After 100 ms the native ad and the splash ad are both on screen.
        idle(100);
        TextView title = activity.findViewById(R.id.splash_native_container).findViewById(R.id.native_ad_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertTrue(title.getText().toString().contains(AppConfig.TOPON_NATIVE_ID));
        ViewGroup splash = activity.findViewById(R.id.splash_container);
        assertEquals(1, splash.getChildCount());
        assertTrue(activity.adShown);

        // Back is swallowed during the splash flow.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        // The click dismisses the splash; the game page opens between 2400 and 2600 ms later,
        // exactly once, and the later 9 s timeout adds no second start.
        splash.getChildAt(0).performClick();
        idle(2400);
        assertEquals(0, takeStarted(activity, WebviewActivity.class));
        idle(200);
        assertEquals(1, takeStarted(activity, WebviewActivity.class));
        assertTrue(activity.isFinishing());
        idle(10000);
        assertEquals(0, takeStarted(activity, WebviewActivity.class));
    }

    @Test
    public void aLaunchScreenDestroyedBeforeItsDismissDelayOpensNoGamePage() {
        AppInit.setPrivacyAccepted(app, true);
        MainActivity activity = launch(null);
        idle(100);
        ((ViewGroup) activity.findViewById(R.id.splash_container)).getChildAt(0).performClick();
        // Destroying before the dismiss delay ends cancels the pending start.
        activity.onDestroy();
        idle(10000);
        assertEquals(0, takeStarted(activity, WebviewActivity.class));
    }

    @Test
    public void aSplashAdShownLateByARetryStillLeadsToOneGamePage() {
        AppInit.setPrivacyAccepted(app, true);
        String splashId = AppConfig.TOPON_SPLASH_ID;
        // The first attempt fails for lack of an id, and restoring the id before the retry lets
        // the retry fill.
        AppConfig.TOPON_SPLASH_ID = "";
        MainActivity activity = launch(null);
        idle(100);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.splash_container)).getChildCount());
        AppConfig.TOPON_SPLASH_ID = splashId;
        // The retry 2 s later shows the ad; it stays 5 s and its dismiss leads on 2.5 s later,
        // after the 9 s timeout.
        idle(2000);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.splash_container)).getChildCount());
        // By 9400 ms after launch nothing has started; by 9700 ms the dismiss has opened one page,
        // and no further page follows.
        idle(7300);
        assertEquals(0, takeStarted(activity, WebviewActivity.class));
        idle(300);
        assertEquals(1, takeStarted(activity, WebviewActivity.class));
        idle(10000);
        assertEquals(0, takeStarted(activity, WebviewActivity.class));
    }

    @Test
    public void withNoFillTheTimeoutOpensTheGamePageAfter9s() {
        AppInit.setPrivacyAccepted(app, true);
        AppConfig.TOPON_SPLASH_ID = "";
        AppConfig.TOPON_NATIVE_ID = "";
        MainActivity activity = launch(null);
        // The game page opens between 8900 and 9100 ms after launch, and adShown stays false.
        idle(8900);
        assertEquals(0, takeStarted(activity, WebviewActivity.class));
        idle(200);
        assertEquals(1, takeStarted(activity, WebviewActivity.class));
        assertFalse(activity.adShown);
    }

    @Test
    public void withTheSplashAdTurnedOffByTheIntentTheTimeoutIs10s() {
        AppInit.setPrivacyAccepted(app, true);
        AppConfig.TOPON_SPLASH_ID = "";
        // splashExtraKey and INFO_SHOW_OPEN_AD name the same extra, so this turns the splash ad
        // off.
        Intent intent = new Intent(app, MainActivity.class).putExtra(AppConfig.splashExtraKey, false);
        MainActivity activity = launch(intent);
        assertFalse(activity.showSplashAd);
        // Without the splash ad the start comes between 9900 and 10100 ms.
        idle(9900);
        assertEquals(0, takeStarted(activity, WebviewActivity.class));
        idle(200);
        assertEquals(1, takeStarted(activity, WebviewActivity.class));
    }
}
