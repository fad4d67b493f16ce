// Stand-in for the AdMob AdRequest (not served by any registry).
package f4;

public class f_2 {

    /** Stand-in for AdRequest.Builder. */
    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
