package com.soltarix.controller.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import org.xutils.x;

/**
 * Keeps the host activity in mBaseActivity and binds the subclass's @ViewInject fields to the
 * view it returned from onCreateView.
 */
public class BaseFragment extends Fragment {

    protected Activity mBaseActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mBaseActivity = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        x.view().inject(this, view);
    }
}
