package com.soltarix.util.emoji;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Comments travel with each emoji (a character outside the Basic Multilingual Plane) written as
 * "[e]" + its code point in hex + "[/e]", e.g. "[e]1f600[/e]", so they survive servers that only
 * store 3-byte UTF-8.
 */
public class EmojiUtils {

    private static final Pattern CODED = Pattern.compile("\\[e\\]([0-9a-fA-F]{1,6})\\[/e\\]");

    public static String emoji2Unicode(String text) {
        if (text == null)
            return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(cp))
                sb.append("[e]").append(Integer.toHexString(cp)).append("[/e]");
            else
                sb.appendCodePoint(cp);
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    public static String unicode2Emoji(String text) {
        if (text == null)
            return null;
        Matcher m = CODED.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int cp = Integer.parseInt(m.group(1), 16);
            String emoji = Character.isValidCodePoint(cp) ? new String(Character.toChars(cp)) : m.group();
            m.appendReplacement(sb, Matcher.quoteReplacement(emoji));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
