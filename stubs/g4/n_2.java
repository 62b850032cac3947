// Stand-in for Google Mobile Ads' client factory (not served) under its shrunk name; a type only.
package g4;

public class n_2 {
}
