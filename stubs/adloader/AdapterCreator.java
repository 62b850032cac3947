// Stand-in for Google Mobile Ads' adapter creator (not served); a type only.
package adloader;

public class AdapterCreator {
}
