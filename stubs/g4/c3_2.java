// Stand-in for Google Mobile Ads' empty loader stub (not served) under its shrunk name: what the
// fallback loader g4.b3_2 wraps when building the real loader failed.
package g4;

public class c3_2 {
}
