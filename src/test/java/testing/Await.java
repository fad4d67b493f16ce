package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import callback.LoadCallback;

/** Bounded waits for work of other threads that answers on the main looper. */
public final class Await {
    private Await() {
    }

    /**
     * Up to 500 rounds of running the main looper and sleeping 10 ms, about 5 s. Throws if the
     * condition is still false.
     */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Observes the LiveData until a value passes the test, and returns that value. */
    public static <T> T value(LiveData<T> live, Predicate<T> test) {
        Object[] last = new Object[1];
        // seen tells a null value apart from no value at all. Arrays give the lambdas holders they
        // can write to.
        boolean[] seen = new boolean[1];
        live.observeForever(v -> {
            last[0] = v;
            seen[0] = true;
        });
        @SuppressWarnings("unchecked")
        BooleanSupplier passed = () -> seen[0] && test.test((T) last[0]);
        until(passed);
        @SuppressWarnings("unchecked")
        T value = (T) last[0];
        return value;
    }

    /** Runs a loader call and returns its result; an answer on onError fails. */
    public static <T> T load(Consumer<LoadCallback<T, Exception>> call) {
        Object answer = answer(call);
        // Any answer that is an Exception counts as an onError answer.
        if (answer instanceof Exception) {
            throw new AssertionError(answer);
        }
        @SuppressWarnings("unchecked")
        T result = (T) answer;
        return result;
    }

    /** Runs a loader call that must answer on onError, and returns the error. */
    public static <T> Exception loadError(Consumer<LoadCallback<T, Exception>> call) {
        return (Exception) answer(call);
    }

    /**
     * A null success result leaves the slot null, so the wait then times out.
     */
    private static <T> Object answer(Consumer<LoadCallback<T, Exception>> call) {
        Object[] answer = new Object[1];
        call.accept(new LoadCallback<T, Exception>() {
            @Override
            public void onSuccess(T result) {
                answer[0] = result;
            }

            @Override
            public void onError(Exception error) {
                answer[0] = error;
            }
        });
        until(() -> answer[0] != null);
        return answer[0];
    }
}
