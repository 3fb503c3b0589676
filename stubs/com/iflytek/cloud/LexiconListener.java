package com.iflytek.cloud;

// Stand-in for iFlytek's LexiconListener: told how a word list upload went (error null on success).
public interface LexiconListener {
    void onLexiconUpdated(String lexiconId, SpeechError error);
}
