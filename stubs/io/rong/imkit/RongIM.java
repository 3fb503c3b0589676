package io.rong.imkit;

import io.rong.imlib.RongIMClient;

// Stand-in for RongCloud's RongIM: chat is an outside service that can't be reached here, so
// connect reports an error and there is nothing to disconnect.
public class RongIM {
    private static final RongIM instance = new RongIM();

    public static RongIM getInstance() {
        return instance;
    }

    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        callback.onError(RongIMClient.ErrorCode.UNKNOWN);
        return instance;
    }

    public void disconnect() {
    }
}
