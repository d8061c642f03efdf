/*
 * Shows one patient's health record, taken from the MemberBean in the "member" extra: display
 * text, height and weight, and disease history.
 */
package com.norravex.business.health.info.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.entity.MemberBean;

/**
 * 健康档案：就诊人的基本健康信息（姓名、性别、年龄、身高、体重、病史）。
 * MemberDataListActivity 以 Parcelable "member" 传入当前就诊人。
 */
@Route(path = "/common/health/health_paper")
public class HealthPaperActivity extends BaseTitlebarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_paper);
        setTitle("健康档案");
        // The extra is used without a check, so the activity must be started with a "member"
        // parcelable. A null or empty disease description shows as "暂无" after the label.
        MemberBean member = getIntent().getParcelableExtra("member");
        ((TextView) findViewById(R.id.tv_name)).setText(member.getDisplayDec());
        ((TextView) findViewById(R.id.tv_body)).setText("身高：" + member.getHeight() + "cm  体重：" + member.getWeight() + "kg");
        ((TextView) findViewById(R.id.tv_disease)).setText("病史：" + (TextUtils.isEmpty(member.getDiseaseDesc()) ? "暂无" : member.getDiseaseDesc()));
    }
}
