/*
 * Shows one image, given by URL, in a zoomable PhotoView as one page of the gallery.
 */
package com.norravex.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.norravex.R;

import io.rong.photoview.PhotoView;

public class LargePhotoGalleryFragment extends Fragment {

    private PhotoView mView;

    /**
     * The URL goes in the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static LargePhotoGalleryFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);

        LargePhotoGalleryFragment fragment = new LargePhotoGalleryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_large_photo_gallary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mView = (PhotoView) view.findViewById(R.id.fragment_large_photo_gallary_photoview);
        String url = getArguments().getString("url");
        // Glide.with(this) ties the load to this fragment's lifecycle; the URL comes from the
        // arguments set by newInstance.
        Glide.with(this).load(url).into(mView);
    }
}
