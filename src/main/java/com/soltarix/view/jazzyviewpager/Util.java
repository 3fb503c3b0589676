/*
 * Converts dp to pixels with the display metrics of the given resources; the int cast drops the
 * fraction.
 */
package com.soltarix.view.jazzyviewpager;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util {
	public static int dpToPx(Resources res, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
	}
}
