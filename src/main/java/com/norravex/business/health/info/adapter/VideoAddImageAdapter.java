/*
 * Shows up to three image paths, plus a trailing placeholder row while fewer than three are held.
 * getCount adds one row below three items, and getItem returns null past the data, so convert
 * draws the placeholder for that row. Paths starting with "http" load through Glide as URLs, and
 * other paths load as local files. Delete clicks and every notifyDataSetChanged are passed to the
 * listener.
 */
package com.norravex.business.health.info.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.base.adapter.StringAdapter;
import com.norravex.glide.GlideApp;

import java.io.File;
import java.util.List;

public class VideoAddImageAdapter extends StringAdapter {

    private onChangeListener listener;

    public VideoAddImageAdapter(Context context, List<String> data, onChangeListener listener) {
        super(context, data, R.layout.list_item_video_add_image);
        this.listener = listener;
    }

    @Override
    public void addData(String data) {
        // getItem(2) is null only while fewer than three paths are held, so with two paths an add
        // succeeds and with three it is ignored.
        if (getItem(2) == null) {
            super.addData(data);
        }
    }

    @Override
    public void convert(BbAdapter.ViewHolder holder, String item) {
        if (item != null) {
            GlideApp.with(holder.getContext())
                    .load(item.startsWith("http") ? item : new File(item))
                    .into((ImageView) holder.getView(R.id.image));
            holder.setVisibility(R.id.delete, View.VISIBLE);
        } else {
            holder.setImageResource(R.id.image, R.mipmap.ic_video_add_placeholder);
            holder.setVisibility(R.id.delete, View.GONE);
        }

        // The listener is set on the placeholder row too, where the delete view is GONE; it
        // reports the holder's position.
        holder.setOnClickListener(R.id.delete, v -> listener.delete(holder.getPosition()));
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // Example: two paths give 3 rows, the last being the placeholder; three paths give 3 rows
        // and no placeholder.
        return count < 3 ? count + 1 : count;
    }

    @Override
    public String getItem(int position) {
        if (position > getData().size() - 1) {
            return null;
        }
        return super.getItem(position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after every refresh, including refreshes from addData through the base class, so
        // the caller can react to the new item count.
        listener.change();
    }

    public interface onChangeListener {

        void delete(int position);

        void change();
    }
}
