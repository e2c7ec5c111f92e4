/*
 * Launcher screen with two buttons: the blank-logo button sets i to 0 and starts EditorActivity,
 * and the other starts TemplatesActivity. Each onCreate also builds the interstitial ad in the
 * static fbInterstitial and starts loading it, so the ad is ready, or still loading, by the time
 * the editor runs.
 */
package com.dalsalix.neonlogomaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /** 0: the editor opens blank; 1: with the template at TemplatesActivity.currentPosition. */
    public static int i;
    /** Shown by the editor on save and on leaving, when loaded. */
    public static InterstitialAd fbInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Replaced on each onCreate, so a re-created launcher drops the earlier ad object and
        // loads a fresh one.
        fbInterstitial = new InterstitialAd(this, getString(R.string.facebookInterstitialAd));
        fbInterstitial.loadAd();

        findViewById(R.id.blankLogoButton).setOnClickListener(this);
        findViewById(R.id.templatesButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.blankLogoButton) {
            i = 0;
            startActivity(new Intent(this, EditorActivity.class));
        } else {
            startActivity(new Intent(this, TemplatesActivity.class));
        }
    }
}
