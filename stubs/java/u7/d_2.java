// Stand-in for FirebaseApp (not served by any registry): initialisation has nothing to do.
package u7;

import android.content.Context;

public class d_2 {
    /** Stand-in for initializeApp. */
    public static void p(Context context) {
    }
}
