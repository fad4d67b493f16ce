// Stand-in for FirebaseApp (not served by any registry): initialisation has nothing to do.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static void initializeApp(Context context) {
    }
}
