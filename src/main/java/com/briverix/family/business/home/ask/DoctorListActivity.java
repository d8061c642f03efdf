/*
 * Shows a paged list of doctors filtered by hospital, department and staff title, each chosen from
 * a drop-down menu. Startup runs as a chain: the hospital list loads, then on success the
 * department list, then on success the first doctor page, so both lookup menus are filled before
 * the first query. A failed lookup closes the progress dialog and ends the chain. The filter ids,
 * pageIndex and requestGeneration are shared by the menu handler and the list callbacks. Every
 * filter change restarts at page 0 under a new generation, and callbacks from an older generation
 * do nothing.
 */
package com.briverix.family.business.home.ask;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briverix.family.R;
import com.briverix.family.adapter.DoctorAdapter;
import com.briverix.family.http.NetAdapter;
import com.norravex.base.activity.BaseDropDownMenuActivity;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.DepartmentBean;
import com.norravex.entity.DiseaseTagBean;
import com.norravex.entity.DoctorEntity;
import com.norravex.entity.HospitalBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.uitls.ProgressDialogUtil;

import java.io.IOException;
import java.util.List;

@Route(path = "/user/home/doctor_list")
public class DoctorListActivity extends BaseDropDownMenuActivity {

    private DoctorAdapter doctorAdapter;

    /**
     * Zero-based index of the next page to fetch. It advances only after a successful page, so a
     * failed page is requested again on retry or load-more.
     */
    private int pageIndex = 0;
    private DepartmentBean oldData;
    private DropMenuAdapter hospitalAdapter;
    private DropMenuAdapter departmentAdapter;

    private int hospitalId;
    private int departmentId;
    /**
     * -1 matches the id of the first title menu entry, which is the one checked at start.
     */
    private int doctorTitleType = -1;

    private static final int pageSize = 10;

    /**
     * Bumped on every filter change so responses for an earlier filter are ignored.
     */
    private int requestGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so it is already set if the base setup builds the headers,
        // since addHeaders reads it.
        oldData = getIntent().getParcelableExtra("department");
        super.onCreate(savedInstanceState);
        setTitle("医生列表");
        doctorAdapter = new DoctorAdapter(this);
        // The dialog cannot be dismissed by the user; it stays up until a lookup fails or the
        // first doctor-list callback of the current generation runs.
        ProgressDialogUtil.showProgressDialog(this).setCancelable(false);
        pullRefreshRecyclerView.setRecyclerViewAdapter(doctorAdapter);

