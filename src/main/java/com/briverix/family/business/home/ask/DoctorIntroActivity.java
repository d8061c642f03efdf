/*
 * Shows a doctor's profile passed in the intent extra doctor, filling five text views from its
 * good-at, introduction, article, project and prize texts.
 */
package com.briverix.family.business.home.ask;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briverix.family.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.entity.DoctorEntity;
import com.norravex.kits.utils.CustomTextUtils;

public class DoctorIntroActivity extends BaseTitlebarActivity {

    @BindView(R.id.tv_good_at)
    TextView tvGoodAt;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.et_lunwen)
    TextView mEtLunwen;
    @BindView(R.id.et_keyan)
    TextView mEtKeyan;
    @BindView(R.id.et_rewardl)
    TextView mEtRewardl;

    DoctorEntity doctorEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_info);
        ButterKnife.bind(this);

        // The extra must be present: without it getParcelableExtra returns null and the next line
        // throws a NullPointerException.
        doctorEntity = getIntent().getParcelableExtra("doctor");
        // Every view gets the same fallback: a value that CustomTextUtils.isBlank judges blank is
        // replaced by one fixed placeholder text.
        tvGoodAt.setText(CustomTextUtils.isBlank(doctorEntity.getGoodAt()) ? "暂无" : doctorEntity.getGoodAt());
        tvIntro.setText(CustomTextUtils.isBlank(doctorEntity.getIntroduce()) ? "暂无" : doctorEntity.getIntroduce());
        mEtLunwen.setText(CustomTextUtils.isBlank(doctorEntity.getContentArticle()) ? "暂无" : doctorEntity.getContentArticle());
        mEtKeyan.setText(CustomTextUtils.isBlank(doctorEntity.getContentProject()) ? "暂无" : doctorEntity.getContentProject());
        mEtRewardl.setText(CustomTextUtils.isBlank(doctorEntity.getContentPrize()) ? "暂无" : doctorEntity.getContentPrize());
    }

}
