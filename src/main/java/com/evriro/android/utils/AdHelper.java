/*
 * Finds the AdView inside a given view and passes load and lifecycle calls on to it; the host must
 * call resume, pause and destroy from its own lifecycle.
 */
package com.evriro.android.utils;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import evriro.android.R;

public class AdHelper {

    private final AdView adView;

    public AdHelper(Context context, View view) {
        adView = (AdView) view.findViewById(R.id.adView);
    }

    public void load() {
        adView.loadAd(new AdRequest());
    }

    public void resume() {
        adView.resume();
    }

    public void pause() {
        adView.pause();
    }

    public void destroy() {
        adView.destroy();
    }
}
