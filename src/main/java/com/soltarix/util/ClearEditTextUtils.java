/*
 * Declares an empty utility class with no fields or methods.
 */
package com.soltarix.util;

public class ClearEditTextUtils {}
