/*
 * Shows a pull-to-refresh, paged list of check records for one family member and one order, loaded
 * over the network. onCreate reads the member and order id from the launching intent and builds an
 * adapter that fills each row from a CheckEntity. It then shows the loading state and subscribes
 * the LoaderMoreObserver to getDataLoader. The observer is also passed into the API call, and the
 * activity registers itself as the observer's loader, so later pages and refreshes go back through
 * getDataLoader with the same member and order.
 */
package com.norravex.business.health.info.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.LoaderMoreObserver;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.base.entity.BaseListEntity;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.entity.CheckEntity;
import com.norravex.entity.MemberBean;
import com.norravex.glide.GlideUtils;
import com.norravex.kits.utils.TimeUtil;
import com.norravex.kits.utils.viewhelper.ViewHelper;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;
import com.norravex.net.CommonApiHelper;

import io.reactivex.Observable;

@Route(path = "/common/check_item_order")
public class MyCheckListActivity extends BaseTitlebarActivity implements LoaderMoreObserver.LoaderMore<CheckEntity>
{

    /**
     * Read from the "member" intent extra; getDataLoader dereferences it, so the activity must be
     * started with that extra.
     */
    private MemberBean memberBean;
    private String orderId;

    /**
     * Created in onCreate before the first load, because getDataLoader passes it into the request.
     */
    private LoaderMoreObserver<CheckEntity> loaderMoreObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        PullRefreshRecyclerView recyclerView = new PullRefreshRecyclerView(mContext);
        setContentView(recyclerView);

        memberBean = getIntent().getParcelableExtra("member");
        orderId = getIntent().getStringExtra("orderId");
        loaderMoreObserver = new LoaderMoreObserver<>(recyclerView, new BaseListAdapter<CheckEntity>(mContext, R.layout.item_check_view)
        {

            @Override
            public void convert(ViewHolder holder, int position, CheckEntity item)
            {
                // Each row's fields are set through one chained ViewHelper; the doctor name and
                // hospital name are joined with a dash, and empty advice text falls back to a
                // placeholder.
                new ViewHelper(holder.itemView)
                        .performViewGetter(R.id.iv_head, (view, vh) ->
                        {
                            GlideUtils.setUserHeadImage(((ImageView) view), item.getDoctorDto().getHeadImageUrl());
                        }).setText(R.id.tv_doctor_name, item.getDoctorDto().getNickName() + "-" + item.getDoctorDto().getHospitalDto().getName())
                        .setText(R.id.tv_check_desc, "建议检查项:" + (TextUtils.isEmpty(item.getAdviceCheck()) ? "暂无" : item.getAdviceCheck()))
                        .setText(R.id.tv_doctor_advice, "医嘱:" + (TextUtils.isEmpty(item.getAdvice()) ? "暂无" : item.getAdvice()))
                        .setText(R.id.tv_list_code, "编号：" + item.getItemNumber())
                        .setText(R.id.tv_time, TimeUtil.formaterTime(item.getCreateTime() / 1000L));

            }
        }, this);

        // The loading indicator is shown before the first subscribe, so the empty list is never
        // shown while the first page is still loading.
        recyclerView.showLoading();
        getDataLoader().subscribe(loaderMoreObserver);
    }


    @Override
    public Observable<BaseListEntity<CheckEntity>> getDataLoader()
    {
        // The member id becomes a string by appending "", and the user id and token are read from
        // the injector singleton on every call, so each page uses the current session.
        return CommonApiHelper.getCheckList(HealthDataInjector.getInstance().getCurrentUserId(), HealthDataInjector.getInstance().getCurrentToken(), memberBean.getId() + "", orderId, loaderMoreObserver);
    }
}
