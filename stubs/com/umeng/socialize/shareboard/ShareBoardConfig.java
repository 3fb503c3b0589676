package com.umeng.socialize.shareboard;

// Stand-in for Umeng's ShareBoardConfig: no share board is shown here, so these settings have no
// effect.
public class ShareBoardConfig {
    public static final int BG_SHAPE_CIRCULAR = 1;

    public void setMenuItemBackgroundShape(int shape) {
    }

    public void setTitleVisibility(boolean visible) {
    }

    public void setIndicatorVisibility(boolean visible) {
    }

    public void setCancelButtonVisibility(boolean visible) {
    }
}
