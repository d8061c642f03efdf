/*
 * A vertical, centred LinearLayout that builds its own content in code: an empty-state image above
 * a line of text, both taken from resources.
 */
package com.norravex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norravex.R;

/**
 * 无数据时显示的空白提示：一张图片加一行"暂无数据"
 */
public class EmptyView extends LinearLayout {

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor reaches this, because the shorter ones delegate to the three-argument one.
     */
    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        ImageView icon = new ImageView(getContext());
        icon.setImageResource(R.mipmap.ic_loadingview_empty);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView desc = new TextView(getContext());
        desc.setText(R.string.widget_loadingview_empty);
        desc.setGravity(Gravity.CENTER);
        addView(desc, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
