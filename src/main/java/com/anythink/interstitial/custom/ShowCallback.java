/*
 * Once the host activity is ready, this callback first gives the manager's pre-show hook the
 * adapter and activity, then has the adapter show the interstitial into the supplied container,
 * reporting through a new show listener built from this callback and the caller's listener.
 */
package com.anythink.interstitial.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.common.show.activity.host.ActivityHost;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

final class ShowCallback implements ActivityHost.OnActivityReadyListener {
    public final CustomInterstitialManager manager;
    public final CustomInterstitialAdapter adapter;
    public final InterstitialListener listener;

    public ShowCallback(CustomInterstitialManager manager, CustomInterstitialAdapter adapter, InterstitialListener listener) {
        this.manager = manager;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onActivityReady(Activity activity, ViewGroup viewGroup) {
        // Notify the manager's pre-show listener, if one is set, before the adapter shows the ad
        if (CustomInterstitialManager.getPreShowListener(this.manager) != null) {
            CustomInterstitialManager.getPreShowListener(this.manager).onPreShow(this.adapter, activity);
        }

        // The activity goes both to the adapter and to the show listener it reports to.
        this.adapter.internalShow(activity, viewGroup, new InternalShowListener(this, this.listener, activity));
    }
}
