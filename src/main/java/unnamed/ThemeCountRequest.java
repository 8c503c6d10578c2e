package unnamed;

import android.content.Context;

import com.calrelio.SuperPageApplication;
import com.calrelio.fireworks.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the theme server for the number of albums.
 */
public class ThemeCountRequest {
    private final Context context;
    private final RequestCallbacks.ResultListener resultListener;
    private final RequestCallbacks.ErrorListener errorListener;

    public ThemeCountRequest(Context context, RequestCallbacks.ResultListener resultListener,
                             RequestCallbacks.ErrorListener errorListener) {
        this.context = context;
        this.resultListener = resultListener;
        this.errorListener = errorListener;
    }

    /**
     * Hands the album count, an Integer, to the result listener.
     */
    public void send() {
        readList(context.getString(R.string.theme_server), new RequestCallbacks.ResultListener() {
            @Override
            public void onResult(Object result) {
                resultListener.onResult(((List) result).size());
            }
        }, errorListener);
    }

    /**
     * Reads a served list off the main thread: one item a line, fields split by '|', at least two.
     * The List of String[] goes to the result listener on the main thread; any failure goes to the
     * error listener, when there is one, instead.
     */
    public static void readList(final String address,
                                final RequestCallbacks.ResultListener resultListener,
                                final RequestCallbacks.ErrorListener errorListener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    final List<String[]> items = new ArrayList<>();
                    try (BufferedReader in = new BufferedReader(
                            new InputStreamReader(new URL(address).openStream(), "UTF-8"))) {
                        for (String line; (line = in.readLine()) != null; ) {
                            String[] fields = line.split("\\|");
                            if (fields.length < 2) {
                                throw new IOException("Bad list line: " + line);
                            }
                            items.add(fields);
                        }
                    }
                    SuperPageApplication.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            resultListener.onResult(items);
                        }
                    });
                } catch (final Exception e) {
                    SuperPageApplication.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errorListener != null) {
                                errorListener.onError(address, new RequestError(e));
                            }
                        }
                    });
                }
            }
        }.start();
    }
}
