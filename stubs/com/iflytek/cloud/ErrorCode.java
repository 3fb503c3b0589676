package com.iflytek.cloud;

// Stand-in for iFlytek's ErrorCode: the code of a call that went through.
public class ErrorCode {
    public static final int SUCCESS = 0;
}
