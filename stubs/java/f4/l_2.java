// Stand-in for the AdMob FullScreenContentCallback (not served by any registry).
package f4;

public abstract class l_2 {
    /** The ad was dismissed. */
    public abstract void b();

    /** The ad failed to show. */
    public abstract void c(a_2 adError);

    /** The ad was shown. */
    public abstract void e();
}
