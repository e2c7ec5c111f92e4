// Stand-in for the ad service's banner (the ad SDK is not had here): a plain strip where the banner
// goes, of the banner's height; it loads nothing. See README.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        int height = Math.round(adSize.getHeight() * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Empty here; the real SDK requests a banner.
     */
    public void loadAd() {
    }
}
