// Stand-in for the AdMob AdError (not served by any registry).
package f4;

public class a_2 {
}
