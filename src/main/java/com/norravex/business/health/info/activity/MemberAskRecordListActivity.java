/*
 * Shows a paged list of consultation records for one member and order. onCreate reads the "member"
 * parcelable and the "orderId" string from the intent and builds a pull-to-refresh list. A
 * LoaderMoreObserver gets both the row adapter and this activity as its loader. getDataLoader
 * builds the request from the member id, the order id and that observer, and the first page loads
 * when the observer subscribes to it.
 */
package com.norravex.business.health.info.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.LoaderMoreObserver;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.base.entity.BaseListEntity;
import com.norravex.entity.AskRecordEntity;
import com.norravex.entity.MemberBean;
import com.norravex.glide.GlideUtils;
import com.norravex.kits.utils.TimeUtil;
import com.norravex.kits.utils.viewhelper.ViewHelper;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;
import com.norravex.net.CommonApiHelper;

import io.reactivex.Observable;

@Route(path = "/common/ask_record_list")
public class MemberAskRecordListActivity extends BaseTitlebarActivity implements LoaderMoreObserver.LoaderMore<AskRecordEntity> {
    private LoaderMoreObserver<AskRecordEntity> loaderMoreObserver;
    private String orderId;
    private MemberBean memberBean;

    @Override
    public Observable<BaseListEntity<AskRecordEntity>> getDataLoader() {
        // memberBean must already be read from the intent; its id becomes a string through
        // concatenation.
        return CommonApiHelper.getInterrogationRecord(memberBean.getId() + "", orderId, loaderMoreObserver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberBean = getIntent().getParcelableExtra("member");
        orderId = getIntent().getStringExtra("orderId");
        PullRefreshRecyclerView recyclerView = new PullRefreshRecyclerView(mContext);
        setContentView(recyclerView);
        // The observer is built before the first getDataLoader call, because the request takes it
        // as an argument.
        loaderMoreObserver = new LoaderMoreObserver<>(recyclerView, new BaseListAdapter<AskRecordEntity>(mContext, R.layout.item_record_view) {
            @Override
            public void convert(ViewHolder holder, int position, AskRecordEntity entity) {
                // Each row shows the doctor's head image, "nickname-hospital name" and a prefixed
                // creation time. createTime is divided by 1000 before formatting, so 5000 becomes
                // 5.
                new ViewHelper(holder.itemView).performViewGetter(R.id.iv_head, (itemView, helper) -> GlideUtils.setUserHeadImage((ImageView) itemView, entity.getDoctorDto().getHeadImageUrl()))
                        .setText(R.id.tv_doctor_name, entity.getDoctorDto().getNickName() + "-" + entity.getDoctorDto().getHospitalDto().getName())
                        .setText(R.id.tv_time, "问诊时间:" + TimeUtil.formaterTime(entity.getCreateTime() / 1000L));
            }
        }, this);
        // The loading state shows before the first request is subscribed.
        recyclerView.showLoading();
        getDataLoader().subscribe(loaderMoreObserver);
    }
}
