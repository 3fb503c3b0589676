package com.iflytek.cloud;

// Stand-in for iFlytek's SpeechConstant: the parameter names the app sets.
public class SpeechConstant {
    public static final String DOMAIN = "domain";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String TEXT_ENCODING = "text_encoding";
    public static final String ENGINE_TYPE = "engine_type";
}
