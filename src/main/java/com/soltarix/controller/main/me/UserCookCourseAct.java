/*
 * An activity screen that only runs its base activity's creation step and sets no layout or state
 * of its own.
 */
package com.soltarix.controller.main.me;

import android.os.Bundle;

import com.soltarix.controller.main.BaseEventActivity;

/**
 * 课程
 */
public class UserCookCourseAct extends BaseEventActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