        pullRefreshRecyclerView.setOnLoadMoreListener(() -> getDoctorList());
        pullRefreshRecyclerView.setOnRetryListener(view -> {
            pullRefreshRecyclerView.showLoading();
            getDoctorList();
        });
        // Pull-to-refresh is off; the spinner is driven only in code, turned on in changeContent
        // and off by the list callbacks.
        pullRefreshRecyclerView.getRefreshlayout().setEnabled(false);
        getData();
    }

    private void getData() {
        Handler_Http.enqueue(NetAdapter.DATA.getHospitalForSelect(1000, 0, ""),
                new ResponseCallback() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        super.onResponse(response);
                        if (response.isSuccess()) {
                            List<HospitalBean> list = response.getList(HospitalBean.class);
                            // A placeholder for the all-hospitals choice goes to index 0 and is
                            // checked, and hospitalId takes its id, so the first query uses that
                            // entry rather than a real hospital.
                            HospitalBean hospitalBean = new HospitalBean();
                            hospitalBean.setName(getString(R.string.filter_hospital));
                            list.add(0, hospitalBean);
                            hospitalAdapter.replace(list);
                            hospitalAdapter.setCheckItem(0);
                            hospitalId = hospitalBean.getId();
                            getDepartment();
                        } else {
                            ProgressDialogUtil.closeProgressDialog();
                            showToast(response.getInfo());
                        }
                    }
                });
    }

    private void getDepartment() {
        Handler_Http.enqueue(NetAdapter.DATA.getDepartmentList(1000, 0, true),
                new ResponseCallback() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        super.onResponse(response);
                        if (response.isSuccess()) {
                            List<DepartmentBean> list = response.getList(DepartmentBean.class);
                            DepartmentBean bean = new DepartmentBean();
                            bean.setName(getString(R.string.filter_department));
                            list.add(0, bean);
                            departmentAdapter.replace(list);
                            // With no passed department, the placeholder at index 0 is checked and
                            // its id is used. With one, its id becomes the filter even when no
                            // list entry matches, and then nothing is checked.
                            if (oldData == null) {
                                departmentAdapter.setCheckItem(0);
                                departmentId = bean.getId();
                            } else {
                                departmentId = oldData.getId();
                            }
                            // preselect the department passed in by the caller
                            if (oldData != null) {
                                // The loop does not stop at a match, so if several entries share
                                // the id, the last one stays checked.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getId() == oldData.getId()) {
                                        departmentAdapter.setCheckItem(i);
                                    }
                                }
                            }
                            getDoctorList();
                        } else {
                            ProgressDialogUtil.closeProgressDialog();
                            showToast(response.getInfo());
                        }
                    }
                });
    }

    final void getDoctorList() {
        // Captures the generation at send time. Both callbacks compare it with the current value
        // and return early if a filter changed meanwhile, so an old response cannot clear or
        // extend the new list.
        final int generation = requestGeneration;
        Handler_Http.enqueue(NetAdapter.DATA.getDoctorList(pageSize, pageIndex, departmentId, hospitalId,
                doctorTitleType, ""), new ResponseCallback() {
            @Override
            public void onFailure(IOException e) {
                if (generation != requestGeneration) {
                    return;
                }
                pullRefreshRecyclerView.getSwipeRefreshHelper().onResponse(false);
                ProgressDialogUtil.closeProgressDialog();
                pullRefreshRecyclerView.getRefreshlayout().setRefreshing(false);
                pullRefreshRecyclerView.showLoadError(e);
            }

            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (generation != requestGeneration) {
                    return;
                }
                // Page 0 replaces the rows and later pages append. Clearing happens before the
                // end-of-list check, and adding happens after it.
                if (pageIndex == 0) {
                    doctorAdapter.clear();
                }
                ProgressDialogUtil.closeProgressDialog();
                pullRefreshRecyclerView.getRefreshlayout().setRefreshing(false);
                if (response.isSuccess()) {
                    pullRefreshRecyclerView.getSwipeRefreshHelper().onResponse(true);
                    List<DoctorEntity> list = response.getList(DoctorEntity.class);
                    // A full page of 10 means more may follow. A short page is judged by the rows
                    // held before it is added. For example, a first page of 4 leaves 0 earlier
                    // rows, fewer than 10, so the end marker is hidden. A third page of 3 after 20
                    // rows shows the end marker.
                    if (list.size() == pageSize) {
                        pullRefreshRecyclerView.getSwipeRefreshHelper().showListLoading();
                    } else if (doctorAdapter.getDataList().size() < pageSize) {
                        pullRefreshRecyclerView.getSwipeRefreshHelper().hideEnd();
                    } else {
                        pullRefreshRecyclerView.getSwipeRefreshHelper().showLoadingEnd(doctorAdapter.getItemCount());
                    }
                    pullRefreshRecyclerView.showContent();
                    doctorAdapter.add(list);
                    pageIndex++;
                    // An empty first page leaves the adapter empty, so the empty view replaces the
                    // content just shown.
                    if (doctorAdapter.getDataList().size() == 0) {
                        pullRefreshRecyclerView.showEmptyView(0);
                    }
                } else {
                    // pageIndex is not advanced here, so the retry listener refetches the same
                    // page.
                    pullRefreshRecyclerView.getSwipeRefreshHelper().onResponse(false);
                    pullRefreshRecyclerView.showLoadError(new RuntimeException());
                    showToast(response.getInfo());
                }
            }
        });
    }

    @Override
    protected void addHeaders(List<String> mHeaders) {
        // One header per menu, in the same order as the popup views built in addMenuView.
        mHeaders.add("全部医院");
        mHeaders.add(oldData != null ? oldData.getName() : "全部科室");
        mHeaders.add("全部人员");
    }

    @Override
    protected void addMenuView(List<View> mPopupViews) {
        RecyclerView hospitalView = getNewRecycleView();
        hospitalAdapter = new DropMenuAdapter(mContext);
        hospitalView.setAdapter(hospitalAdapter);

        RecyclerView departmentView = getNewRecycleView();
        departmentAdapter = new DropMenuAdapter(mContext);
        departmentView.setAdapter(departmentAdapter);

        RecyclerView titleView = getNewRecycleView();
        DropMenuAdapter titleAdapter = new DropMenuAdapter(mContext);
        titleView.setAdapter(titleAdapter);
        // Ids are numeric strings because changeContent parses them with Integer.parseInt into
        // doctorTitleType.
        titleAdapter.add(new DiseaseTagBean("-1", "全部人员"));
        titleAdapter.add(new DiseaseTagBean("0", "医生"));
        titleAdapter.add(new DiseaseTagBean("1", "护士"));
        titleAdapter.add(new DiseaseTagBean("2", "技师"));
        titleAdapter.add(new DiseaseTagBean("3", "药师"));
        titleAdapter.setCheckItem(0);

        mPopupViews.add(hospitalView);
        mPopupViews.add(departmentView);
        mPopupViews.add(titleView);
    }

    @Override
    protected void changeContent(IMenuText menuText) {
        // Only the filter that matches the chosen item's type changes; the other filters keep
        // their values.
        if (menuText instanceof HospitalBean) {
            hospitalId = ((HospitalBean) menuText).getId();
        } else if (menuText instanceof DepartmentBean) {
            departmentId = ((DepartmentBean) menuText).getId();
        } else if (menuText instanceof DiseaseTagBean) {
            doctorTitleType = Integer.parseInt(((DiseaseTagBean) menuText).getId());
        }
        // Resetting pageIndex makes the next response clear the list. The generation bump voids
        // any request still in flight, including a pending load-more.
        pageIndex = 0;
        requestGeneration++;
        pullRefreshRecyclerView.getRefreshlayout().setRefreshing(true);
        getDoctorList();
    }
}
