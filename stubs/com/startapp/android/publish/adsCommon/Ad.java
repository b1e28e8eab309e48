// Stand-in for the StartApp SDK: an ad, as its listeners get it.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
