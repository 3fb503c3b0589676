/*
 * Builds one full-screen page that holds a single picture, for a guide pager.
 */
package com.soltarix.controller.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page of GuideActivity: the guide picture whose resource id it is given.
 */
public class GuidePageFragment extends Fragment {

    /**
     * The resource id goes into the fragment's arguments rather than a field, so it is still there
     * when the system recreates the fragment.
     */
    public static GuidePageFragment newInstance(int imageResId) {
        GuidePageFragment fragment = new GuidePageFragment();
        Bundle args = new Bundle();
        args.putInt("imageResId", imageResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        // Center-crop fills the whole page and cuts the picture's edges where its aspect ratio
        // differs from the screen's.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(getArguments().getInt("imageResId"));
        return image;
    }
}
