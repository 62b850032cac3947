// Stand-in for Google Mobile Ads' client factory (not served); a type only.
package adloader;

public class ClientFactory {
}
