// Stand-in for the AdMob LoadAdError (not served by any registry).
package f4;

public class m_2 extends a_2 {
}
