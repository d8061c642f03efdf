/*
 * Shows a hospital's name, centre name and introduction text, read from a HospitalBean passed in
 * the launching intent under the key "bean".
 */
package com.briverix.family.business.home.ask;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briverix.family.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.entity.HospitalBean;

public class HospitalIntroActivity extends BaseTitlebarActivity {


    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.hospital_center)
    TextView mHospitalCenter;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.top)
    LinearLayout mTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_intro);
        // Binding must follow setContentView so that the annotated views exist in the layout.
        ButterKnife.bind(this);
        setTitle("医院介绍");
        // Read without a fallback, so the launching intent must carry the bean.
        HospitalBean data = getIntent().getParcelableExtra("bean");
        mName.setText(data.getName());
        mHospitalCenter.setText(data.getHospitalCenterName());
        mContent.setText(data.getIntroduce());
    }
}
