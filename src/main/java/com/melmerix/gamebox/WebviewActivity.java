/*
 * Runs a game page inside a WebView and places ads and a few app actions around it. onCreate
 * builds the shared main-thread handler and loading overlay, sets the layout and then loads the
 * page. In local server mode an embedded HTTP server is started, and its start callback loads the
 * page from 127.0.0.1. Otherwise the page is loaded straight from the app's assets. The page
 * signals the app only through JavaScript alerts, and the text of each alert picks an
 * interstitial, a reward video, the gift hook or sharing. Banner, interstitial and reward ads are
 * loaded ahead of use and reloaded after they close, and onDestroy cancels all work queued on the
 * handler.
 */
package com.melmerix.gamebox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.example.testida.delaytoload;
import com.example.utils.UnzipAssets;
import com.kaiyou.kflowerzombie1a.R;
import com.umeng.analytics.MobclickAgent;
import com.unity.wa.p_2;

import config.AppConfig;
import config.AppInit;

import overlay.LoadingOverlay;

import server.LocalServer;
import server.ServerLauncher;

import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class WebviewActivity extends Activity implements View.OnClickListener {
    public WebView webView;
    public ImageButton giftButton;
    /**
     * Created in onCreate before initGiftButton runs, because initWebView may call show on it when
     * interstitials are enabled.
     */
    public LoadingOverlay loadingOverlay = null;
    public ATBannerView bannerView;
    public Context appContext = null;

    public static final Executor backgroundExecutor = Executors.newCachedThreadPool();

    public static String logTag = "CpsWebviewActivity";
    /**
     * Counts "over" alerts between interstitials. onCreate sets it to adClickLimit - 1, so the
     * first "over" alert already reaches the limit.
     */
    public long adCounter = 1;
    public long lastAdTime = 0;
    public static int pollIntervalMs = 1000;
    public static WindowManager windowManager = null;
    public static WindowManager.LayoutParams windowParams = null;
    public static RelativeLayout rootLayout = null;
    public LocalServer server = null;
    public ATRewardVideoAd rewardVideoAd = null;
    public ATInterstitial interstitialAd = null;
    public long lastRefreshTime = 0;
    public long lastLoadTime = 0;
    public final int requestTimeout = 15000;
    /**
     * Main-looper handler shared by the interstitial delay, showInteractionAd and the banner
     * refresh cycle. onCreate creates it before any of these can run, and onDestroy clears
     * everything posted to it.
     */
    public Handler handler = null;

    /**
     * Loads all three ad kinds; onCreate calls this only when noSandboxMode is off, so the ad
     * fields stay null otherwise.
     */
    public void loadAllAds() {
        loadBannerAd();
        loadInterstitialAd(); // load 插屏广告
        loadRewardVideoAd();
    }

    /**
     * Builds and starts the embedded server on AppConfig.serverPort with a 10 second timeout. In
     * this mode the page is loaded only from the onStarted callback, through initWebView.
     */
    public void startLocalServer() {
        Log.i(logTag, "port:" + AppConfig.serverPort);
        // 启动本地服务器
        server = ServerLauncher.with(this)
                .setPort(AppConfig.serverPort)
                .setTimeout(10, TimeUnit.SECONDS)
                .setCallback(new LocalServer.ServerCallback() {
                    // The only callback that acts: it runs initWebView with the activity as
                    // context. Errors and stops are not handled, so a server that never starts
                    // leaves the WebView without a page.
                    @Override
                    public void onStarted() {
                        // 服务开启的回调
                        initWebView(appContext);
                    }

                    @Override
                    public void onError(Exception e) {
                        // 服务开启出现异常的回调
                    }

                    @Override
                    public void onStopped() {
                        // 服务停止的回调
                    }
                })
                .build();
        // The server reference is kept so that onDestroy can shut it down.
        server.start(); // 启动服务
    }

    /**
     * Starts the WebView directly when local server mode is off, then positions the gift button
     * and either hides it or makes it blink. Any exception while setting up the button is printed
     * and ignored, so the page load above still goes ahead.
     */
    public void initGiftButton() {
        // 是否启用了服务器模式，如果没启用则直接调用initWebView
        if (!AppConfig.useLocalServer) {
            // initWebView looks views up by id, so it depends on the layout that onCreate sets
            // just before calling this method.
            initWebView(getApplicationContext());
        }
        try {
            giftButton = findViewById(R.id.image_gift_button);
            FrameLayout toucherLayout = findViewById(R.id.fl_image_gift_button);
            // 设置触控按钮的布局
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                    toucherLayout.getLayoutParams());

            // dpToPx gives the button width in pixels; on the right side it is subtracted from the
            // screen width so the button sits against the right edge.
            int buttonWidth = dpToPx(appContext, 40);
            int topMargin = appContext.getResources().getDisplayMetrics().heightPixels;
            int screenWidth = appContext.getResources().getDisplayMetrics().widthPixels;
            // Integer arithmetic that multiplies before dividing. For example, a height of 1920 px
            // with ratio 1/3 gives 1920 * 1 / 3 = 640 px from the top.
            topMargin = topMargin * AppConfig.giftTopRatioNum / AppConfig.giftTopRatioDen;
            if (AppConfig.giftOnRight) {
                marginLayoutParams.setMargins(screenWidth - buttonWidth, topMargin, 0, 0);
            } else {
                marginLayoutParams.setMargins(0, topMargin, 0, 0);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(marginLayoutParams);
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            toucherLayout.setLayoutParams(layoutParams);

            // When giftAnimated is off, both the button and its frame are hidden and no click
            // listener is attached, so onGiftPressed can then be reached only through the "more"
            // alert.
            if (!AppConfig.giftAnimated) {
                giftButton.setVisibility(View.GONE);
                toucherLayout.setVisibility(View.GONE);
            } else {
                // Fades from almost invisible to fully visible in 500 ms and then starts again
                // from the beginning, so the button blinks without end.
                AlphaAnimation mAlphaAnim = new AlphaAnimation(0.01f, 1.0f);
                mAlphaAnim.setDuration(500); // 设置动画效果时间
                mAlphaAnim.setRepeatCount(Animation.INFINITE); // 最后完成效果后是否重复动画
                mAlphaAnim.setRepeatMode(Animation.RESTART); // 设置动画的重放类型，是逆序还是顺序

                giftButton.setAnimation(mAlphaAnim);
                mAlphaAnim.start();
                giftButton.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Configures the WebView, installs the navigation and alert handlers and loads the game page.
     * The view lookup needs the content view to be set already. When interstitialEnabled is on, it
     * also uses handler and loadingOverlay, which onCreate creates earlier.
     */
    public final void initWebView(Context appContext) {
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        // These extra settings are applied inside their own try block, so a failure there does not
        // stop the rest of this setup.
        enableExtraWebSettings(webSettings);

        // With the cache off, each load fetches the page again from the local server or the asset
        // files.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setVerticalScrollbarOverlay(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 如果是本地url，则强制走自己load
                if (url.contains("localhost") || url.contains("127.0.0.1") || url.contains("file://")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // Alerts are the page's only channel to the app. A non-empty message is confirmed and
            // then matched by substring in a fixed order. A text that contains both "over" and
            // "reward" is therefore handled as "over". An empty message goes to the default
            // handling.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                if (!TextUtils.isEmpty(message)) {
                    Log.i(logTag, "message:" + message);
                    result.confirm();
                    if (message.contains("over") || message.contains("over_cn")) {
                        if (!AppConfig.noSandboxMode) {
                            // Increments before comparing. With a limit of 3, the count starts at
                            // 2, so the first "over" reaches 3, shows an ad and resets to 0. After
                            // that, every third "over" shows an ad.
                            if (++adCounter >= AppConfig.adClickLimit) {
                                new Random().nextInt();
                                Log.e(logTag, "no sandbox mode");
                                showInteractionAd();
                                adCounter = 0;
                            }
                        }
                        return true;
                    } else if (message.contains("reward") || message.contains("video")) {
                        if (!AppConfig.noSandboxMode) {
                            // Asks for a reward video; if none is ready, showRewardVideo falls
                            // back to an interstitial.
                            showRewardVideo();
                        }
                        return true;
                    } else if (message.contains("rank")) {
                        return true;
                    } else if (message.contains("more")) {
                        onGiftPressed(false);
                        return true;
                    } else if (message.contains("appid:")) {
                    	String appId= message.replace("appid:", "");
                        if(!TextUtils.isEmpty(appId)){
                        }
                        return true;
                    } else if (message.contains("share")) {
                        shareApp();
                        return true;
                    }
                    // Any non-empty message that matches no keyword is still reported as handled,
                    // so the WebView shows no dialog for it.
                    return true;
                }
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            // Shows a short "Loading..." toast only when progress is reported as exactly 0.
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 0) {
                    Toast toast = Toast.makeText(appContext, "Loading...", Toast.LENGTH_SHORT);
                    toast.show();
                }
                super.onProgressChanged(view, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // With the local server, the load is posted one second later on the main looper. The page
        // is served from /g.html on the configured port.
        if (AppConfig.useLocalServer) {
            // 延迟一秒，等本地服务准备好并运行后再开始加载本地页面
            Handler h = new Handler(getMainLooper());
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("http://127.0.0.1:" + AppConfig.serverPort + "/g.html");
                }
            }, 1000);
        } else {
            // Without the server, the same page is read straight from the packaged assets.
            webView.loadUrl("file:///android_asset/data/g.html");
        }

        // When interstitials are enabled, the overlay is shown at once and hidden after 6 seconds.
        // At that point the interstitial is shown if it is ready, and otherwise a new one is
        // loaded.
        if (AppConfig.interstitialEnabled) {
            loadingOverlay.show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingOverlay.hide();
                    // If noSandboxMode skipped the ad loading, interstitialAd is still null here.
                    // The resulting Throwable is caught and printed, and the overlay has already
                    // been hidden.
                    try {
                        if (interstitialAd.isAdReady()) {
                            interstitialAd.show(WebviewActivity.this);
                        } else {
                            loadInterstitialAd();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, 6000);
        }
    }

    /**
     * In portrait mode this creates a fresh banner for the bottom container, loads it and
     * schedules the next refresh. In landscape-locked mode it only hides the container and
     * schedules nothing.
     */
    public void loadBannerAd() {
        if (!AppConfig.landscapeLock) {
            bannerView = new ATBannerView(this);
            bannerView.setPlacementId(AppConfig.bannerPlacementId);
            int width = getResources().getDisplayMetrics().widthPixels;
            // Uses the full screen width with a height of width / 6.4. For example, 1080 px wide
            // gives (int) 168.75 = 168 px high.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    width, (int) (width / 6.4f));
            bannerView.setLayoutParams(params);
            FrameLayout adContainer = findViewById(R.id.adView_bottom);
            adContainer.addView(bannerView);
            bannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerAutoRefreshFail(AdError adError) {
                    Log.e(logTag, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                }

                @Override
                public void onBannerClicked(ATAdInfo atAdInfo) {
                    Log.e(logTag, "onBannerClicked");
                }

                @Override
                public void onBannerClose(ATAdInfo atAdInfo) {
                    // Removes the closed banner from its parent. The refresh cycle still runs and
                    // later creates a new one.
                    if (bannerView != null && bannerView.getParent() != null) {
                        ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                    }
                }

                @Override
                public void onBannerFailed(AdError adError) {
                    Log.e(logTag, "onBannerFailed:" + adError.getFullErrorInfo());
                }

                @Override
                public void onBannerLoaded() {
                    Log.e(logTag, "onBannerLoaded");
                }

                @Override
                public void onBannerShow(ATAdInfo atAdInfo) {
                    Log.e(logTag, "onBannerShow");
                }
            });
            bannerView.loadAd();
            // Each call schedules one refresh 45 s later, and that refresh calls loadBannerAd
            // again, so the cycle keeps going while landscapeLock is false, until onDestroy.
            scheduleBannerRefresh();
        } else {
            FrameLayout adContainer = findViewById(R.id.adView_bottom);
            adContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Each call creates a new interstitial object, replaces the field and starts loading it.
     * Showing code must therefore check isAdReady on whatever object the field holds at that
     * moment.
     */
    public void loadInterstitialAd() {
        Log.e(logTag, "loadInteractionAd");
        interstitialAd = new ATInterstitial(this, AppConfig.interstitialPlacementId);
        interstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Log.e(logTag, "onInterstitialAdClicked");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Log.e(logTag, "onInterstitialAdShow");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // Reloading on close keeps a fresh interstitial ready for the next request.
                loadInterstitialAd();
                Log.e(logTag, "onInterstitialAdClose");
            }

            @Override
            public void onInterstitialAdLoaded() {
                Log.e(logTag, "onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e(logTag, "onInterstitialAdLoadFail:" + adError.printStackTrace());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                Log.e(logTag, "onInterstitialAdVideoStart");
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                Log.e(logTag, "onInterstitialAdVideoEnd");
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.e(logTag, "onInterstitialAdVideoError");
            }

        });
        interstitialAd.load();
    }

    /**
     * Like the interstitial, each call replaces the reward ad with a new one and starts loading
     * it.
     */
    public void loadRewardVideoAd() {
        rewardVideoAd = new ATRewardVideoAd(this, AppConfig.rewardPlacementId);
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onReward(ATAdInfo entity) {
                Log.e(logTag, "onReward");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e(logTag, "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.e(logTag, "onRewardedVideoAdPlayStart");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.e(logTag, "onRewardedVideoAdPlayEnd");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError,
                    ATAdInfo entity) {
                Log.e(logTag, "onRewardedVideoAdPlayFailed errorCode:" + adError.printStackTrace());
            }

            // Calls the onRewardVideoClosed hook first and then loads the next reward video.
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.e(logTag, "onRewardedVideoAdClosed");
                onRewardVideoClosed();
                loadRewardVideoAd();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.e(logTag, "onRewardedVideoAdPlayClicked");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorInfo) {
                Log.e(logTag, "onRewardedVideoAdFailed : " + errorInfo.printStackTrace());
            }
        });
        rewardVideoAd.load();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Asset extraction and the two startup calls run before super.onCreate and before any view
        // exists.
        UnzipAssets.releaseData(this, "data.zip");

        delaytoload.startup(true);

        p_2.r(this);

        super.onCreate(savedInstanceState);
        appContext = this;

        // The null check keeps an existing handler if one is already set. It must exist before
        // initGiftButton, because initWebView may post to it.
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        loadingOverlay = new LoadingOverlay(this);
        loadingOverlay.setImage(R.drawable.ad_loading);
        loadingOverlay.setMessage("Showing Ad...");
        loadingOverlay.setTouchable(false);
        loadingOverlay.setCancelable(false);

        if (AppConfig.useLocalServer) {
            startLocalServer();
        }
        // Starts the counter one below the limit, so the first game over can show an interstitial
        // right away.
        adCounter = AppConfig.adClickLimit - 1;
        setContentView(R.layout.activity_webview);
        initGiftButton();

        if (AppConfig.landscapeLock) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // In no-sandbox mode, no ads are loaded and afterSetup is not called. The alert handler
        // also skips its ad branches in that mode.
        if (!AppConfig.noSandboxMode) {
            loadAllAds();
            afterSetup();
        }
        // AppInit is given the activity, which is stored as appContext above.
        AppInit.init(this.appContext);

        if (AppConfig.splashEnabled) {
        } else {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner refresh cycle and the other delayed work of this activity.
        handler.removeCallbacksAndMessages(null);
        // Stops the embedded server and clears the field, so the shutdown runs at most once.
        if (server != null) {
            server.shutdown();
            server = null;
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟 pause统计
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 友盟 resume统计
        MobclickAgent.onResume(this);
    }

    /**
     * A hook called each time a reward video closes, before the next one is loaded; here it only
     * logs.
     */
    public void onRewardVideoClosed() {

        Log.e(logTag, "onATRewardVideoClose");

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    //刷新横幅
    public void scheduleBannerRefresh() {
        // Without a handler, no refresh is scheduled and the banner cycle stops.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Destroys the old banner and empties the container before loadBannerAd
                        // adds a new one, so only one banner is ever attached.
                        if (bannerView != null) {
                            bannerView.destroy();
                            bannerView = null;
                        }
                        FrameLayout adContainer = findViewById(R.id.adView_bottom);
                        adContainer.removeAllViews();
                        loadBannerAd();
                    } catch (Exception e) {
                        Toast.makeText(appContext, "refresh banner failed", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        // The failed refresh scheduled no next one, so the cycle goes on from here.
                        scheduleBannerRefresh();
                    }
                }
            }, 45000);
        }
    }

    /**
     * Allows content-provider access and file-URL access from file pages, and leaves universal
     * access from file URLs off. Any Throwable from these setters is printed and ignored.
     */
    public final void enableExtraWebSettings(WebSettings webSettings) {
        try {
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty here; it is reached from the gift button and from the "more" alert, and a subclass can
     * override it.
     */
    public void onGiftPressed(boolean asDialog) {
    }

    /**
     * Empty here; onCreate calls it once after loadAllAds when noSandboxMode is off.
     */
    public void afterSetup() {
    }

    @Override
    public void onClick(View v) {
        // Only the gift button id leads to an action; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.image_gift_button:
                onGiftPressed(false);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the system chooser with the app name as subject and the share text as body. Any
     * exception, for example from a missing resource, is printed and ignored.
     */
    public void shareApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String shareWords = getString(R.string.share_text);
            // Appends the package name directly after the share text, with no separator.
            shareWords = String.format("%s%s", shareWords, appContext.getPackageName());
            intent.putExtra(Intent.EXTRA_TEXT, shareWords);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, "Share to"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //展示插屏广告
    public void showInteractionAd() {
        // Waits one second on the shared handler before acting, so the alert that triggered the
        // call has already returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // If no interstitial is ready, a new one is loaded and MainActivity is opened in
                // its place.
                if (interstitialAd.isAdReady()) {
                    Log.e(logTag, "showInteractionAd isAdReady");
                    interstitialAd.show(WebviewActivity.this);
                } else {
                    Log.e(logTag, "showInteractionAd is no AdReady");
                    loadInterstitialAd();
                    openMainActivity();
                }
            }
        }, 1000);

    }

    //展示激励广告
    public boolean showRewardVideo() {
        // Returns true only when a ready reward video is shown. Otherwise it falls back to an
        // interstitial, reloads the reward ad and returns false.
        if (rewardVideoAd.isAdReady()) {
            rewardVideoAd.show(this);
            return true;
        } else {
            showInteractionAd();
            rewardVideoAd.load();
            return false;
        }
    }

    public void openMainActivity() {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            // The extra under splashExtraKey is set to false when MainActivity is opened from
            // here.
            intent.putExtra(AppConfig.splashExtraKey, false);
            startActivity(intent);
        } catch (Exception e) {
            Log.e(logTag, "showSplashNativeAd error:" + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press builds a new exit dialog. The dialog is dismissed on both choices, and
        // choosing exit ends the whole process through System.exit(0).
        final Dialog dialog = new ExitDialog(this, R.style.new_dialog, new ExitDialog.ExitListener() {
            @Override
            public void onChoice(Dialog dialog, boolean exit) {
                dialog.dismiss();
                if (exit) {
                    System.exit(0);
                }
            }
        });
        dialog.show();
        //此方法一定要放到dialog.show之后，位置不要搞错  用于调节宽高
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Sets the dialog width to the full display width, cut to three quarters in landscape. For
        // example, 2340 px becomes 2340 * 3 / 4 = 1755 px.
        layoutParams.width = display.getWidth();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            layoutParams.width = layoutParams.width * 3 / 4;
        }
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds positive
     * values to the nearest pixel. For example, 40 dp at density 2.75 gives (int) 110.5 = 110.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
