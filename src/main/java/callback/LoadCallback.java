package callback;

/**
 * Answer of a loader, on the main thread.
 */
public interface LoadCallback<T, E> {
    /**
     * The result may be null or empty; PageStoreFragment checks for both.
     */
    void onSuccess(T result);

    void onError(E error);
}
