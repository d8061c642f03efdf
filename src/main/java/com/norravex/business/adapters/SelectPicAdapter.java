/*
 * Shows a list of picture entries, each with a delete icon, where the literal "add" entry stands
 * for an add-picture slot and every other entry is loaded as an image with Glide. A delete click
 * removes the entry, recomputes how many pictures may still be picked, and puts back one "add"
 * slot while the list is below the maximum. The add slot opens the photo picker with that
 * remaining count, so mLeftCount is shared between delete clicks, updateCount callers and the
 * picker launch.
 */
package com.norravex.business.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norravex.R;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.common.ForwardUtil;

import java.util.List;

public class SelectPicAdapter extends BaseListAdapter<String> {
    /**
     * Upper limit for the list, counting picked pictures only; the "add" slot does not count
     * toward it.
     */
    private int maxSelectedCount;
    private final int mRequestCode;
    /**
     * Number of pictures the picker may still return; it starts at the full maximum and changes
     * only through updateCount.
     */
    private int mLeftCount;

    public SelectPicAdapter(Context context, List<String> pics, int layoutId, int maxSelectedCount, int requestCode) {
        super(context, pics, layoutId);
        this.maxSelectedCount = maxSelectedCount;
        mLeftCount = maxSelectedCount;
        mRequestCode = requestCode;
    }

    @Override
    public void convert(ViewHolder viewHolder, final int position, final String item) {
        ImageView imageView = (ImageView) viewHolder.getView(R.id.image);
        // Every entry whose text begins with "add" hides the delete icon, so the placeholder
        // itself can never be removed.
        viewHolder.setVisible(R.id.iv_delete, !item.startsWith("add"))
                .setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The left count comes from the list size right after removal, not counting
                        // an "add" placeholder that is still in the list.
                        mDataList.remove(position);
                        // Example with a maximum of 9: two pictures plus "add" and one removed
                        // gives 9 - 2 + 1 = 8; nine pictures with no slot and one removed gives 9
                        // - 8 + 0 = 1.
                        updateCount(maxSelectedCount - mDataList.size() + (mDataList.contains("add") ? 1 : 0));
                        // Adding only when no "add" entry exists keeps at most one placeholder in
                        // the list.
                        if (mDataList.size() < maxSelectedCount && !mDataList.contains("add")) {
                            mDataList.add("add");
                        }
                        notifyDataSetChanged();
                    }
                });
        if (item.startsWith("http")) {
            // Cells are reused, so a cell that showed the add slot would otherwise keep opening
            // the picker.
            imageView.setOnClickListener(null);
            Glide.with(mContext).load(item).into(imageView);
        } else if (item.equals("add")) {
            imageView.setImageResource(R.mipmap.icon_add_image);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context must be an Activity, because the picker result returns to it
                    // under mRequestCode.
                    ForwardUtil.toPickPhotoActivity((Activity) mContext, mLeftCount, mRequestCode);
                }
            });
        } else {
            Glide.with(mContext).load(item).into(imageView);
            imageView.setOnClickListener(null);
        }
    }

    @Override
    public long getItemId(int i) {
        // Item ids are plain positions, so they change whenever entries are removed.
        return i;
    }

    /**
     * The new count takes effect on the next tap of the add slot.
     */
    public void updateCount(int leftCount) {
        mLeftCount = leftCount;
    }
}
