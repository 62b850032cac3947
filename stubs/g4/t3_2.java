// Stand-in for Google Mobile Ads' AdListener wrapper (not served) under its shrunk name.
package g4;

public class t3_2 {
    public final z3.c_2 listener;

    public t3_2(z3.c_2 listener) {
        this.listener = listener;
    }
}
