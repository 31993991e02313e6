/*
 * Stand-in for the ad SDK (com.anythink.*), which can't be had here: a plain replacement that
 * serves placeholder ads on the device, with no network. Not the SDK's code.
 */
package com.anythink.interstitial.unitgroup.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.StandIn;
import com.anythink.interstitial.custom.InternalShowListener;

/**
 * Shows the interstitial as a placeholder over the content; a tap on it closes it.
 */
public class CustomInterstitialAdapter {
    public void internalShow(Activity activity, ViewGroup viewGroup, final InternalShowListener listener) {
        StandIn.cover(viewGroup, "Interstitial ad (tap to close)", "#8E24AA", new Runnable() {
            @Override
            public void run() {
                listener.onAdClose();
            }
        });
        listener.onAdShow();
    }
}
