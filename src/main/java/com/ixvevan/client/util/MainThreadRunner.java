/*
 * Runnables posted from the main looper thread are queued until drain() runs them, while runnables
 * posted from any other thread run at once on the caller. Posting a runnable that is already
 * queued moves it to the tail, so it runs once per drain.
 */
package com.ixvevan.client.util;

import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class MainThreadRunner {
    private Queue<Runnable> pending = new LinkedBlockingQueue<Runnable>();
    private Queue<Runnable> draining = new LinkedBlockingQueue<Runnable>();

    private final Object lock = new Object();
    private boolean paused;

    public void post(Runnable runnable) {
        if (paused) {
            return;
        }
        if (runnable == null) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            synchronized (lock) {
                pending.remove(runnable);
                pending.offer(runnable);
            }
        } else {
            runnable.run();
        }
    }

    public void drain() {
        synchronized (lock) {
            // Pending work is moved to draining under the lock, so runnables posted during the
            // drain wait for the next drain.
            draining.addAll(pending);
            pending.clear();
        }

        while (draining.size() > 0) {
            draining.poll().run();
        }
    }
}
