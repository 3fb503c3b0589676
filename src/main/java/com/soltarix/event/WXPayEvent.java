package com.soltarix.event;

/**
 * Result of a WeChat payment:
 *  0 支付成功
 * -1  支付失败
 * -2  用户取消
 */

public class WXPayEvent {

    private int payResult;

    public WXPayEvent(int payResult) {
        this.payResult = payResult;
    }

    /**
     * Returns the raw int code, not a boolean; compare it against 0, -1 or -2.
     */
    public int isPayResult() {
        return payResult;
    }
}
