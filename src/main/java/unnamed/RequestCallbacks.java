package unnamed;

/**
 * Callbacks of a request, called on the main thread.
 */
public interface RequestCallbacks {
    interface ResultListener {
        void onResult(Object result);
    }

    interface ErrorListener {
        void onError(String category, RequestError error);
    }
}
