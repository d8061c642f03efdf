/*
 * Lists follow-up records for the member in the "member" extra, optionally narrowed by an
 * "orderId" extra. Each AskRecordEntity row shows the doctor's avatar, name with hospital, and
 * creation time. LoaderMoreObserver owns the pull-refresh view and adapter. This activity, passed
 * to the observer as its LoaderMore, supplies the request through getDataLoader. onCreate builds
 * the view and observer, shows a loading state, then subscribes for the first load, and tapping a
 * row opens the record's URL on the "/common/link" route.
 */
package com.norravex.business.health.info.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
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
import com.norravex.net.RetrofitManager;

import io.reactivex.Observable;

@Route(path = "/common/follow_item_list")
public class MemberFollowUpListActivity extends BaseTitlebarActivity implements LoaderMoreObserver.LoaderMore<AskRecordEntity> {

    private LoaderMoreObserver<AskRecordEntity> loaderMoreObserver;

    private MemberBean memberBean;
    private String orderId;

    /**
     * Needs memberBean to be non-null, or getId() throws. orderId is passed as null when the extra
     * is absent. The observer itself also goes to CommonApiHelper, so it must be created before
     * this is called.
     */
    @Override
    public Observable<BaseListEntity<AskRecordEntity>> getDataLoader() {
        return CommonApiHelper.getQuestionsAnswers(memberBean.getId()+"",orderId, loaderMoreObserver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberBean = getIntent().getParcelableExtra("member");
        orderId = getIntent().getStringExtra("orderId");
        // The recycler view is the whole content view; no layout resource is inflated for the
        // screen.
        PullRefreshRecyclerView pullRefreshRecyclerView = new PullRefreshRecyclerView(mContext);
        setContentView(pullRefreshRecyclerView);
        loaderMoreObserver = new LoaderMoreObserver<AskRecordEntity>(pullRefreshRecyclerView,new BaseListAdapter<AskRecordEntity>(mContext,R.layout.item_record_view) {
            @Override
            public void convert(ViewHolder holder, int position, AskRecordEntity entity) {
                new ViewHelper(holder.itemView)
                        .performViewGetter(R.id.iv_head,(v, helper) -> GlideUtils.setUserHeadImage((ImageView) v,entity.getDoctorDto().getHeadImageUrl()))   //头像
                        .setText(R.id.tv_doctor_name,entity.getDoctorDto().getNickName()+"-"+entity.getDoctorDto().getHospitalDto().getName())//姓名和医院
                        .setRootOnClickListener(view -> {
                            //点击查看详情
                            if (TextUtils.isEmpty(entity.getUrl())) return;
                            // Rows with an empty URL do nothing. A URL starting with "http", which
                            // also matches "https", is used as is, while a relative one such as
                            // "/form/1" gets RetrofitManager.getH5Url() prepended.
                            ARouter.getInstance().build("/common/link")
                                    .withString("title","随访登记表")
                                    .withString("url",entity.getUrl().startsWith("http")?entity.getUrl(): RetrofitManager.getH5Url()+entity.getUrl() )
                                    .navigation();
                        })
                        .setText(R.id.tv_time,"问诊时间:"+ TimeUtil.formaterTime(entity.getCreateTime()/1000L));
            }
        },this);
        // Shows the loading state before subscribing, so it stays visible until the observer
        // handles the first response.
        pullRefreshRecyclerView.showLoading();
        getDataLoader().subscribe(loaderMoreObserver);
    }
}
