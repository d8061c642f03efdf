/*
 * Binds a list of image paths or URLs to rows of list_item_video_image, loading each into the
 * row's image view through Glide with center cropping.
 */
package com.norravex.business.health.info.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.base.adapter.StringAdapter;
import com.norravex.glide.GlideApp;

import java.util.List;

public class VideoImageAdapter extends StringAdapter {

    public VideoImageAdapter(Context context, List<String> data) {
        super(context, data, R.layout.list_item_video_image);
    }

    @Override
    public void convert(BbAdapter.ViewHolder holder, String item) {
        // The item goes to Glide as it is, with no placeholder row and no conversion to a local
        // File.
        GlideApp.with(holder.getContext())
                .load(item)
                .apply(new RequestOptions().centerCrop())
                .into((ImageView) holder.getView(R.id.image));
    }
}
