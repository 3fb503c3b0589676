/*
 * Holds one flag, isShow, set at construction and writable afterward.
 */
package com.soltarix.model;

public class RedpacketMan {
	public boolean isShow;
	public RedpacketMan(boolean isShow){
		this.isShow = isShow;
	}
}
