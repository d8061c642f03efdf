/*
 * Shows a static intro layout, titled with the launching Intent's "title" extra.
 */
package com.briverix.family.business.home.ask;

import android.os.Bundle;

import com.briverix.family.R;
import com.norravex.base.activity.BaseTitlebarActivity;

public class CountryCenterIntroActivity extends BaseTitlebarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_center_intro);
        setTitle(getIntent().getStringExtra("title"));
    }
}
