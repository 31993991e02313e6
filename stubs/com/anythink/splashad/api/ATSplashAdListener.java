/*
 * Stand-in for the ad SDK (com.anythink.*), which can't be had here: a plain replacement that
 * serves placeholder ads on the device, with no network. Not the SDK's code.
 */
package com.anythink.splashad.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATSplashAdListener {
    void onAdLoaded(boolean isTimeout);

    void onAdLoadTimeout();

    void onNoAdError(AdError adError);

    void onAdShow(ATAdInfo entity);

    void onAdClick(ATAdInfo entity);

    void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo extraInfo);
}
