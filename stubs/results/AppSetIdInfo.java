// Stand-in for play-services-appset's AppSetIdInfo (not served here), under the package name the
// app's code gives it: an app-set ID.
package results;

public class AppSetIdInfo {
    private final String id;

    public AppSetIdInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
