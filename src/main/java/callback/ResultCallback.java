package callback;

/**
 * Answer of a request to the user (a dialog, a permission).
 */
public interface ResultCallback<T> {
    /**
     * For requestAccess, the result is true when the permission is granted or not needed.
     */
    void onResult(T result);

    void onError(String error);
}
