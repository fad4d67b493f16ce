// Stand-in for the unserved SDK entry point that keeps the app's initializer (not served by
// any registry).
package y9;

import x9.b_2;

public class a_2 {
    private static b_2 initializer;

    public static void a(b_2 appInitializer) {
        initializer = appInitializer;
    }
}
