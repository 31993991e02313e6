/*
 * Stand-in for the ad SDK (com.anythink.*), which can't be had here: a plain replacement that
 * serves placeholder ads on the device, with no network. Not the SDK's code.
 */
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * What the stand-in's ad types share: the main looper that loads report on, the no-fill rule and
 * the placeholder views.
 */
public final class StandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    /**
     * A placement is filled unless its id is empty.
     */
    public static boolean fills(String placementId) {
        return !TextUtils.isEmpty(placementId);
    }

    public static AdError noFill(String placementId) {
        return new AdError("4001", "no fill for placement \"" + placementId + "\"");
    }

    /**
     * A plain block of colour with white text that names the ad.
     */
    public static TextView placeholder(Context context, String label, String color) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.parseColor(color));
        return view;
    }

    /**
     * Lays a placeholder over the content; a tap on it takes it away and runs onClose.
     */
    public static void cover(final ViewGroup content, String label, String color, final Runnable onClose) {
        TextView view = placeholder(content.getContext(), label, color);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(v);
                onClose.run();
            }
        });
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
