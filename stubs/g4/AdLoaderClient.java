// Stand-in for Google Mobile Ads' internal native-ad loader interface (not served; the app never
// names it): what g4.g0_2.b() builds and z3.d_2 loads with.
package g4;

public interface AdLoaderClient {
    void load(z3.e_2 request);
}
