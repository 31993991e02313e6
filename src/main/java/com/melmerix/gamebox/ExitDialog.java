/*
 * Shows an exit confirmation dialog with a native ad from the ATNative SDK under the yes/no
 * choice. onCreate sets the layout, wires the buttons and requests an ad. When the SDK reports a
 * load, the container is made visible and showNativeAd takes the cached ad, fills the self-render
 * view through fillNativeAdView (or lets the SDK render a template ad) and registers the clickable
 * views. The yes button and close icon stay hidden for four seconds, and each choice goes to the
 * ExitListener. Clicking the ad dismisses the dialog, and onStop then destroys the ad held in
 * nativeAd.
 */
package com.melmerix.gamebox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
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
import com.kaiyou.kflowerzombie1a.R;
import config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退出对话框
 */
public class ExitDialog extends Dialog implements View.OnClickListener {

    public String tag = "CpsExitAdDialog";
    /**
     * Created on the first loadNativeAd call and reused by later requests; showNativeAd returns
     * early while it is still null.
     */
    public ATNative nativeLoader = null;
    /**
     * The ad currently rendered. showNativeAd destroys it before storing a newer one, and onStop
     * destroys whatever is left.
     */
    public NativeAd nativeAd = null;

    // 回调事件定义
    public interface ExitListener {
        /**
         * isYes is true only for the yes button; the no button and close icon both report false.
         * The dialog does not dismiss itself on these clicks, so the listener must close it.
         */
        void onChoice(Dialog dlg, boolean isYes);
    }

    /**
     * These view fields stay null until onCreate runs initViews and loadNativeAd.
     */
    public ATNativeView nativeContainer;
    public View selfRenderView;
    public Activity activity;
    public ExitListener listener;
    public TextView yesButton;
    public TextView noButton;
    public ImageView closeImage;

    public ExitDialog(@NonNull Activity context, int themeResId, ExitListener listener) {
        super(context, themeResId);
        this.activity = context;
        this.listener = listener;
    }

