/*
 * Shows a list of recommended doctors for the hospital and disease carried in studioBean, and lets
 * the user pick one. onCreate sets the layout, binds views, injects studioBean, installs the
 * adapter, then loads. Injection must come before the adapter and getData, because both read
 * studioBean. Tapping a doctor row fetches a StudioBean and routes to "/user/home/select_content"
 * with it. The search bar routes to "/user/home/search_team", passing the same studioBean along.
 */
package com.briverix.family.business.home.buy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.briverix.family.business.api.HomeApiHelper;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.entity.DoctorEntity;
import com.norravex.entity.StudioBean;
import com.norravex.glide.GlideApp;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;
import com.norravex.uitls.ProgressDialogUtil;
import com.norravex.widget.CircleImageView;
import com.norravex.widget.NavigationBar;

/**
 * 选择团队
 */
@Route(path = "/user/home/select_team")
public class SelectTeamActivity extends BaseTitlebarActivity {

    @BindView(R.id.recycler_view)
    PullRefreshRecyclerView recyclerView;
    @Autowired(name = "data")
    StudioBean studioBean;

    @Override
    protected void initActionBar(NavigationBar navigationBar) {
        super.initActionBar(navigationBar);
        // The right icon only shows a toast message. It starts no action.
        navigationBar.setRightIcon(R.mipmap.icon_scan);
        navigationBar.setRightButtonOnClickListener(view -> {
            ToastUtil.showMessage(mContext, "扫一扫");
        });
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2_activity_select_team);
        // bind needs the content view already set. inject must run before the lines below, because
        // they read studioBean.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // Pull-to-refresh is off, so the list reloads only through the retry listener below.
        recyclerView.getRefreshlayout().setEnabled(false);
        recyclerView.getRecyclerView().setAdapter(new DoctorAdapter(mContext, studioBean));
        recyclerView.setOnRetryListener(view -> {
            getData();
        });
        getData();
    }

    private void getData() {
        recyclerView.showLoading();
        // The ids are turned into strings by appending "". A null studioBean throws here.
        HomeApiHelper.INSTANCE.getRecommendDoctor(studioBean.getHospitalId() + "", studioBean.getDiseaseId()+ "", "")
                .subscribe(doctorEntityList -> {
                    recyclerView.showContent();
                    ((DoctorAdapter) recyclerView.getRecyclerView().getAdapter()).replace(doctorEntityList);
                }, throwable -> {
                    // The error view shows the throwable, and its retry calls getData again.
                    recyclerView.showLoadError(throwable);
                    throwable.printStackTrace();
                });
    }

    /**
     * A static class, so it keeps its own StudioBean for the requests a row tap sends.
     */
    public static class DoctorAdapter extends BaseListAdapter<DoctorEntity> {
        private StudioBean buyServiceEntity;

        public DoctorAdapter(Context mContext, StudioBean buyServiceEntity) {
            super(mContext, R.layout.app2_item_search_team_member);
            this.buyServiceEntity = buyServiceEntity;
        }

        @Override
        public void convert(ViewHolder holder, int position, DoctorEntity bean) {
            // The iv_expert icon is shown for any nonzero getIsExpert value. A value of 1 picks
            // ic_follow_up_expert, and any other nonzero value, for example 2, picks
            // ic_follow_up_expert_less.
            holder.setText(R.id.tv_work_studio, bean.getDisplayStudioLabel())
                    .setVisible(R.id.iv_expert, bean.getIsExpert() != 0)
                    .setImageResource(R.id.iv_expert, bean.getIsExpert() == 1 ? R.mipmap.ic_follow_up_expert : R.mipmap.ic_follow_up_expert_less)
                    .setText(R.id.tv_name, bean.getNickName())
                    .setText(R.id.tv_title, bean.getPositionName())
                    .setText(R.id.tv_hospital_name, bean.getHospitalDto().getName() + "  " + bean.getDepartmentName());

            CircleImageView headImage = (CircleImageView) holder.getView(R.id.iv_head);
            GlideApp.with(headImage.getContext())
                    .load(bean.getHeadImageUrl())
                    .into(headImage);

            holder.itemView.setOnClickListener(view -> {
                // mContext is cast to Activity, so this adapter must be built with an Activity
                // context, as onCreate does.
                ProgressDialogUtil.showProgressDialog((Activity) mContext);
                // Only the first entry of the doctor's wdstudio list is sent, so an empty list
                // throws when the row is tapped.
                HomeApiHelper.INSTANCE.getRandomDoctors(buyServiceEntity.getHospitalId() + "", bean.getWdstudio().get(0).getId() + "", bean.getId() + "", buyServiceEntity.getDiseaseId() + "")
                        .subscribe(studioBean -> {
                            ProgressDialogUtil.closeProgressDialog();
                            // The StudioBean returned by the request is passed to the next screen
                            // under the key "data".
                            ARouter.getInstance().build("/user/home/select_content")
                                    .withParcelable("data", studioBean)
                                    .navigation();
                        }, throwable -> {
                            throwable.printStackTrace();
                            // On failure the dialog is closed and the user is shown no message.
                            ProgressDialogUtil.closeProgressDialog();
                        });
            });
        }

    }

    @OnClick(R.id.fl_search)
    public void onViewClicked() {
        ARouter.getInstance().build("/user/home/search_team").withParcelable("data", studioBean).navigation();
    }
}
