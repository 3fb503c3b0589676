/*
 * Wraps one boolean, fixed at construction and read back through isShow.
 */
package com.soltarix.event;

public class ProgressDialogEvent {
    private boolean isShow;

    public ProgressDialogEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
