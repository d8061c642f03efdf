package com.briverix.family.business.service;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.briverix.family.business.api.HomeApiHelper;
import com.briverix.family.business.config.UserInfoConfig;
import com.briverix.family.business.rongyun.RongForwordHelper;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.LoaderMoreObserver;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.base.entity.BaseListEntity;
import com.norravex.base.fragment.BaseFragment;
import com.norravex.common.UserInfoEvent;
import com.norravex.entity.FollowUpBean;
import com.norravex.glide.GlideUtils;
import com.norravex.kits.utils.BundleHelper;
import com.norravex.kits.utils.StyledText;
import com.norravex.kits.utils.viewhelper.ViewHelper;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;

import de.greenrobot.event.Subscribe;

import io.reactivex.Observable;
import io.rong.calllib.RongCallCommon;

public class ServiceChildFragment extends BaseFragment implements LoaderMoreObserver.LoaderMore<FollowUpBean> {

    @BindView(R.id.pull_refreshview)
    PullRefreshRecyclerView mPullRefreshview;

    BaseListAdapter<FollowUpBean> mAdapter;
    LoaderMoreObserver<FollowUpBean> loaderMoreObserver;

    private String serviceType;
    private String serviceTypes;

    public static ServiceChildFragment newInstance(int title) {
        ServiceChildFragment fragment = new ServiceChildFragment();
        fragment.setArguments(new BundleHelper().putInt("title", title).getBundle());
        return fragment;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.app2_simple_recycleview;
    }

    @Override
    protected boolean needRegisterEventBus() {
        return true;
    }

    @Override
    protected void injectFragment(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    protected void onCreateView() {

        switch (getArguments().getInt("title")) {
            case R.string.service_package:
                serviceType = "13";
                serviceTypes = "";
                if (mAdapter == null)
                    mAdapter = new FollowUpOrderAdapter(getContext());
                break;
            case R.string.service_ask_free:
                serviceType = "4";
                serviceTypes = "";
                setMedAdapter();
                break;
            case R.string.service_ask_med:
                serviceTypes = "1,3,9";
                serviceType = "";
                setMedAdapter();
                break;
        }

        if (UserInfoConfig.getUserInfo() == null) {
            ARouter.getInstance().build("/user/login").navigation();
            mPullRefreshview.showEmptyView(-1);
            return;
        }
        loaderMoreObserver = new LoaderMoreObserver<>(mPullRefreshview, mAdapter, this);
        mPullRefreshview.showLoading();
        getDataLoader().subscribe(loaderMoreObserver);
    }

    private void setMedAdapter() {
        if (mAdapter == null)
            mAdapter = new BaseListAdapter<FollowUpBean>(activity, R.layout.app2_item_service_single) {
                @Override
                public void convert(ViewHolder holder, int position, FollowUpBean bean) {
                    new ViewHelper(holder.itemView)
                            .setVisibility(R.id.view_top, position == 0)
                            .setText(R.id.tv_askman, "问诊人：" + bean.getMember().getName())
                            .setVisibility(R.id.iv_expert_one, bean.getDoctorDto().getIsExpert() != 0)
                            .setImageResource(R.id.iv_expert_one, bean.getDoctorDto().getIsExpert() == 1 ?
                                    R.mipmap.ic_follow_up_expert : R.mipmap.ic_follow_up_expert_less)
                            .performViewGetter(R.id.iv_head_one, (view, viewHelper) ->
                                    GlideUtils.setDoctorHeadImage((ImageView) view, bean.getDoctorDto().getHeadImageUrl()))
                            .setText(R.id.tv_name_one, bean.getDoctorDto().getNickName())
                            .setText(R.id.tv_title_one, bean.getDoctorDto().getPositionName())
                            .setText(R.id.tv_desc, "病情描述:" + (TextUtils.isEmpty(bean.getDiseaseDesc()) ? "暂无" : bean.getDiseaseDesc()))
                            .setText(R.id.tv_hospital_name_seciont, bean.getDoctorDto().getHospitalDto().getName() + " " + bean.getDoctorDto().getDepartmentName())
                            .performViewGetter(R.id.tv_last_count, (view, viewHelper) -> {
                                viewHelper.setVisibility(R.id.tv_last_count, !(bean.getServiceType() == 4 || bean.getCount() == 0));
                                CharSequence text = new StyledText().append("剩余")
                                        .appendForeground(bean.getCount() + "", Color.parseColor("#efa73b"))
                                        .append("次");
                                ((TextView) view).setText(text);
                            })
                            .setOnClickListener(R.id.tv_type, view -> {
                                switch (bean.getServiceType()) {
                                    case 9:
                                        RongForwordHelper.videoCall(getActivity(), RongCallCommon.CallMediaType.AUDIO,
                                                bean.getDoctorDto(), bean);
                                        break;
                                    case 1:
                                    case 4:
                                        RongForwordHelper.toWordChatAcitivty(getActivity(),
                                                bean.getDoctorDto().getRyUserId(),
                                                bean.getDoctorDto().getNickName(), bean);
                                        break;
                                    case 3:
                                        RongForwordHelper.videoCall(getActivity(), RongCallCommon.CallMediaType.VIDEO,
                                                bean.getDoctorDto(), bean);
                                        break;
                                    default:
                                        break;
                                }
                            })
                            .performViewGetter(R.id.tv_type, (view, viewHelper) -> {
                                int resId = R.mipmap.ic_main_followup_item_picture;
                                TextView textView = (TextView) view;
                                switch (bean.getServiceType()) {
                                    case 1:
                                        textView.setText("图文");
                                        break;
                                    case 3:
                                        textView.setText("视频");
                                        resId = R.mipmap.ic_main_followup_item_video;
                                        break;
                                    case 4:
                                        textView.setText("图文");
                                        break;
                                    case 9:
                                        textView.setText("语音");
                                        resId = R.mipmap.ic_main_followup_item_voice;
                                        break;
                                    default:
                                        break;
                                }
                                Drawable drawable = getResources().getDrawable(resId);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                textView.setCompoundDrawables(drawable, null, null, null);
                            })
                            .setRootOnClickListener(view -> {
                                if (bean.getServiceType() == 13) {
                                    ARouter.getInstance()
                                            .build("/user/service/service_detail")
                                            .withParcelable("data", bean)
                                            .navigation();
                                } else if (bean.getServiceType() == 1 || bean.getServiceType() == 3 ||
                                        bean.getServiceType() == 9 || bean.getServiceType() == 4) {
                                    ARouter.getInstance()
                                            .build("/user/service/service_ask_detail")
                                            .withParcelable("data", bean)
                                            .navigation();
                                }
                            });
                }
            };
    }

    @Override
    public Observable<BaseListEntity<FollowUpBean>> getDataLoader() {
        return HomeApiHelper.INSTANCE.getMyOrder(loaderMoreObserver, UserInfoConfig.getUserInfo().ryUserId, serviceType, 3, serviceTypes);
    }

    @Subscribe
    public void onLogin(UserInfoEvent uiEvent) {
        switch (uiEvent) {
            case LOGIN:
            case LOGOUT:
                onCreateView();
                break;
        }
    }


}
