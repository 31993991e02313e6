/*
 * Stand-in for the ad SDK (com.anythink.*), which can't be had here: a plain replacement that
 * serves placeholder ads on the device, with no network. Not the SDK's code.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandIn;

import java.util.Map;

/**
 * Loads one native ad a request; it stays ready until getNativeAd takes it.
 */
public class ATNative {
    private final Context context;
    private final String placementId;
    private ATNativeNetworkListener listener;
    private NativeAd readyAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenario) {
    }

    /**
     * The stand-in lays out nothing from the requested sizes.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setAdListener(ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void makeAdRequest() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (StandIn.fills(placementId)) {
                    readyAd = new NativeAd(context, placementId);
                    listener.onNativeAdLoaded();
                } else {
                    listener.onNativeAdLoadFail(StandIn.noFill(placementId));
                }
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(readyAd != null);
    }

    public NativeAd getNativeAd() {
        NativeAd ad = readyAd;
        readyAd = null;
        return ad;
    }
}
