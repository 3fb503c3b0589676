package com.soltarix.view.richtextview;

/**
 * A clickable piece of rich text, handed to OnMultiActionClickListener.onTextClick.
 */
public class TextObject {
}
