/*
 * Stand-in for the ad SDK (com.anythink.*), which can't be had here: a plain replacement that
 * serves placeholder ads on the device, with no network. Not the SDK's code.
 */
package com.anythink.interstitial.custom;

import android.app.Activity;

/**
 * What the adapter reports of a show, handed on to the show's listener.
 */
public final class InternalShowListener {
    private final InterstitialListener listener;

    InternalShowListener(ShowCallback showCallback, InterstitialListener listener, Activity activity) {
        this.listener = listener;
    }

    public void onAdShow() {
        listener.onInterstitialAdShow();
    }

    public void onAdClose() {
        listener.onInterstitialAdClose();
    }
}
