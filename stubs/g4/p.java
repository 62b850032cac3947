// Stand-in for Google Mobile Ads' client singleton (not served) under its shrunk name: f = the
// instance, b = its client factory.
package g4;

public class p {
    public static final p f = new p();

    public final n_2 b = new n_2();
}
