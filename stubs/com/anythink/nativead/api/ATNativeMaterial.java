/*
 * Stand-in for the ad SDK (com.anythink.*), which can't be had here: a plain replacement that
 * serves placeholder ads on the device, with no network. Not the SDK's code.
 */
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The content of a native ad, which the app lays out itself.
 */
public interface ATNativeMaterial {
    String getTitle();

    String getDescriptionText();

    View getAdIconView();

    String getIconImageUrl();

    String getCallToActionText();

    View getAdMediaView(ViewGroup parent);

    List<String> getImageUrlList();

    int getMainImageHeight();

    int getMainImageWidth();

    String getMainImageUrl();

    View getAdLogoView();

    String getAdChoiceIconUrl();

    Bitmap getAdLogo();

    String getAdFrom();
}
