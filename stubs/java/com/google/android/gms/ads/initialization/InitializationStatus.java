// Stand-in for the AdMob InitializationStatus (not served by any registry).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
