/*
 * Empty subclass that inherits all behavior of WBShareCallBackActivity.
 */
package com.soltarix.App;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
	//这里只需继承WBShareCallBackActivity
}
