// Stand-in for the AdMob AdError (not served by any registry).
package com.google.android.gms.ads;

public class AdError {
}
