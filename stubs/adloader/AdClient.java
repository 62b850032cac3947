// Stand-in for Google Mobile Ads' client singleton (not served): the instance and its client factory.
package adloader;

public class AdClient {
    public static final AdClient INSTANCE = new AdClient();

    public final ClientFactory clientFactory = new ClientFactory();
}
