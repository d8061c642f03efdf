/*
 * Lets the user choose which of the current member's devices are switched on by checking rows of a
 * list, then sends those choices to the server. onCreate fills the list from the current member's
 * device list and pre-checks rows whose getIsOpen() is true. The title-bar right button runs
 * onRightAction, which turns the checked positions into isLocalOpen flags, insists that at least
 * one flag is 1, and builds one EditDeviceBean per device with a nonzero id. saveDevice posts
 * them; on success it copies the checked state into each item's isOpen, posts ADD_DEVICE on the
 * event bus and closes the screen.
 */
package com.norravex.business.health.device.activity;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.eventbus.EventBusUtils;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.DeviceListAdapter;
import com.norravex.business.health.entity.EditDeviceBean;
import com.norravex.common.ResponseCallback;
import com.norravex.common.UserInfoEvent;
import com.norravex.entity.DeviceBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.uitls.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/common/health/add_device")
public class AddDeviceCheckActivity extends BaseTitlebarActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so it must not be used before that call.
     */
    @BindView(R.id.list_view)
    ListView list;
    private DeviceListAdapter adapter;

    /**
     * Returns true at the first bean whose isLocalOpen is 1; an empty list gives false.
     */
    private boolean isOpen(ArrayList<DeviceBean> list) {
        for (DeviceBean bean : list) {
            if (bean.isLocalOpen == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * The member id is sent as a string. The progress dialog shown here is closed in onFinish, so
     * it goes away whether the request succeeds or fails.
     */
    private void saveDevice(final List<EditDeviceBean> list) {
        ProgressDialogUtil.showProgressDialog(this);
        Handler_Http.enqueue(HealthHealthNetAdapter.DEVICE.addDevice(HealthDataInjector.getInstance().getCurrentMember().getId() + "",
                list), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    // The checked-positions array can hold false entries for rows the user
                    // unchecked, so each row's state is read with get(key) rather than assumed
                    // true.
                    SparseBooleanArray checkedItemPositions = AddDeviceCheckActivity.this.list.getCheckedItemPositions();
                    int size = checkedItemPositions.size();
                    for (int i =0; i < size; i++) {
                        int key = checkedItemPositions.keyAt(i);
                        // Rows are looked up through the adapter by position, so each key must be
                        // a valid adapter index.
                        DeviceBean item = adapter.getItem(key);
                        item.setIsOpen(checkedItemPositions.get(key) ? 1 : 0);
                    }
                    Log.i("","sss");
                    EventBusUtils.post(UserInfoEvent.ADD_DEVICE);
                    finish();
                } else {
                    // On failure the server's message is shown and the screen stays open for
                    // another try.
                    showToast(response.getInfo());
                }
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.closeProgressDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        ButterKnife.bind(this);
        setTitle(R.string.bind_device_title);
        mNavigationBar.setRightText(R.string.bind_device_action);
        mNavigationBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightAction();
            }
        });
        // onRightAction reads getDeviceList() directly by checked position, so it relies on the
        // rows following that list's order.
        adapter = new DeviceListAdapter(this, HealthDataInjector.getInstance().getCurrentMember().getDeviceList());
        list.setAdapter(adapter);
        // Must run after setAdapter, because the loop reads items through the adapter and checks
        // rows on the list.
        setItemChecked();
    }

    /**
     * Only sets rows to checked; rows that are not open keep the list's default unchecked state.
     */
    private void setItemChecked() {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getIsOpen()) {
                list.setItemChecked(i, true);
            }
        }
    }

    /**
     * Example: rows 0, 1 and 2, with row 1 unchecked by the user, give entries 0→true, 1→false,
     * 2→true, so isLocalOpen becomes 1, 0, 1 and all three go into list1. A row never touched has
     * no entry and is left out.
     */
    protected void onRightAction() {
        ArrayList<DeviceBean> list1 = new ArrayList<>();
        ArrayList<EditDeviceBean> list = new ArrayList<>();
        SparseBooleanArray checkedItemPositions = this.list.getCheckedItemPositions();
        int size = checkedItemPositions.size();
        for (int i =0; i < size; i++) {
            int key = checkedItemPositions.keyAt(i);
            DeviceBean item = HealthDataInjector.getInstance().getCurrentMember().getDeviceList().get(key);
            item.isLocalOpen = checkedItemPositions.get(key) ? 1 : 0;
            list1.add(item);
        }
        // Stops with a hint when nothing was recorded or every recorded device is off, so no
        // request is sent.
        if (list1.size() == 0 || !isOpen(list1)) {
            showToast(R.string.bind_device_hint);
            return;
        }
        for (DeviceBean bean : list1) {
            // Devices with id 0 count toward the check above but are never sent to the server.
            if (bean.getId() != 0) {
                list.add(EditDeviceBean.newInstance(bean.getId(), bean.isLocalOpen == 1, bean.getName()));
            }
        }
        saveDevice(list);
    }

}