    // 更新广告界面
    public static void fillNativeAdView(
            Context context,
            ATNativeMaterial nativeMaterial,
            View selfRenderView,
            ATNativePrepareInfo nativePrepareInfo
    ) {

        // 设置显示可见
        selfRenderView.setVisibility(View.VISIBLE);
        dpToPx(context, 5);

        TextView titleView = selfRenderView.findViewById(R.id.native_ad_title);
        TextView textView = selfRenderView.findViewById(R.id.native_ad_desc);
        TextView ctaView = selfRenderView.findViewById(R.id.native_ad_install_btn);
        FrameLayout iconLayout = selfRenderView.findViewById(R.id.native_ad_image);
        FrameLayout mediaView = selfRenderView.findViewById(R.id.native_ad_content_image_area);
        ATNativeImageView logoView = selfRenderView.findViewById(R.id.native_ad_logo);

        FrameLayout shakeLayout = selfRenderView.findViewById(R.id.native_ad_shake_view_container);
        FrameLayout slideLayout = selfRenderView.findViewById(R.id.native_ad_slide_view_container);

        FrameLayout logoLayout = selfRenderView.findViewById(R.id.native_ad_logo_container);

        // A null argument is replaced by a local instance, so the registration calls below always
        // have a target.
        if (nativePrepareInfo == null) {
            nativePrepareInfo = new ATNativePrepareInfo();
        }

        // Collects every asset view that is actually shown; it is handed to the prepare info at
        // the end, so the ad responds to clicks on those views only.
        List<View> clickViewList = new ArrayList<View>();

        // Text assets follow one pattern: if present, fill the view, register it, add it to the
        // click list and show it; otherwise remove it from the layout with GONE.
        String title = nativeMaterial.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            nativePrepareInfo.setTitleView(titleView);
            clickViewList.add(titleView);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        String text = nativeMaterial.getDescriptionText();
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            nativePrepareInfo.setDescView(textView);
            clickViewList.add(textView);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        View adIconView = nativeMaterial.getAdIconView();
        String iconUrl = nativeMaterial.getIconImageUrl();
        // Cleared first so a second fill of the same view does not stack a new icon next to the
        // old one.
        iconLayout.removeAllViews();
        ATNativeImageView iconImageView = new ATNativeImageView(context);

        // The network's own icon view is preferred over loading the icon URL. With neither, the
        // slot turns INVISIBLE rather than GONE, so it still takes its space in the layout.
        if (adIconView != null) {
            iconLayout.addView(adIconView);

            nativePrepareInfo.setIconView(adIconView);
            clickViewList.add(adIconView);
            iconLayout.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(iconUrl)) {
            iconLayout.addView(iconImageView);
            iconImageView.setImage(iconUrl);
            nativePrepareInfo.setIconView(iconImageView);
            clickViewList.add(iconImageView);
            iconLayout.setVisibility(View.VISIBLE);
        } else {
            iconLayout.setVisibility(View.INVISIBLE);
        }
        String callToActionText = nativeMaterial.getCallToActionText();
        if (!TextUtils.isEmpty(callToActionText)) {
            ctaView.setText(callToActionText);
            nativePrepareInfo.setCtaView(ctaView);
            clickViewList.add(ctaView);
            ctaView.setVisibility(View.VISIBLE);
        } else {
            ctaView.setVisibility(View.GONE);
        }

        // Non-null when the network supplies its own media view, such as a video, which then wins
        // over any image URLs below.
        View mainImage = nativeMaterial.getAdMediaView(mediaView);

        List<String> imageUrls = nativeMaterial.getImageUrlList();
        int mainImageHeight = nativeMaterial.getMainImageHeight();
        int mainImageWidth = nativeMaterial.getMainImageWidth();

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Keeps a 10 dp margin off the screen width. With a 1080 px screen at density 3.0, 1080 -
        // 30 = 1050 px.
        screenWidth -= dpToPx(context, 10);

        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // A wide image keeps its aspect ratio. With 1050 px and a 1280x720 image, the height is
        // 1050 * 720 / 1280 = 590 px after integer division.
        if (mainImageWidth > 0 && mainImageHeight > 0) {
            if (mainImageWidth > mainImageHeight) {
                fp.width = screenWidth;
                fp.height = screenWidth * mainImageHeight / mainImageWidth;
            } else {
                fp.width = FrameLayout.LayoutParams.MATCH_PARENT;
                // Tall or unsized images use a fixed 600:1024 ratio instead: 1050 * 600 / 1024 =
                // 615 px.
                fp.height = screenWidth * 600 / 1024;
            }
        } else {
            fp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            fp.height = screenWidth * 600 / 1024;
        }

        mediaView.removeAllViews();
        // 有视频或者组图, 优先展示视频或者组图
        if (mainImage != null) {
            // A View can have only one parent, and addView throws if the media view is still
            // attached elsewhere, so it is detached first.
            if (mainImage.getParent() != null) {
                ((ViewGroup) mainImage.getParent()).removeView(mainImage);
            }
            fp.gravity = Gravity.CENTER;
            mainImage.setLayoutParams(fp);

            mediaView.addView(mainImage, fp);
            mediaView.setVisibility(View.VISIBLE);

        } else if (imageUrls != null && imageUrls.size() > 1) {
            // Two or more image URLs are shown as one row; a single URL falls through to the main
            // image branch.
            addImageRow(context, imageUrls, mediaView, fp, clickViewList);
            mediaView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(nativeMaterial.getMainImageUrl())) {
            ATNativeImageView mainImageView = new ATNativeImageView(context);
            mainImageView.setImage(nativeMaterial.getMainImageUrl());
            mainImageView.setLayoutParams(fp);
            mediaView.addView(mainImageView, fp);
            // Only this branch registers a main image view; the row images are added to the click
            // list alone.
            nativePrepareInfo.setMainImageView(mainImageView);
            clickViewList.add(mainImageView);

            mediaView.setVisibility(View.VISIBLE);
        } else {
            mediaView.removeAllViews();
            mediaView.setVisibility(View.GONE);
        }

        // The network's logo view goes into logoLayout. Otherwise that layout is hidden and
        // logoView shows the ad-choice URL, then the bitmap, or nothing.
        View networkLogoView = nativeMaterial.getAdLogoView();
        if (networkLogoView != null) {
            logoLayout.setVisibility(View.VISIBLE);
            logoLayout.removeAllViews();
            logoLayout.addView(networkLogoView);
        } else {

            logoLayout.setVisibility(View.GONE);

            String logoUrl = nativeMaterial.getAdChoiceIconUrl();
            Bitmap logoBitmap = nativeMaterial.getAdLogo();
            if (!TextUtils.isEmpty(logoUrl)) {
                logoView.setImage(logoUrl);
                logoView.setVisibility(View.VISIBLE);
                nativePrepareInfo.setAdLogoView(logoView);
            } else if (logoBitmap != null) {
                logoView.setImageBitmap(logoBitmap);
                logoView.setVisibility(View.VISIBLE);
                nativePrepareInfo.setAdLogoView(logoView);
            } else {
                logoView.setImageBitmap(null);
                logoView.setVisibility(View.GONE);
            }
        }
        // Places the choice view in the bottom-right corner at 40x10 dp, e.g. 120x30 px at density
        // 3.0.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPx(context, 40), dpToPx(context, 10));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        nativePrepareInfo.setChoiceViewLayoutParams(layoutParams);

        nativeMaterial.getAdFrom();

        // Set last so the list includes every view added above, row images included.
        nativePrepareInfo.setClickViewList(clickViewList);
    }

