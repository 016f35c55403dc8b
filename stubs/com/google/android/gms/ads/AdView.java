// Stand-in for the ad service's banner, which is not rebuilt here: a View that a layout inflates and
// that keeps the request it is handed; it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdRequest adRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub only keeps the request; the real AdView starts loading an ad.
     */
    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    /** The request last handed to loadAd, or null. */
    public AdRequest getAdRequest() {
        return adRequest;
    }
}
