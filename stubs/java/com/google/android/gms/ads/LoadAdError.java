// Stand-in for the AdMob LoadAdError (not served by any registry).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
