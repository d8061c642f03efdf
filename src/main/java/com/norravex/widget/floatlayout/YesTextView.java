/*
 * Text view with white text and the fixed Chinese label "got it", for use as a confirm button.
 */
package com.norravex.widget.floatlayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;

class YesTextView extends AppCompatTextView {

    public YesTextView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setTextColor(Color.WHITE);
        setText("知道了");
    }

}
