/*
 * Stand-in for the ad SDK (com.anythink.*), which can't be had here: a plain replacement that
 * serves placeholder ads on the device, with no network. Not the SDK's code.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandIn;

/**
 * A splash ad: shown, it stays until it is tapped or 5 s have passed, then reports its dismiss.
 */
public class ATSplashAd {
    private static final long SHOW_MS = 5000;
    private final String placementId;
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.fills(placementId)) {
                    listener.onAdLoaded(false);
                } else {
                    listener.onNoAdError(StandIn.noFill(placementId));
                }
            }
        });
    }

    public void show(Activity activity, final ViewGroup container) {
        final ATAdInfo info = new ATAdInfo(placementId);
        final View view = StandIn.placeholder(activity, "Splash ad: " + placementId, "#3949AB");
        final Runnable dismiss = new Runnable() {
            private boolean dismissed;

            @Override
            public void run() {
                if (!dismissed) {
                    dismissed = true;
                    container.removeView(view);
                    listener.onAdDismiss(info, new ATSplashAdExtraInfo());
                }
            }
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss.run();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(info);
        StandIn.postDelayed(dismiss, SHOW_MS);
    }
}
