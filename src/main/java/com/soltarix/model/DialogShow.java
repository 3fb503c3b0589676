/*
 * Wraps one public boolean, isShow, given at construction and still writable afterwards.
 */
package com.soltarix.model;

public class DialogShow {
    public boolean isShow;

    public DialogShow(boolean isShow){
        this.isShow=isShow;
    }
}
