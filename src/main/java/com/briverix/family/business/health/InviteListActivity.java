/*
 * Shows pending invites in a refreshable list and lets the user accept or reject each one.
 * onCreate wires the adapter with this activity as its listener and starts a refresh through
 * autoRefresh, whose listener calls getData to fetch the list. Confirm and refuse clicks from the
 * adapter both go through send, which posts the decision and, on success, removes that invite
 * locally rather than reloading. The empty view is recomputed after each fetch and each removal,
 * so it shows whenever the adapter holds no rows.
 */
package com.briverix.family.business.health;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briverix.family.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.InviteBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.uitls.ProgressDialogUtil;
import com.norravex.widget.materialRefreshLayout.MaterialRefreshLayout;
import com.norravex.widget.materialRefreshLayout.MaterialRefreshListener;

import java.util.List;

@Route(path = "/user/family/apply_list")
public class InviteListActivity extends BaseTitlebarActivity implements InviteAdapter.OnInviteListener {

    @BindView(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.empty)
    View empty;
    private InviteAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_list);
        // Binding must come before the adapter is attached, because list and the refresh layout
        // are null until ButterKnife fills them.
        ButterKnife.bind(this);
        adapter = new InviteAdapter(this, this);
        list.setAdapter(adapter);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getData();
            }
        });
        // Only pull-down refresh is used, since one fetch returns the whole list, so load-more is
        // turned off.
        materialRefreshLayout.setLoadMore(false);
        materialRefreshLayout.autoRefresh();
    }

    public void getData() {
        Handler_Http.enqueue(HealthHealthNetAdapter.INVITE.getList(), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    List<InviteBean> userBeanList = response.getList(InviteBean.class);
                    adapter.setData(userBeanList);
                }
                // finishRefresh runs on failure too, so the spinner stops even when the previous
                // data is kept.
                materialRefreshLayout.finishRefresh();
                empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void confirm(InviteBean inviteBean) {
        send(inviteBean, true);
    }

    @Override
    public void cancel(InviteBean inviteBean) {
        send(inviteBean, false);
    }


    /**
     * pass is true for confirm and false for refuse. The dialog opened here is closed first in the
     * callback, whatever the outcome.
     */
    private void send(final InviteBean inviteBean, boolean pass) {
        ProgressDialogUtil.showProgressDialog(this);
        Handler_Http.enqueue(HealthHealthNetAdapter.INVITE.passOrReject(inviteBean.getId(), pass), new
                ResponseCallback() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        super.onResponse(response);
                        ProgressDialogUtil.closeProgressDialog();
                        if (response.isSuccess()) {
                            adapter.removeData(inviteBean);
                            empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            ToastUtil.showMessage(response.getInfo());
                        }
                    }
                });
    }
}
