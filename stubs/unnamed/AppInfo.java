// Stand-in for the app-recommendation service's app: one line of the served list,
// package|name|score|iconUrl.
package unnamed;

public class AppInfo {
    private final String[] fields;

    AppInfo(String[] fields) {
        this.fields = fields;
    }

    public String getPackageName() {
        return fields[0];
    }

    public String getName() {
        return fields[1];
    }

    public String getScore() {
        return fields[2];
    }

    public String getIconUrl() {
        return fields[3];
    }
}
