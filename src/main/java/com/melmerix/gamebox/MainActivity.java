/*
 * Launch screen that first waits for privacy consent, then initialises the ad and analytics SDKs
 * and runs a splash ad, a native ad and a timeout side by side before handing off to
 * WebviewActivity. startSplashFlow starts both ad loads and queues a timeout message on the shared
 * MainHandler. Each load retries itself through that handler, carrying a count of attempts left. A
 * shown splash sets adShown, which turns the timeout into a no-op, so navigation waits for the
 * splash dismiss callback instead. onDestroy releases the native ad and clears and nulls the
 * handler, and the later callbacks check the handler for null before queuing work.
 */
package com.melmerix.gamebox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.nativead.api.NativeAd;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.kaiyou.kflowerzombie1a.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import config.AppConfig;
import config.AppInit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends Activity {

    public static String logTag = "CpsMainActivity";
    /**
     * Set only by the splash onAdShow callback; once it is true the timeout message no longer
     * navigates, and the web screen is opened from onAdDismiss instead.
     */
    public boolean adShown = false;
    /**
     * Host view the splash ad is shown into; it is looked up in startSplashFlow, so it is null
     * before the flow starts.
     */
    public RelativeLayout splashContainer;
    public boolean showSplashAd = true; // 是否展示开屏广告，由启动Intent传入
    public ATSplashAd splashAd;
    /**
     * Raised to 10000 by startSplashFlow when the launch intent turns the splash off; it is read
     * once, when the timeout message is queued.
     */
    public int splashTimeout = 9000;  // 超时后跳转网页（毫秒）
    public int failCount = 0;

    public Context appContext;


    /**
     * Created lazily on the first loadNativeAd call and reused by every retry, so the same
     * listener and the shared retry counter serve all attempts.
     */
    public ATNative nativeLoader = null;
    // Retries left for the latest native load; the loader's listener is built once, so it reads
    // this instead of the first call's argument.
    public int nativeRetry = 0;

    /**
     * Ad currently bound to the container; showNativeAd destroys the previous one before replacing
     * this reference, and onDestroy destroys the last one.
     */
    public NativeAd currentNativeAd = null;
    /**
     * Self-render layout inside nativeContainer that bindNativeAdView fills for non-express ads.
     */
    public View nativeSelfView;
    public ATNativeView nativeContainer;

    /**
     * Shared by the timeout message and by every delayed retry or navigation; onDestroy clears its
     * queue and then sets it to null, which the ad callbacks check before posting.
     */
    public Handler handler = new MainHandler(this);

    /**
     * Holds the activity through a WeakReference so a message still queued after the activity is
     * gone does not keep it reachable; each message first checks the referent and is dropped if it
     * has been collected.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<MainActivity> activityRef;

        public MainHandler(MainActivity act) {
            activityRef = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (activityRef == null || activityRef.get() == null) return;
            MainActivity act = activityRef.get();
            // what 2 is the timeout queued by startSplashFlow; what 1 opens the web screen
            // unconditionally.
            switch (message.what) {
                case 1: // 直接跳转网页
                    Log.d(logTag, "HANDLER_GO_WEBVIEW");
                    goWebActivity(act);
                    break;
                case 2: // 广告超时未展示
                    Log.d(logTag, "HANDLER_AD_NO_FILL");
                    // If the splash was shown, onAdDismiss owns navigation and the timeout does
                    // nothing; otherwise no splash reached the screen within splashTimeout, and
                    // the web screen opens now.
                    if (!act.adShown) {
                        goWebActivity(act);
                    }
                    break;
            }
        }
    }

    /**
     * Starts WebviewActivity and then finishes this one, so the launch screen is not left on the
     * back stack; goWebview does the same with the two steps in the other order.
     */
    private static void goWebActivity(MainActivity act) {
        Intent intent = new Intent(act, WebviewActivity.class);
        act.startActivity(intent);
        act.finish();
    }

    public final void goWebview() {
        finish();
        Intent intent = new Intent(this, WebviewActivity.class);
        startActivity(intent);
    }

    /**
     * Initialises the ad SDK and then the analytics SDK, each inside its own try so that a failure
     * in one does not skip the other; its only caller is startSplashFlow, which runs only after
     * consent.
     */
    public final void initSdks() {
        try {
            // 记录首次启动时间（秒）
            if (AppInit.getFirstLaunchTime(this) == 0) {
                AppInit.setFirstLaunchTime(this, System.currentTimeMillis() / 1000);
            }
            try {
                // Uses the application context with the configured app id and key, and starts the
                // SDK before startSplashFlow creates any ad object.
                ATSDK.init(getApplicationContext(), AppConfig.TOPON_APPID, AppConfig.TOPON_APPKEY);
                ATSDK.start();
                ATSDK.setNetworkLogDebug(false);
                ATSDK.integrationChecking(this);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            // Umeng
            try {
                // preInit, the OAID request and the full init run in this order; the OAID is only
                // written to the log.
                UMConfigure.preInit(this, AppConfig.UMENG_APPKEY, AppConfig.UMENG_CHANNEL);
                UMConfigure.getOaid(this, new OnGetOaidListener() {
                    @Override
                    public void onGetOaid(String s) {
                        Log.i("mob", "oaid" + s);
                    }
                });
                UMConfigure.init(this, AppConfig.UMENG_APPKEY, AppConfig.UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Entry point after consent: SDKs are initialised before any ad object exists, then the intent
     * decides the splash mode, both ads are requested together and the timeout is queued last.
     */
    public final void startSplashFlow() {
        //初始化各种SDK
        initSdks();

        // 失败次数设为0
        failCount = 0;
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // A missing extra defaults to true, so a plain launch shows the splash ad.
                showSplashAd = intent.getBooleanExtra(AppConfig.INFO_SHOW_OPEN_AD, true);
            }

            // When the intent turns the splash off, the timeout becomes 10000 ms instead of the
            // default 9000; the splash is still requested below, with two attempts.
            if (!showSplashAd) {
                splashTimeout = 10000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        splashContainer = findViewById(R.id.splash_container);

        // Each argument is the total number of attempts: 2 gives one request plus one retry, as
        // traced in the failure callbacks.
        loadNativeAd(showSplashAd ? AppConfig.FAIL_RETRY_COUNT : 2); // 不展示开屏时原生广告请求机会只有2次
        loadSplashAd(showSplashAd ? AppConfig.FAIL_RETRY_COUNT : 2);
        // Queued after both loads have started, so the timeout counts from this point; MainHandler
        // case 2 handles it.
        handler.sendEmptyMessageDelayed(2, splashTimeout);

        Log.i(logTag, "show first ad time out");

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 3, 5 dp gives 15.5,
     * which becomes 15; at density 2.75, 10 dp gives 28.0, which becomes 28.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Fills the self-render layout from the ad material. Each field that has content is shown,
     * registered on nativePrepareInfo and added to the click list, and each empty field is hidden.
     * The click list is handed over at the end, so it holds only the views that were filled.
     */
    public static void bindNativeAdView(Context context, ATNativeMaterial nativeMaterial, View nativeView, ATNativePrepareInfo nativePrepareInfo) {
        nativeView.setVisibility(View.VISIBLE);

        dpToPx(context, 5);

        TextView titleView = nativeView.findViewById(R.id.native_ad_title);
        TextView descView = nativeView.findViewById(R.id.native_ad_desc);
        TextView ctaView = nativeView.findViewById(R.id.native_ad_install_btn);

        FrameLayout iconImageViewGroup = nativeView.findViewById(R.id.native_ad_image);
        FrameLayout mainImageViewGroup = nativeView.findViewById(R.id.native_ad_content_image_area);
        ATNativeImageView adLogoView = nativeView.findViewById(R.id.native_ad_logo);
        FrameLayout shakeDislikeContainerView = nativeView.findViewById(R.id.native_ad_shake_view_container);
        FrameLayout douyinSlideView = nativeView.findViewById(R.id.native_ad_slide_view_container);
        FrameLayout logoContainer = nativeView.findViewById(R.id.native_ad_logo_container);

        // Lets callers pass null; the views below are then registered on a locally created info
        // object.
        if (nativePrepareInfo == null) {
            nativePrepareInfo = new ATNativePrepareInfo();
        }

        List<View> clickViewList = new ArrayList<>();

        String titleString = nativeMaterial.getTitle();
        if (!TextUtils.isEmpty(titleString)) {
            titleView.setText(titleString);
            nativePrepareInfo.setTitleView(titleView);
            clickViewList.add(titleView);
            titleView.setVisibility(View.VISIBLE);

        } else {
            titleView.setVisibility(View.GONE);
        }

        String descString = nativeMaterial.getDescriptionText();
        if (!TextUtils.isEmpty(descString)) {
            descView.setText(descString);
            nativePrepareInfo.setDescView(descView);
            clickViewList.add(descView);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }

        View adIconView = nativeMaterial.getAdIconView();
        String iconUrl = nativeMaterial.getIconImageUrl();
        // Cleared first because the same layout is rebound each time a new ad is shown; a view
        // supplied by the ad network takes precedence over loading the icon URL.
        iconImageViewGroup.removeAllViews();
        ATNativeImageView iconImageView = new ATNativeImageView(context);
        if (adIconView != null) {
            iconImageViewGroup.addView(adIconView);
            nativePrepareInfo.setIconView(adIconView);
            clickViewList.add(adIconView);
            iconImageViewGroup.setVisibility(View.VISIBLE);

        } else if (!TextUtils.isEmpty(iconUrl)) {
            iconImageViewGroup.addView(iconImageView);

            iconImageView.setImage(iconUrl);
            nativePrepareInfo.setIconView(iconImageView);
            clickViewList.add(iconImageView);
            iconImageViewGroup.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the views around it do not
            // shift.
            iconImageViewGroup.setVisibility(View.INVISIBLE);
        }

        String ctaString = nativeMaterial.getCallToActionText();
        if (!TextUtils.isEmpty(ctaString)) {
            ctaView.setText(ctaString);
            nativePrepareInfo.setCtaView(ctaView);
            clickViewList.add(ctaView);
            ctaView.setVisibility(View.VISIBLE);
        } else {
            ctaView.setVisibility(View.GONE);
        }

        View adMediaView = nativeMaterial.getAdMediaView(mainImageViewGroup);
        List<String> imageList = nativeMaterial.getImageUrlList();
        int videoHeight = nativeMaterial.getMainImageHeight();
        int videoWidth = nativeMaterial.getMainImageWidth();
        // The target width is the screen width less 10 dp of margin, e.g. 1080 px at density 3
        // gives 1050 px.
        int appScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        appScreenWidth = appScreenWidth - dpToPx(context, 10);

        FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Only landscape media of known size keeps its own ratio: 1280x720 at width 1050 gives a
        // height of 1050*720/1280 = 590. Square, portrait or unknown sizes fall back to a fixed
        // 600/1024 ratio, so 1050 gives 615.
        if (videoWidth > 0 && videoHeight > 0 && videoWidth > videoHeight) {
            int imageTargetWidth = appScreenWidth;
            int imageTargetHeight = imageTargetWidth * videoHeight / videoWidth;
            videoLayoutParams.width = imageTargetWidth;
            videoLayoutParams.height = imageTargetHeight;

        } else {
            videoLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            videoLayoutParams.height = appScreenWidth * 600 / 1024;
        }
        mainImageViewGroup.removeAllViews();
        if (adMediaView != null) {
            // A view can have only one parent, so media still attached elsewhere is detached
            // first; otherwise addView would throw.
            if (adMediaView.getParent() != null) {
                ((ViewGroup) adMediaView.getParent()).removeView(adMediaView);
            }
            videoLayoutParams.gravity = Gravity.CENTER;
            adMediaView.setLayoutParams(videoLayoutParams);
            mainImageViewGroup.addView(adMediaView, videoLayoutParams);

            mainImageViewGroup.setVisibility(View.VISIBLE);
        } else {
            // With more than one image URL the images share the area side by side, each one
            // clickable.
            if (imageList != null && imageList.size() > 1) {
                ExitDialog.addImageRow(context, imageList, mainImageViewGroup, videoLayoutParams, clickViewList);
                mainImageViewGroup.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(nativeMaterial.getMainImageUrl())) {
                    ATNativeImageView mainImageIView = new ATNativeImageView(context);
                    mainImageIView.setImage(nativeMaterial.getMainImageUrl());
                    mainImageIView.setLayoutParams(videoLayoutParams);
                    mainImageViewGroup.addView(mainImageIView, videoLayoutParams);
                    nativePrepareInfo.setMainImageView(mainImageIView);
                    clickViewList.add(mainImageIView);
                    mainImageViewGroup.setVisibility(View.VISIBLE);
                } else {
                    mainImageViewGroup.removeAllViews();
                    mainImageViewGroup.setVisibility(View.GONE);
                }
            }
        }

        // The logo comes from the first available source: a view supplied by the network, then the
        // ad-choice icon URL, then a bitmap; when there is none, the logo view is hidden.
        View networkLogoView = nativeMaterial.getAdLogoView();
        if (networkLogoView != null) {
            logoContainer.setVisibility(View.VISIBLE);
            logoContainer.removeAllViews();
            logoContainer.addView(networkLogoView);
        } else {
            logoContainer.setVisibility(View.GONE);
            String logoString = nativeMaterial.getAdChoiceIconUrl();
            Bitmap logoBitmap = nativeMaterial.getAdLogo();
            if (!TextUtils.isEmpty(logoString)) {
                adLogoView.setImage(logoString);
                adLogoView.setVisibility(View.VISIBLE);
                nativePrepareInfo.setAdLogoView(adLogoView);

            } else if (logoBitmap != null) {
                adLogoView.setImageBitmap(logoBitmap);
                adLogoView.setVisibility(View.VISIBLE);
                nativePrepareInfo.setAdLogoView(adLogoView);

            } else {
                adLogoView.setImageBitmap(null);
                adLogoView.setVisibility(View.GONE);
            }
        }
        // Places the choice view, 40 by 10 dp, at the bottom right of the ad.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPx(context, 40), dpToPx(context, 10));
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        nativePrepareInfo.setChoiceViewLayoutParams(layoutParams);
        nativeMaterial.getAdFrom();

        nativePrepareInfo.setClickViewList(clickViewList);

    }

    // 请求原生广告，失败后按剩余次数重试
    public final void loadNativeAd(int retry) {
        // The attempts left are stored before the request, so a failure callback for this request
        // reads the current count; the container views are looked up again on every call.
        try {
            nativeRetry = retry;
            //找到你需要加入视频流广告布局的父布局
            nativeContainer = findViewById(R.id.splash_native_container);
            nativeSelfView = nativeContainer.findViewById(R.id.native_self_view);

            //ATNative用于加载原生广告
            if (nativeLoader == null) {
                nativeLoader = new ATNative(this, AppConfig.TOPON_NATIVE_ID, new ATNativeNetworkListener() {
                    @Override
                    public void onNativeAdLoaded() {
                        //信息流广告加载成功后的回调
                        Log.i(logTag, "onNativeAdLoaded");
                        //加载成功后开始调用广告展示方法
                        showNativeAd();
                    }

                    @Override
                    public void onNativeAdLoadFail(AdError adError) {
                        //信息流广告加载失败后的错误信息回调
                        Log.i(logTag, "onNativeAdLoadFail:" + adError.getFullErrorInfo());

                        // Attempts left after this failure: with nativeRetry 2 the count is 1, so
                        // a retry is posted 2000 ms later with 1; that retry fails down to a count
                        // of 0 and stops, giving two requests in all.
                        final int count = nativeRetry - 1;
                        Log.e(logTag, "Native retry count : " + count);
                        if (count > 0) {
                            // A null handler means onDestroy has already run, so no retry is
                            // queued.
                            if (handler != null) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadNativeAd(count);
                                    }
                                }, 2000);
                            }
                        }
                    }
                });
            }

            // 模版广告期望的宽高
            int nativeWidth = nativeContainer.getWidth();
            // Width and height are 0 before the first layout pass, so the screen width and a 4:3
            // height are used instead: 1080 px wide gives 810 px high.
            if (nativeWidth == 0) {
                nativeWidth = getResources().getDisplayMetrics().widthPixels;
            }

            int nativeHeight = nativeContainer.getHeight();
            if (nativeHeight == 0) {
                nativeHeight = nativeWidth * 3 / 4;
            }
            int downloadImgHeight = 0;

            // Size hints are set on the loader before each request, so a retry sends the latest
            // measured size.
            Map<String, Object> localParams = new HashMap<>();
            localParams.put("key_width", nativeWidth);
            localParams.put("key_height", nativeHeight);
            localParams.put("tt_image_height", downloadImgHeight);
            localParams.put("gdtad_height", -2); // 自适应高度
            nativeLoader.setLocalExtra(localParams);
            //开始广告请求
            nativeLoader.makeAdRequest();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 请求开屏广告，失败后按剩余次数重试
    public final void loadSplashAd(int retry) {
        // A new splash object is created for each attempt, and its listener captures this call's
        // retry value, so the splash path needs no shared counter, unlike the native path.
        splashAd = new ATSplashAd(this, AppConfig.TOPON_SPLASH_ID, new ATSplashAdListener() { // 开屏ID
            @Override
            public void onAdShow(ATAdInfo entity) {
                Log.e(logTag, "Splash onAdShow");
                adShown = true;
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                Log.e(logTag, "Splash onAdClick");
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo extraInfo) {
                Log.e(logTag, "Splash onAdDismiss");
                // Waits 2500 ms after a shown splash, or 3500 ms when the splash mode was off,
                // before opening the web screen; if onDestroy has already nulled the handler, it
                // navigates at once.
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            goWebview();
                        }
                    }, showSplashAd ? 2500 : 3500);
                } else {
                    goWebview();
                }
            }

            @Override
            public void onAdLoaded(boolean isTimeout) {
                if (!isTimeout) {
                    Log.e(logTag, "Splash onAdLoaded true");
                } else {
                    Log.e(logTag, "Splash onAdLoaded false");
                }
                try {
                    // Shows the splash as soon as loading reports back, whether or not isTimeout
                    // is set.
                    splashAd.show(MainActivity.this, splashContainer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoadTimeout() {
            }

            @Override
            public void onNoAdError(AdError adError) {
                Log.e(logTag, "Splash onNoAdError : " + adError.printStackTrace());
                // retry is this call's argument: with 2, the first failure posts loadSplashAd(1)
                // after 2000 ms, and the second failure reaches 0 and stops.
                final int count = retry - 1;
                Log.e(logTag, "Splash retry count : " + count);
                if (count > 0) {
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadSplashAd(count);
                            }
                        }, 2000);
                    }
                }
            }
        });

        splashAd.loadAd();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        appContext = getApplicationContext();
        RelativeLayout privacy_txt_layout = findViewById(R.id.rl_txt_privacy);
        RelativeLayout logoLayout = findViewById(R.id.rl_logo);
        // Until acceptance is stored, the flow waits for a button tap, and startSplashFlow is the
        // only path to initSdks, so no SDK is touched before the user taps yes.
        boolean isAccept = AppInit.isPrivacyAccepted(appContext);
        if (!isAccept) {
            findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Declining ends the whole process, not just this activity.
                    System.exit(0);
                }
            });
            findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    privacy_txt_layout.setVisibility(View.GONE);
                    logoLayout.setVisibility(View.VISIBLE);
                    // Acceptance is saved after the flow starts; a later launch then takes the
                    // else branch and starts the flow directly, without the prompt.
                    startSplashFlow();
                    AppInit.setPrivacyAccepted(appContext, true);
                }
            });
        } else {
            privacy_txt_layout.setVisibility(View.GONE);
            logoLayout.setVisibility(View.VISIBLE);
            startSplashFlow();
        }

    }

    /**
     * 展示已加载好的原生广告
     */
    public void showNativeAd() {

        try {
            // The scenario is entered on every call, before the readiness check, so it is recorded
            // even when no ad is ready.
            ATNative.entryAdScenario(AppConfig.TOPON_NATIVE_ID, "main");
            // Reached from the load callback; it returns quietly if the loader has nothing ready.
            if (nativeLoader == null || !nativeLoader.checkAdStatus().isReady())
                return;

            if (nativeContainer == null) {
                nativeContainer = findViewById(R.id.splash_native_container);
            }

            NativeAd nativeAd = nativeLoader.getNativeAd();
            if (nativeAd != null) {

                // The previous ad is released before its reference is overwritten, since
                // afterwards nothing would point to it to destroy it.
                if (currentNativeAd != null) {
                    currentNativeAd.destory();
                }
                currentNativeAd = nativeAd;
                currentNativeAd.setNativeEventListener(new ATNativeEventListener() {
                    @Override
                    public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                        Log.i(logTag, "native ad onAdImpressed:\n" + entity.toString());
                    }

                    @Override
                    public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                        //回调点击事件
                        Log.i(logTag, "native ad onAdClicked:\n" + entity.toString());
                    }

                    @Override
                    public void onAdVideoStart(ATNativeAdView view) {
                        //视频播放开始回调
                        Log.i(logTag, "native ad onAdVideoStart");
                    }


                    @Override
                    public void onAdVideoEnd(ATNativeAdView view) {
                        //视频结束的回调
                        Log.i(logTag, "native ad onAdVideoEnd");
                    }

                    @Override
                    public void onAdVideoProgress(ATNativeAdView view, int progress) {
                        //progress为当前播放的进度
                        Log.i(logTag, "native ad onAdVideoProgress:" + progress);
                    }

                });
                ATNativePrepareInfo nativePrepareInfo = null;

                // Express ads render themselves into the container on a white background;
                // self-rendered ads are first bound into nativeSelfView and then rendered on a
                // transparent background.
                if (currentNativeAd.isNativeExpress()) {
                    nativeContainer.setBackgroundColor(Color.WHITE); // set white background
                    currentNativeAd.renderAdContainer(nativeContainer, null);
                } else {

                    nativePrepareInfo = new ATNativePrepareInfo();

                    bindNativeAdView(this, currentNativeAd.getAdMaterial(), nativeSelfView, nativePrepareInfo);//自渲染广告，自己按照布局实现渲染逻辑
                    nativeContainer.setBackgroundColor(Color.TRANSPARENT);
                    /**自渲染渲染广告逻辑请在renderAdContainer(...)方法前***/
                    currentNativeAd.renderAdContainer(nativeContainer, nativeSelfView);

                }
                // prepare runs last for both kinds; express ads pass a null info because nothing
                // was registered on one.
                currentNativeAd.prepare(nativeContainer, nativePrepareInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Releases the shown ad and clears the loader's listener before the handler is
            // emptied.
            if (currentNativeAd != null) {
                currentNativeAd.destory();
            }
            if (nativeLoader != null) {
                nativeLoader.setAdListener(null);
            }
            // Also drops the queued dismiss navigation and load retries.
            handler.removeCallbacksAndMessages(null);
            // Set to null after clearing, so the null checks in the ad callbacks stop any further
            // posting.
            handler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and ignored, so the user cannot leave the launch screen with it; other
        // keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded both to the current ad and to the analytics session
        // tracking.
        if (currentNativeAd != null) {
            currentNativeAd.onPause(); // 通知广告暂停
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentNativeAd != null) {
            currentNativeAd.onResume(); // 通知广告恢复
        }
        MobclickAgent.onResume(this);
    }

}
