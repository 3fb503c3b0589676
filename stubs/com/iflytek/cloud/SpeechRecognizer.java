package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// Stand-in for iFlytek's SpeechRecognizer: speech recognition is an outside service that can't be
// reached here, so each session and word list upload reports an error to its listener.
public class SpeechRecognizer {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new SpeechError("speech recognition is not available"));
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public int updateLexicon(final String lexiconId, String contents, final LexiconListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLexiconUpdated(lexiconId, new SpeechError("word list upload is not available"));
            }
        });
        return ErrorCode.SUCCESS;
    }
}
