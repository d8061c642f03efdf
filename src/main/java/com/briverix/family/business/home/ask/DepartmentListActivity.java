/*
 * Shows departments in a four-column grid that is loaded page by page from the server. The refresh
 * listener resets or advances pageIndex and then calls getData. Its callback replaces the
 * adapter's data on page 0 and appends it on later pages, pads each page to full rows, and ends
 * the refresh indicators. Tapping a cell opens the doctor list for that department.
 */
package com.briverix.family.business.home.ask;

import android.os.Bundle;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.briverix.family.adapter.DepartmentListAdapter;
import com.briverix.family.http.NetAdapter;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.DepartmentBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.widget.materialRefreshLayout.MaterialRefreshLayout;
import com.norravex.widget.materialRefreshLayout.MaterialRefreshListener;

import java.io.IOException;
import java.util.List;

@Route(path = "/user/home/department_list")
public class DepartmentListActivity extends BaseTitlebarActivity {

    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;

    /**
     * Zero-based page requested by getData; the callback also reads it to decide between replacing
     * and appending.
     */
    private int pageIndex = 0;
    /**
     * Also the test for more pages: only a page that returns exactly 100 items keeps load-more on.
     */
    private static final int pageSize = 100;
    private DepartmentListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_list);
        ButterKnife.bind(this);

        setTitle(R.string.department_list_title);
        adapter = new DepartmentListAdapter(this);
        gridView.setAdapter(adapter);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout view) {
                pageIndex = 0;
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout view) {
                pageIndex++;
                getData();
            }
        });
        // onCreate never calls getData itself, so the first page is loaded only through this
        // refresh and the listener above.
        materialRefreshLayout.autoRefresh();
    }

    private void getData() {
        Handler_Http.enqueue(NetAdapter.DATA.getDepartmentList(pageSize, pageIndex, false), new ResponseCallback() {
            @Override
            public void onFailure(IOException e) {
                // A network failure turns load-more off and leaves pageIndex as it is, so only a
                // pull-to-refresh starts paging again from 0.
                materialRefreshLayout.setLoadMore(false);
                materialRefreshLayout.finishRefresh();
                materialRefreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    List<DepartmentBean> data = response.getList(DepartmentBean.class);
                    int loadedCount = data.size();
                    // pad the last grid row (4 columns) with empty items
                    int remainder = data.size() % 4;
                    // Example: 10 items give remainder 2, so 2 empty beans are added and the 12
                    // cells fill three rows; 8 items add none.
                    if(remainder != 0) {
                        for(int i = 0; i < 4 - remainder; i++) {
                            data.add(new DepartmentBean());
                        }
                    }
                    // Padding is added to each page on its own, so every appended page also ends
                    // on a full row before the next page starts.
                    if (pageIndex == 0) {
                        adapter.setData(data);
                    } else {
                        adapter.addDataList(data);
                    }
                    // The size is taken before padding, so only the loaded count decides whether
                    // load-more stays enabled.
                    materialRefreshLayout.setLoadMore(loadedCount == pageSize);
                    materialRefreshLayout.finishRefresh();
                    materialRefreshLayout.finishRefreshLoadMore();
                } else {
                    // A server-side error keeps the current data and the current load-more
                    // setting, and only shows the message.
                    showToast(response.getInfo());
                    materialRefreshLayout.finishRefresh();
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            }
        });
    }

    @OnItemClick(R.id.grid_view)
    public void onItemClick(int position) {
        // Cells whose bean has id 0 do not navigate; any other cell sends its bean to the doctor
        // list route as the parcelable extra department.
        if(adapter.getItem(position).getId() != 0) {
            ARouter.getInstance().build("/user/home/doctor_list").withParcelable("department", adapter.getItem(position)).navigation();
        }
    }

}
