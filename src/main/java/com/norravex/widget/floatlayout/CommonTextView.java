/*
 * Text view that sets its text color to white when constructed, for use inside the floating layout
 * package.
 */
package com.norravex.widget.floatlayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;

class CommonTextView extends AppCompatTextView {

    public CommonTextView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setTextColor(Color.parseColor("#ffffff"));
    }

}
