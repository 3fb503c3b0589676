/*
 * Declares one callback that receives the TextObject that was clicked.
 */
package com.soltarix.view.richtextview;

/**
 * 点击接口
 */
public interface OnMultiActionClickListener {
    void onTextClick(TextObject clickObject);
}
