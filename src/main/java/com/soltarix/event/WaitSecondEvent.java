/*
 * Holds a current-second integer given at construction; its setter lets any holder of the instance
 * change it later.
 */
package com.soltarix.event;

/**
 * 等待秒表 EVENT
 */

public class WaitSecondEvent {
    public int getmCurrentSecond() {
        return mCurrentSecond;
    }

    public void setmCurrentSecond(int mCurrentSecond) {
        this.mCurrentSecond = mCurrentSecond;
    }

    private int mCurrentSecond;

    public WaitSecondEvent(int mCurrentSecond) {
        this.mCurrentSecond = mCurrentSecond;
    }
}
