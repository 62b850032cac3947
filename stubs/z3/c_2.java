// Stand-in for Google Mobile Ads' AdListener (not served) under its shrunk name;
// b = onAdFailedToLoad.
package z3;

public abstract class c_2 {
    public void b(j_2 error) {
    }
}
