/*
 * Adds no members; it runs BaseEventActivity's behaviour under its own class.
 */
package com.soltarix.controller.main;

public class PopupActivity extends BaseEventActivity {
}
