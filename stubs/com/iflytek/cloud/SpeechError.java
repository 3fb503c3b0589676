package com.iflytek.cloud;

// Stand-in for iFlytek's SpeechError: why a speech request failed.
public class SpeechError extends Exception {

    public SpeechError(String description) {
        super(description);
    }

    public String getPlainDescription(boolean withCode) {
        return getMessage();
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
