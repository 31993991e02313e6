/*
 * Stand-in for the ad SDK (com.anythink.*), which can't be had here: a plain replacement that
 * serves placeholder ads on the device, with no network. Not the SDK's code.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandIn;
import com.anythink.interstitial.custom.CustomInterstitialManager;
import com.anythink.interstitial.custom.InterstitialListener;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

/**
 * An interstitial: ready after a load until it is shown; the show runs through the
 * CustomInterstitialManager.
 */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private CustomInterstitialManager manager;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.fills(placementId)) {
                    manager = new CustomInterstitialManager(new CustomInterstitialAdapter());
                    listener.onInterstitialAdLoaded();
                } else {
                    listener.onInterstitialAdLoadFail(StandIn.noFill(placementId));
                }
            }
        });
    }

    public boolean isAdReady() {
        return manager != null;
    }

    public void show(Activity activity) {
        final ATAdInfo info = new ATAdInfo(placementId);
        CustomInterstitialManager shown = manager;
        manager = null;
        shown.show(activity, new InterstitialListener() {
            @Override
            public void onInterstitialAdShow() {
                listener.onInterstitialAdShow(info);
            }

            @Override
            public void onInterstitialAdClose() {
                listener.onInterstitialAdClose(info);
            }
        });
    }
}
