// Stand-in for Google Mobile Ads' LoadAdError (not served) under its shrunk name; as ads.LoadAdError.
package z3;

public class j_2 extends ads.LoadAdError {
    public j_2(int code, String message) {
        super(code, message);
    }
}
