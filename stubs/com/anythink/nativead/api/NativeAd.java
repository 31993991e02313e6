/*
 * Stand-in for the ad SDK (com.anythink.*), which can't be had here: a plain replacement that
 * serves placeholder ads on the device, with no network. Not the SDK's code.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandIn;

import java.util.List;

/**
 * A loaded native ad. Its material is a placeholder whose title names the placement.
 */
public class NativeAd {
    private final Context context;
    private final String placementId;
    private ATNativeEventListener listener;

    NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public ATNativeMaterial getAdMaterial() {
        return new ATNativeMaterial() {
            @Override
            public String getTitle() {
                return "Ad placeholder: " + placementId;
            }

            @Override
            public String getDescriptionText() {
                return "";
            }

            @Override
            public View getAdIconView() {
                return null;
            }

            @Override
            public String getIconImageUrl() {
                return "";
            }

            @Override
            public String getCallToActionText() {
                return "";
            }

            @Override
            public View getAdMediaView(ViewGroup parent) {
                return null;
            }

            @Override
            public List<String> getImageUrlList() {
                return null;
            }

            @Override
            public int getMainImageHeight() {
                return 0;
            }

            @Override
            public int getMainImageWidth() {
                return 0;
            }

            @Override
            public String getMainImageUrl() {
                return "";
            }

            @Override
            public View getAdLogoView() {
                return null;
            }

            @Override
            public String getAdChoiceIconUrl() {
                return "";
            }

            @Override
            public Bitmap getAdLogo() {
                return null;
            }

            @Override
            public String getAdFrom() {
                return "";
            }
        };
    }

    /**
     * Puts the self-rendered view, or for null a plain placeholder, into the container.
     */
    public void renderAdContainer(ATNativeView container, View selfRenderView) {
        View view = selfRenderView != null ? selfRenderView
                : StandIn.placeholder(context, "Native ad: " + placementId, "#6D4C41");
        if (view.getParent() != container) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.removeAllViews();
            container.addView(view);
        }
    }

    /**
     * Makes the click views report the ad clicked, and reports it impressed.
     */
    public void prepare(final ATNativeView container, ATNativePrepareInfo prepareInfo) {
        final ATAdInfo info = new ATAdInfo(placementId);
        if (prepareInfo != null) {
            for (View view : prepareInfo.getClickViewList()) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked(container, info);
                        }
                    }
                });
            }
        }
        listener.onAdImpressed(container, info);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * After this the ad reports nothing more.
     */
    public void destory() {
        listener = null;
    }
}