    /**
     * Puts the images side by side into the media area, each one clickable. The launch screen's
     * native ad uses it too.
     */
    public static void addImageRow(Context context, List<String> imageUrls, ViewGroup mediaView,
            FrameLayout.LayoutParams fp, List<View> clickViewList) {
        LinearLayout imageRow = new LinearLayout(context);
        for (String imageUrl : imageUrls) {
            ATNativeImageView rowImageView = new ATNativeImageView(context);
            rowImageView.setImage(imageUrl);
            // Width 0 with weight 1 splits the row evenly, so three URLs each get a third of the
            // width, all at the computed media height.
            imageRow.addView(rowImageView, new LinearLayout.LayoutParams(0, fp.height, 1));
            clickViewList.add(rowImageView);
        }
        mediaView.addView(imageRow, fp);
    }

    public static int dpToPx(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel before truncation: 5 dp at density 3.0 gives
        // 15.5, which becomes 15 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 初始化界面
     */
    public final void initViews() {
        closeImage = findViewById(R.id.reward_close_img);
        // Hidden together with the yes button so the user sees the ad before either can be
        // pressed.
        closeImage.setVisibility(View.INVISIBLE);

        yesButton = findViewById(R.id.btn_yes);
        noButton = findViewById(R.id.btn_no);

        closeImage.setOnClickListener(this);

        yesButton.setVisibility(View.INVISIBLE);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        // 倒计时后显示关闭按钮
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                // Runs 4000 ms after initViews, on the thread that created the Handler, here the
                // one running onCreate. The no button stays visible and usable throughout.
                yesButton.setVisibility(View.VISIBLE);
                closeImage.setVisibility(View.VISIBLE);
            }
        }, 4000);
    }


    public final void loadNativeAd() {
        try {
            // Both views come from the layout set in onCreate, so this must run after
            // setContentView.
            nativeContainer = findViewById(R.id.native_exit_container);
            selfRenderView = nativeContainer.findViewById(R.id.native_self_view);

            // 初始化对象
            if (nativeLoader == null) {
                // On load, the container is shown and the ad rendered at once. On failure the
                // error is only logged, and the container stays as the layout defines it.
                nativeLoader = new ATNative(activity, AppConfig.nativePlacementId, new ATNativeNetworkListener() {
                    @Override
                    public void onNativeAdLoaded() {
                        Log.i(tag, "onNativeAdLoaded");
                        nativeContainer.setVisibility(View.VISIBLE);
                        showNativeAd();
                    }

                    @Override
                    public void onNativeAdLoadFail(AdError adError) {
                        Log.i(tag, "onNativeAdLoadFail:" + adError.getFullErrorInfo());
                    }
                });
            }

            int width;
            int height;
            // 容器有宽高时使用容器宽高，否则使用屏幕宽度
            if (nativeContainer.getWidth() != 0) {
                width = nativeContainer.getWidth();
            } else {
                width = activity.getResources().getDisplayMetrics().widthPixels;
            }

            if (nativeContainer.getHeight() != 0) {
                height = nativeContainer.getHeight();
            } else {
                // The fallback height is three quarters of the width, e.g. 1080 px wide gives 810
                // px.
                height = width * 3 / 4;
            }

            // 传入广告容器尺寸
            Map<String, Object> map = new HashMap<>();
            // The sizes go to the loader as local extras before makeAdRequest, so the request
            // carries them.
            map.put("key_width", width);
            map.put("key_height", height);
            map.put("tt_image_height", 0);
            map.put("gdtad_height", -2);
            nativeLoader.setLocalExtra(map);

            nativeLoader.makeAdRequest();
        } catch (Exception exception) {
            // Any exception, such as a missing view id, is printed and leaves the dialog without
            // an ad.
            exception.printStackTrace();
        }
    }

    public void showNativeAd() {
        try {
            // Called before the readiness checks, so it runs on every call even when no ad is
            // shown.
            ATNative.entryAdScenario(AppConfig.nativePlacementId, "exit");

            // 检查一遍有无缓存广告
            if (nativeLoader == null) {
                return;
            }
            // Only a cached, ready ad goes on to rendering; otherwise nothing changes.
            ATAdStatusInfo status = nativeLoader.checkAdStatus();
            if (!status.isReady()) {
                return;
            }

            // 展示
            if (nativeContainer == null) {
                nativeContainer = findViewById(R.id.splash_native_container);
            }
            NativeAd newNativeAd = nativeLoader.getNativeAd();
            if (newNativeAd != null) {
                // 清理老的广告
                if (nativeAd != null) {
                    // The previous ad is destroyed before its reference is overwritten, so only
                    // one ad is held at a time.
                    nativeAd.destory();
                }

                nativeAd = newNativeAd;

                nativeAd.setNativeEventListener(new ATNativeEventListener(){
                    @Override
                    public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                        Log.i(tag, "native ad onAdImpressed:\n" + entity.toString());
                    }

                    @Override
                    public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                        Log.i(tag, "native ad onAdClicked:\n" + entity.toString());
                        // Dismissing leads to onStop, which destroys the ad that was just clicked.
                        dismiss();
                    }

                    @Override
                    public void onAdVideoStart(ATNativeAdView view) {
                        Log.i(tag, "native ad onAdVideoStart");
                    }

                    @Override
                    public void onAdVideoEnd(ATNativeAdView view) {
                        Log.i(tag, "native ad onAdVideoEnd");
                    }

                    @Override
                    public void onAdVideoProgress(ATNativeAdView view, int progress) {
                        Log.i(tag, "native ad onAdVideoProgress:" + progress);
                    }
                });

                ATNativePrepareInfo nativePrepareInfo = null;
                // 自渲染
                if (!nativeAd.isNativeExpress()) {

                    nativePrepareInfo = new ATNativePrepareInfo();
                    fillNativeAdView(activity, nativeAd.getAdMaterial(), selfRenderView, nativePrepareInfo);

                    // Cleared so that only selfRenderView's own background shows around the ad.
                    nativeContainer.setBackgroundColor(Color.TRANSPARENT);
                    nativeAd.renderAdContainer(nativeContainer, selfRenderView);

                } else {
                    // 模版渲染展示
                    nativeAd.renderAdContainer(nativeContainer, null);
                }

                // For template ads nativePrepareInfo stays null, so no click views are registered
                // here.
                nativeAd.prepare(nativeContainer, nativePrepareInfo);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Maps each clickable view to a choice: yes gives true; no and the close icon give false.
        switch (view.getId()) {
            case R.id.btn_yes:
                if (listener != null) {
                    listener.onChoice(this, true);
                }
                break;
            case R.id.btn_no:
            case R.id.reward_close_img:
                if (listener != null) {
                    listener.onChoice(this, false);
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews and loadNativeAd, which look up views in this layout.
        setContentView(R.layout.dialog_exitad);

        // 初始化界面并加载广告
        initViews();
        // Runs after initViews, so the buttons are wired even if loading the ad fails.
        loadNativeAd();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A dismissed dialog is not shown again, so its native ad is released here.
        if (nativeAd != null) {
            nativeAd.destory();
        }
    }
}
