/*
 * Lists the doctors the user follows, at router path "/user/mine/focus_list". onCreate binds
 * views, then builds an adapter that fills each row from a DoctorEntity. A LoaderMoreObserver ties
 * together the pull-refresh view, the adapter and this activity. This activity acts as the
 * observer's LoaderMore and supplies the focus-list request from getDataLoader. A tap on a row
 * opens the doctor detail screen with that doctor's id.
 */
package com.briverix.family.business.mine;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.briverix.family.business.api.HomeApiHelper;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.LoaderMoreObserver;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.base.entity.BaseListEntity;
import com.norravex.entity.DoctorEntity;
import com.norravex.glide.GlideUtils;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;
import com.norravex.widget.CircleImageView;

import io.reactivex.Observable;

@Route(path = "/user/mine/focus_list")
public class MyFocusDoctorActivity extends BaseTitlebarActivity implements LoaderMoreObserver.LoaderMore<DoctorEntity> {
    /**
     * Bound in onCreate before initView runs, which needs it to be non-null.
     */
    @BindView(R.id.pull_refreshview)
    PullRefreshRecyclerView pullRefreshview;
    /**
     * The observer receives this adapter, and each loaded DoctorEntity is bound through convert.
     */
    BaseListAdapter<DoctorEntity> mAdapter;

    LoaderMoreObserver<DoctorEntity> loaderMoreObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2_simple_recycleview);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mAdapter = new BaseListAdapter<DoctorEntity>(mContext, R.layout.app2_item_search_team_member) {
            @Override
            public void convert(ViewHolder holder, int position, DoctorEntity item) {
                // The expert icon shows only when isExpert is nonzero, and the value 2 picks the
                // "less" image. For example, 1 shows ic_follow_up_expert, 2 shows
                // ic_follow_up_expert_less, and 0 hides the icon.
                holder.setVisible(R.id.tv_work_studio, false)
                        .setVisible(R.id.iv_expert, item.getIsExpert() != 0)
                        .setImageResource(R.id.iv_expert, item.getIsExpert() == 2 ? R.mipmap.ic_follow_up_expert_less : R.mipmap.ic_follow_up_expert)
                        .setText(R.id.tv_name, item.getNickName())
                        .setText(R.id.tv_title, item.getPositionName())
                        .setText(R.id.tv_hospital_name, item.getHospitalDto().getName() + "  " + item.getDepartmentName());
                GlideUtils.setDoctorHeadImage((CircleImageView) holder.getView(R.id.iv_head), item.getHeadImageUrl());
                // The lambda captures this row's item, so each row navigates with its own doctor
                // id.
                holder.itemView.setOnClickListener(v -> ARouter.getInstance()
                        .build("/user/home/doctor_detail")
                        .withInt("doctorId", item.getId())
                        .navigation());
            }
        };


        // Passing this as the LoaderMore lets the observer reach getDataLoader.
        loaderMoreObserver = new LoaderMoreObserver<>(pullRefreshview, mAdapter, this);
        // The loading state is shown before subscribing, so it is visible until the first result
        // reaches the observer.
        pullRefreshview.showLoading();
        getDataLoader().subscribe(loaderMoreObserver);
    }

    @Override
    public Observable<BaseListEntity<DoctorEntity>> getDataLoader() {
        return HomeApiHelper.INSTANCE.getFocusList();
    }
}
