package com.soltarix.controller.main.social;

/**
 * 作品详情 of another user's work: the same screen and result as OpusDetailActivity, without the
 * owner's edit and delete buttons.
 */
public class OpusDetailAct2 extends OpusDetailActivity {

    @Override
    protected boolean showOwnerTools() {
        return false;
    }
}
