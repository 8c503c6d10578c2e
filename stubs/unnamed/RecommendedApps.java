// Stand-in for the app-recommendation service's cache: load() reads the served list of the
// recommend_server setting.
package unnamed;

import android.content.Context;

import com.calrelio.fireworks.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendedApps {
    private static final RecommendedApps instance = new RecommendedApps();
    private List<AppInfo> apps = new ArrayList<>();

    public static RecommendedApps getInstance() {
        return instance;
    }

    public List<AppInfo> getApps() {
        return apps;
    }

    public void load(Context context) {
        ThemeCountRequest.readList(context.getString(R.string.recommend_server),
                new RequestCallbacks.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        List<AppInfo> loaded = new ArrayList<>();
                        for (String[] fields : (List<String[]>) result) {
                            loaded.add(new AppInfo(fields));
                        }
                        apps = loaded;
                    }
                }, null);
    }
}
