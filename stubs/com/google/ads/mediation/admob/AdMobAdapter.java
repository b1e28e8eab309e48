// Stand-in for Google Mobile Ads: names AdMob's network, whose extras a request carries.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
