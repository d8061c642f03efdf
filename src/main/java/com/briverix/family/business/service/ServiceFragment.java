package com.briverix.family.business.service;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.norravex.base.fragment.BaseFragment;
import com.norravex.common.UserInfoEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class ServiceFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.slidingtab_layout)
    SlidingTabLayout slidingtabLayout;
    @BindView(R.id.tv_unread_number)
    TextView tvUnreadCount;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final int[] mTitles = new int[]{R.string.service_package, R.string.service_ask_med, R.string.service_ask_free};


    @Override
    protected int getViewLayout() {
        return R.layout.app2_fragment_service;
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
        super.onCreateView();

        for (int title : mTitles) {
            mFragments.add(ServiceChildFragment.newInstance(title));
        }
        MyPagerAdapter mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(3);
        slidingtabLayout.setViewPager(mViewPager);
        RongIM.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {

            @Override
            public void onSuccess(Integer integer) {
                tvUnreadCount.setVisibility(integer > 0 ? View.VISIBLE : View.GONE);
                tvUnreadCount.setText(String.valueOf(integer));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);


    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void unRedPointChanged(UserInfoEvent uiEvent) {
        if (uiEvent.equals(UserInfoEvent.MSG_COUNT_CHANGED)) {
            if (uiEvent.getData() == null) {
                return;
            }
            int msgCount = (int) uiEvent.getData();
            tvUnreadCount.setVisibility(msgCount > 0 ? View.VISIBLE : View.GONE);
            tvUnreadCount.setText(String.valueOf(msgCount));
        }
    }

    @OnClick(R.id.iv_message)
    public void onViewClicked() {
        ARouter.getInstance()
                .build("/user/home/message")
                .navigation();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(mTitles[position]);
        }
    }
}
