package com.orange.orangeutils.utils;

/** One work of the {@link AsyncToSyncQueueThread}, with a number it reads back when it runs. */
public abstract class UnitEngineering {
    private final int flag;

    public UnitEngineering(int flag) {
        this.flag = flag;
    }

    public abstract void execute();

    public int getFlag() {
        return flag;
    }
}
