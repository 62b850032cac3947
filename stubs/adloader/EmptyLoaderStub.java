// Stand-in for Google Mobile Ads' empty loader stub (not served): what FallbackLoader wraps when
// building the real loader failed.
package adloader;

public class EmptyLoaderStub {
}
