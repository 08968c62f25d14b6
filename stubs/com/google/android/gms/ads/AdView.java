// Stand-in for the ads SDK's AdView: once loaded, shows a plain placeholder box with "Ad" in it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Shows the placeholder; without a size or an ad unit id nothing loads. */
    public void loadAd(AdRequest request) {
        // Unlike the SDK's AdView, a ViewGroup that fetches ads, this shows a grey box.
        if (adSize == null || adUnitId == null || adUnitId.isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setWidth(Math.round(adSize.widthDp * density));
        setHeight(Math.round(adSize.heightDp * density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFE0E0E0);
        setTextColor(0xFF212121);
        setText("Ad");
    }
}
