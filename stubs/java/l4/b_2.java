// Stand-in for the AdMob InitializationStatus (not served by any registry).
package l4;

public class b_2 {
}
