/*
 * Binds examination video records into rows that show the exam time, the name, an optional
 * highlighted report text and a nested grid of images. Taps on an image in the grid are forwarded
 * to the hosting CheckPaperActivity with the outer row's position, so the adapter must be created
 * with that activity.
 */
package com.norravex.business.health.info.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.business.health.info.activity.CheckPaperActivity;
import com.norravex.entity.VideoBean;
import com.norravex.kits.utils.CustomTextUtils;

public class VideoAdapter extends BbAdapter<VideoBean> {
    private Activity activity;

    public VideoAdapter(Activity activity) {
        super(activity, new int[]{R.layout.list_item_video});
        this.activity = activity;
    }

    /**
     * Splits the time on dots and puts the first part on its own line; for example, "a.b.c"
     * becomes "a", a newline, then "b.c". The input needs at least three dot-separated parts, and
     * any parts after the third are dropped.
     */
    private String getTime(String time) {
        String[] times = time.split("\\.");
        return times[0] + "\n" + times[1] + "." + times[2];
    }

    @Override
    public void convert(ViewHolder viewHolder, VideoBean item) {

        viewHolder.setText(R.id.time, getTime(item.examTime));
        viewHolder.setText(R.id.name, item.name);
        // Blank report content hides the info view entirely.
        if (CustomTextUtils.isBlank(item.reportContent)) {
            viewHolder.setVisibility(R.id.info, View.GONE);
        } else {
            viewHolder.setVisibility(R.id.info, View.VISIBLE);

            String content = viewHolder.getContext().getString(R.string.video_item_content, item.reportContent);
            SpannableStringBuilder builder = new SpannableStringBuilder(content);

            // Colours everything after the first full-width colon in the formatted string. If that
            // colon is absent, indexOf returns -1, so the span starts at 0 and the whole text is
            // coloured.
            builder.setSpan(new ForegroundColorSpan(viewHolder.getContext().getResources().getColor(R.color.case_light)),
                    content.indexOf("：") + 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewHolder.setText(R.id.info, builder);
        }

        GridView gridView = viewHolder.getView(R.id.image);
        gridView.setAdapter(new VideoImageAdapter(activity, item.urls));

        // viewHolder.getPosition gives the outer row, not the image's position within the grid.
        gridView.setOnItemClickListener((parent, view, position, id) -> ((CheckPaperActivity)activity).onItemClick(viewHolder.getPosition()));
    }
}
