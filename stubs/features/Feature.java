// Stand-in for play-services-basement's Feature (not served here), under the package name the
// app's code gives it: a named, versioned API feature.
package features;

public class Feature {
    public Feature(String name, long version) {
    }
}
