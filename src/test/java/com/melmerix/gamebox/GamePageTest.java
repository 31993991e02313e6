/*
 * Drives WebviewActivity under Robolectric through its local server, its page messages, its ads,
 * its exit dialog and its gift button. Each test opens the page with open and moves the main
 * looper's clock with idle so delayed work runs. It then checks views, started intents, log lines
 * or HTTP answers. alert hands messages to the chrome client directly, logged counts ad events
 * under the activity's log tag, and fullScreenAd finds ads lying over the content frame. Settings
 * a test changes in AppConfig are put back by AppTestBase afterwards.
 */
package com.melmerix.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.kaiyou.kflowerzombie1a.R;

import config.AppConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.List;

public class GamePageTest extends AppTestBase {

    /**
     * Started with no intent, through start, so teardown destroys it and frees the server port.
     */
    private WebviewActivity open() {
        return start(WebviewActivity.class, null);
    }

    /**
     * status is an out-parameter: its first slot receives the response code.
     */
    private static String get(String path, int[] status) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + AppConfig.serverPort + path).openConnection();
        status[0] = connection.getResponseCode();
        // HttpURLConnection throws from getInputStream on error codes, so a 404 body is read from
        // the error stream instead.
        InputStream in = status[0] < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }

    private static boolean alert(WebviewActivity activity, String message) {
        // The result's reply does nothing, so whatever the page code confirms or cancels is
        // ignored.
        JsResult result = new JsResult(r -> { });
        boolean consumed = shadowOf(activity.webView).getWebChromeClient()
                .onJsAlert(activity.webView, "", message, result);
        // Alerts can schedule delayed work such as showing an ad; 1100 ms lets it run before the
        // caller checks.
        idle(1100);
        return consumed;
    }

    private static int logged(String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(WebviewActivity.logTag)) {
            // Only lines equal to the whole message count, so "onReward" does not match
            // "onRewardedVideoAdClosed".
            count += item.msg.equals(message) ? 1 : 0;
        }
        return count;
    }

    /** The placeholder of a full-screen ad that lies over the page, or null. */
    private static View fullScreenAd(WebviewActivity activity, String label) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only direct children of the content frame are searched, and the first whose text starts
        // with label wins.
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().startsWith(label)) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void localServerServesTheReleasedGamePageUntilDestroyed() throws Exception {
        WebviewActivity activity = open();
        // Gives the server time to start and the page time to load.
        idle(1100);
        assertEquals("http://127.0.0.1:" + AppConfig.serverPort + "/g.html",
                shadowOf(activity.webView).getLastLoadedUrl());
        int[] status = new int[1];
        String page = get("/g.html", status);
        assertEquals(200, status[0]);
        // The body must be the released page, which proves it came from the unzipped data folder.
        assertTrue(page.contains("The game is not part of this project"));
        get("/missing.js", status);
        assertEquals(404, status[0]);

        // Destroying must stop the server and clear the field.
        activity.onDestroy();
        assertNull(activity.server);
        // Binding the same port throws unless the server released it, so this line fails the test
        // if the port is still held.
        new ServerSocket(AppConfig.serverPort).close();
    }

    @Test
    public void withoutTheLocalServerTheBundledPageLoads() {
        AppConfig.useLocalServer = false;
        WebviewActivity activity = open();
        assertNull(activity.server);
        // The asset page is loaded by the end of setup, with no clock advance.
        assertEquals("file:///android_asset/data/g.html", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void aBusyPortLeavesThePageUnloaded() throws Exception {
        // Holding the port makes the server's bind fail, so its error path runs;
        // try-with-resources frees the port before teardown.
        try (ServerSocket busy = new ServerSocket(AppConfig.serverPort)) {
            WebviewActivity activity = open();
            idle(1100);
            assertNull(activity.webView);
        }
    }

    @Test
    public void overlayShowsFor6sThenTheInterstitialShowsAndReloadsAfterClose() {
        WebviewActivity activity = open();
        idle(10);
        // After 10 ms the overlay built by LoadingOverlay is already on screen.
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay == activity.loadingOverlay && overlay.isShowing());
        // The content frame's first child is the overlay's vertical layout: its image comes first,
        // its message second.
        ViewGroup content = (ViewGroup) ((ViewGroup) overlay.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.ad_loading,
                shadowOf(((ImageView) content.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals("Showing Ad...", ((TextView) content.getChildAt(1)).getText().toString());
        // Back must not dismiss the overlay while the ad is pending.
        overlay.onBackPressed();
        assertTrue(overlay.isShowing());

        // About 6 s after opening, the overlay goes and the interstitial takes its place; showing
        // it uses it up, so it is no longer ready.
        idle(6000);
        assertFalse(overlay.isShowing());
        View ad = fullScreenAd(activity, "Interstitial");
        assertNotNull(ad);
        assertEquals(1, logged("onInterstitialAdShow"));
        assertFalse(activity.interstitialAd.isAdReady());

        // A click on the ad view closes it, and the close starts a new load, so the ad is ready
        // again.
        ad.performClick();
        idle(10);
        assertNull(fullScreenAd(activity, "Interstitial"));
        assertEquals(1, logged("onInterstitialAdClose"));
        assertTrue(activity.interstitialAd.isAdReady());
    }

    @Test
    public void gameOverShowsAnInterstitialFirstThenEveryAdClickLimitTh() {
        // With the opening interstitial off, the only shows logged are those caused by the alerts
        // below.
        AppConfig.interstitialEnabled = false;
        WebviewActivity activity = open();
        idle(1100);
        // The first game over shows one, then every third.
        boolean[] shows = {true, false, false, true};
        for (boolean show : shows) {
            assertTrue(alert(activity, "game over"));
            View ad = fullScreenAd(activity, "Interstitial");
            // With the default adClickLimit of 3, game overs 1 to 4 give show, skip, skip, show,
            // and the count reaches 2.
            assertEquals(show, ad != null);
            if (show) {
                // Closing the shown ad lets the next one load before the next game over.
                ad.performClick();
                idle(10);
            }
        }
        assertEquals(2, logged("onInterstitialAdShow"));
    }

    @Test
    public void gameOverWithNoInterstitialReadyOpensTheLaunchScreenWithoutSplash() {
        AppConfig.interstitialEnabled = false;
        // An empty placement id means no interstitial is ever ready.
        AppConfig.interstitialPlacementId = "";
        WebviewActivity activity = open();
        idle(1100);
        alert(activity, "over");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The default true makes this pass only if the extra is present and false, so the launch
        // screen skips its splash ad.
        assertFalse(intent.getBooleanExtra(AppConfig.INFO_SHOW_OPEN_AD, true));
    }

    @Test
    public void rewardShowsTheVideoAndReloadsAfterCloseElseFallsBackToAnInterstitial() {
        AppConfig.interstitialEnabled = false;
        WebviewActivity activity = open();
        idle(1100);
        // "reward" plays the rewarded video, which logs its start and the reward once each.
        assertTrue(alert(activity, "reward"));
        assertEquals(1, logged("onRewardedVideoAdPlayStart"));
        assertEquals(1, logged("onReward"));
        // Closing the video logs the close and starts a reload, so the ad is ready again.
        fullScreenAd(activity, "Reward").performClick();
        idle(10);
        assertEquals(1, logged("onRewardedVideoAdClosed"));
        assertTrue(activity.rewardVideoAd.isAdReady());

        // With no placement id the reload cannot fill, so the next reward request has no video.
        AppConfig.rewardPlacementId = "";
        activity.loadRewardVideoAd();
        idle(10);
        assertTrue(alert(activity, "video"));
        // The start count stays at 1, so no second video played, and an interstitial covers the
        // page instead.
        assertEquals(1, logged("onRewardedVideoAdPlayStart"));
        assertNotNull(fullScreenAd(activity, "Interstitial"));
    }

    @Test
    public void shareOpensTheChooserAndOtherMessagesAreConsumed() {
        WebviewActivity activity = open();
        idle(1100);
        assertTrue(alert(activity, "share"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text is the share string followed by the
        // package name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_text) + activity.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));

        // Each of these is consumed, returning true, yet starts no activity.
        for (String message : new String[] {"more", "rank", "appid:123", "anything"}) {
            assertTrue(alert(activity, message));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void bannerIsReplacedEvery45sAndRemovedWhenClosed() {
        WebviewActivity activity = open();
        // After 100 ms the banner sits in the bottom container with its content loaded.
        idle(100);
        FrameLayout bottom = activity.findViewById(R.id.adView_bottom);
        ATBannerView first = activity.bannerView;
        assertEquals(first, bottom.getChildAt(0));
        assertEquals(1, first.getChildCount());

        // After 45 s a new banner replaces the old one, which is left empty, and the container
        // still holds one child.
        idle(45000);
        assertEquals(1, bottom.getChildCount());
        assertNotSame(first, bottom.getChildAt(0));
        assertEquals(0, first.getChildCount());

        // A click on the banner's content closes it, removing it from the container.
        activity.bannerView.getChildAt(0).performClick();
        assertEquals(0, bottom.getChildCount());

        ATBannerView last = activity.bannerView;
        // After destroy the 45 s timer is stopped, so the banner field keeps its last view.
        activity.onDestroy();
        idle(45000);
        assertSame(last, activity.bannerView);
    }

    @Test
    public void landscapeLockHidesTheBannerContainer() {
        AppConfig.landscapeLock = true;
        WebviewActivity activity = open();
        // The container is hidden and no banner is created at all.
        assertEquals(View.GONE, activity.findViewById(R.id.adView_bottom).getVisibility());
        assertNull(activity.bannerView);
    }

    @Test
    public void exitDialogShowsItsAdAndYesAfter4sAndNoOrCloseDismissIt() {
        WebviewActivity activity = open();
        // The same back, wait and dismiss sequence runs once for the No button and once for the
        // close image, each time on a fresh dialog.
        for (int button : new int[] {R.id.btn_no, R.id.reward_close_img}) {
            activity.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
            // INVISIBLE keeps the buttons' space in the layout while they cannot be pressed.
            assertEquals(View.INVISIBLE, dialog.findViewById(R.id.btn_yes).getVisibility());
            assertEquals(View.INVISIBLE, dialog.findViewById(R.id.reward_close_img).getVisibility());
            // After 4 s both buttons appear and the native ad is shown, its title carrying the
            // placement id.
            idle(4000);
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_yes).getVisibility());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.reward_close_img).getVisibility());
            View ad = dialog.findViewById(R.id.native_exit_container);
            assertEquals(View.VISIBLE, ad.getVisibility());
            assertTrue(((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString()
                    .contains(AppConfig.nativePlacementId));

            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            // Dismissing only closes the dialog; the activity keeps running.
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void aClickOnTheExitDialogsAdDismissesIt() {
        WebviewActivity activity = open();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 100 ms lets the native ad fill before its title is clicked.
        idle(100);
        dialog.findViewById(R.id.native_exit_container).findViewById(R.id.native_ad_title).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSelfRenderedAdWithSeveralImagesShowsEachAsAClickableImage() {
        // A proxy stands in for the ad material: getImageUrlList returns two URLs, int methods
        // return 0 and every other method returns null.
        ATNativeMaterial material = (ATNativeMaterial) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ATNativeMaterial.class}, (proxy, method, args) ->
                        method.getName().equals("getImageUrlList") ? List.of("a.png", "b.png")
                                : method.getReturnType() == int.class ? 0 : null);
        Context app = RuntimeEnvironment.getApplication();
        // Pass 0 checks the launch screen's binder, pass 1 the exit dialog's; both must lay out
        // images the same way.
        for (int binder = 0; binder < 2; binder++) {
            View view = LayoutInflater.from(app).inflate(R.layout.native_self_view, null);
            ATNativePrepareInfo info = new ATNativePrepareInfo();
            if (binder == 0) {
                MainActivity.bindNativeAdView(app, material, view, info);
            } else {
                ExitDialog.fillNativeAdView(app, material, view, info);
            }
            ViewGroup area = view.findViewById(R.id.native_ad_content_image_area);
            assertEquals(View.VISIBLE, area.getVisibility());
            // The image area holds one row with an image view per URL, in list order.
            ViewGroup row = (ViewGroup) area.getChildAt(0);
            assertEquals(2, row.getChildCount());
            assertEquals("b.png", ((ATNativeImageView) row.getChildAt(1)).imageUrl);
            // The first image is registered as a click view, so a tap on it counts as an ad click.
            assertTrue(info.getClickViewList().contains(row.getChildAt(0)));
        }
    }

    @Test
    public void giftButtonSitsAtItsRatioOnEitherSideAndFades() {
        WebviewActivity activity = open();
        // Screen size comes from the same display metrics the activity uses to place the button.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                activity.findViewById(R.id.fl_image_gift_button).getLayoutParams();
        // On the right side the left margin is the screen width less 40 dp.
        assertEquals(width - WebviewActivity.dpToPx(activity, 40), params.leftMargin);
        // The ratio 1 / 3 gives integer division, so a height of 800 puts the top margin at 266.
        assertEquals(height / 3, params.topMargin);
        assertNotNull(activity.giftButton.getAnimation());
        assertTrue(activity.giftButton.hasOnClickListeners());

        // A second page is opened with the button on the left and unanimated.
        AppConfig.giftOnRight = false;
        AppConfig.giftAnimated = false;
        activity = open();
        params = (FrameLayout.LayoutParams) activity.findViewById(R.id.fl_image_gift_button).getLayoutParams();
        // On the left the margin is 0, and the test asserts the button is GONE in this setup.
        assertEquals(0, params.leftMargin);
        assertEquals(View.GONE, activity.findViewById(R.id.fl_image_gift_button).getVisibility());
    }
}
