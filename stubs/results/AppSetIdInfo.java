// Stand-in for play-services-appset's AppSetIdInfo (not served here), under the package name the
// app's code gives it: an app-set ID and its scope.
package results;

public class AppSetIdInfo {
    private final String id;
    private final int scope;

    public AppSetIdInfo(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }

    public String getId() {
        return id;
    }

    public int getScope() {
        return scope;
    }
}
