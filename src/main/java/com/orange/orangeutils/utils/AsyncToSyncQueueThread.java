package com.orange.orangeutils.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

/**
 * Runs works one after another on one thread, each a step that may finish later elsewhere: the
 * next work starts once the running one calls {@link #addQueueWithTemp()}.
 */
public class AsyncToSyncQueueThread {
    private static AsyncToSyncQueueThread instance;
    private final LinkedBlockingQueue<UnitEngineering> works = new LinkedBlockingQueue<>();
    private final Semaphore turn = new Semaphore(1);

    public static synchronized AsyncToSyncQueueThread getInstance() {
        if (instance == null) {
            instance = new AsyncToSyncQueueThread();
        }
        return instance;
    }

    private AsyncToSyncQueueThread() {
        Thread thread = new Thread(this::run, "AsyncToSyncQueue");
        thread.setDaemon(true);
        thread.start();
    }

    public void addingWorks(UnitEngineering work) {
        works.add(work);
    }

    /** The running work is done: the next may start. */
    public void addQueueWithTemp() {
        turn.release();
    }

    private void run() {
        while (true) {
            try {
                turn.acquire();
                UnitEngineering work = works.take();
                try {
                    work.execute();
                } catch (RuntimeException e) {
                    LogUtils.i("------queued work failed------>>" + e);
                    turn.release();
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
