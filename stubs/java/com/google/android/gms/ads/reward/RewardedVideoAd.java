// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a rewarded video that
// is ready once loaded and, when shown, plays through to its end at once.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean cargado;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        cargado = true;
        listener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() {
        return cargado;
    }

    public void show() {
        cargado = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new RewardItem() { });
        listener.onRewardedVideoAdClosed();
    }
}
