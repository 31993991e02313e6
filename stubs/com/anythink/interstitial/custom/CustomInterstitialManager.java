/*
 * Stand-in for the ad SDK (com.anythink.*), which can't be had here: a plain replacement that
 * serves placeholder ads on the device, with no network. Not the SDK's code.
 */
package com.anythink.interstitial.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.common.show.activity.host.ActivityHost;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

/**
 * Holds a loaded interstitial and shows it through a ShowCallback in the ready activity.
 */
public class CustomInterstitialManager {

    public interface PreShowListener {
        void onPreShow(CustomInterstitialAdapter adapter, Activity activity);
    }

    private final CustomInterstitialAdapter adapter;
    private PreShowListener preShowListener;

    public CustomInterstitialManager(CustomInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    static PreShowListener getPreShowListener(CustomInterstitialManager manager) {
        return manager.preShowListener;
    }

    /**
     * The activity is ready at once: its content view is handed to a new ShowCallback.
     */
    public void show(Activity activity, InterstitialListener listener) {
        ActivityHost.OnActivityReadyListener ready = new ShowCallback(this, adapter, listener);
        ready.onActivityReady(activity, (ViewGroup) activity.findViewById(android.R.id.content));
    }
}
