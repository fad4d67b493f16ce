/*
 * Holds two executors: one that runs background work on a single thread, so tasks run one at a
 * time in the order they were given, and one that hands work to the main thread's looper.
 */
package com.allarel.fantasy.wallpaper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    private final Executor diskIoExecutor;
    private final Executor mainExecutor;

    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), new MainThreadExecutor());
    }

    private AppExecutors(Executor diskIoExecutor, Executor mainExecutor) {
        this.diskIoExecutor = diskIoExecutor;
        this.mainExecutor = mainExecutor;
    }

    public Executor getDiskIoExecutor() {
        return diskIoExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // post queues the task on the main looper and returns at once, even when it is called
            // from the main thread.
            handler.post(command);
        }
    }
}
