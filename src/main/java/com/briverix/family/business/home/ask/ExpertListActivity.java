/*
 * Shows a paged, searchable list of recommended experts, filtered by hospital, department and a
 * search keyword. The first expert page is requested at once with default filters, while hospitals
 * and then departments load in a chain. Once departments arrive, the list restarts at page 0 under
 * a new generation with the department filter applied. Filter changes, searches and that restart
 * all reset pageIndex and bump requestGeneration. Callbacks from an older generation return
 * without touching the list or the dialog.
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

@Route(path = "/user/home/expert_list")
public class ExpertListActivity extends BaseDropDownMenuActivity {
    private DoctorAdapter doctorAdapter;

    /**
     * Zero-based index of the next page; it advances only after a successful page, so failures
     * refetch the same page.
     */
    private int pageIndex = 0;
    private int hospitalId;
    private int departmentId;
    private DepartmentBean oldData;
    private DropMenuAdapter hospitalAdapter;
    private DropMenuAdapter departmentAdapter;

    /**
     * Keyword from the last onSearch, null until the first search. It is sent with every page and
     * every filter change, so paging and filtering stay within the search.
     */
    private String mCurrentSearchText;

    private static final int pageSize = 10;

    /**
     * Bumped on every filter change so responses for an earlier filter are ignored.
     */
    private int requestGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so it is set if the base setup builds the headers, since
        // addHeaders reads it.
        oldData = getIntent().getParcelableExtra("department");
        super.onCreate(savedInstanceState);
        setTitle("专家列表");
        // Turns on the search box; submitted text arrives in onSearch.
        openSearch("输入医院、科室、医生");
        doctorAdapter = new DoctorAdapter(this);
        ProgressDialogUtil.showProgressDialog(this).setCancelable(false);
        pullRefreshRecyclerView.setRecyclerViewAdapter(doctorAdapter);

        pullRefreshRecyclerView.setOnLoadMoreListener(() -> getExpertList());
        pullRefreshRecyclerView.setOnRetryListener(view -> {
            pullRefreshRecyclerView.showLoading();
            getExpertList();
        });
        pullRefreshRecyclerView.getRefreshlayout().setEnabled(false);
        // The first page goes out before the lookups finish, with hospitalId and departmentId
        // still at their int default of 0 and a null keyword.
        getExpertList();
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
                            HospitalBean hospitalBean = new HospitalBean();
                            hospitalBean.setName(getString(R.string.filter_hospital));
                            // A placeholder for the all-hospitals choice is put at index 0 and
                            // checked, and hospitalId takes its id.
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
                            // With no passed department, the placeholder is checked and its id is
                            // used. Otherwise the passed id is the filter even when no entry
                            // matches it. The loop below does not stop early, so the last matching
                            // entry stays checked.
                            if (oldData == null) {
                                departmentAdapter.setCheckItem(0);
                                departmentId = bean.getId();
                            } else {
                                departmentId = oldData.getId();
                            }
                            // preselect the department passed in by the caller
                            if (oldData != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getId() == oldData.getId()) {
                                        departmentAdapter.setCheckItem(i);
                                    }
                                }
                            }
                            // Restarts with the department filter set. If the request from
                            // onCreate is still pending, the bump voids it. If it already
                            // returned, page 0 still replaces its rows.
                            pageIndex = 0;
                            requestGeneration++;
                            getExpertList();
                        } else {
                            ProgressDialogUtil.closeProgressDialog();
                            showToast(response.getInfo());
                        }
                    }
                });
    }

    @Override
    protected void onSearch(String mCurrentSearchText) {
        super.onSearch(mCurrentSearchText);
        pageIndex = 0;
        requestGeneration++;
        this.mCurrentSearchText = mCurrentSearchText;
        // Jumps back to the top, because the new page 0 will replace all rows.
        pullRefreshRecyclerView.getRecyclerView().scrollToPosition(0);
        getExpertList();
    }

    final void getExpertList() {
        // The generation captured at send time; each callback compares it with the current one and
        // quits if a search or filter change happened since.
        final int generation = requestGeneration;
        Handler_Http.enqueue(NetAdapter.DATA.getRecommendDoctors(1, hospitalId, departmentId,
                mCurrentSearchText, pageIndex, pageSize), new ResponseCallback() {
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
                // Clearing happens before the end-of-list check, so that check counts only rows
                // from earlier pages.
                if (pageIndex == 0) {
                    doctorAdapter.clear();
                }
                ProgressDialogUtil.closeProgressDialog();
                pullRefreshRecyclerView.getRefreshlayout().setRefreshing(false);
                if (response.isSuccess()) {
                    pullRefreshRecyclerView.getSwipeRefreshHelper().onResponse(true);
                    List<DoctorEntity> list = response.getList(DoctorEntity.class);
                    // A full page of 10 means more may follow. For a short page, a first page of 6
                    // finds 0 earlier rows, under 10, so the end marker is hidden. A second page
                    // of 2 after 10 rows shows the end marker.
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
                    if (doctorAdapter.getDataList().size() == 0) {
                        pullRefreshRecyclerView.showEmptyView(0);
                    }
                } else {
                    // No pageIndex change on failure, so the retry listener asks for the same page
                    // again.
                    pullRefreshRecyclerView.getSwipeRefreshHelper().onResponse(false);
                    pullRefreshRecyclerView.showLoadError(new RuntimeException());
                    showToast(response.getInfo());
                }
            }
        });
    }


    @Override
    protected void addHeaders(List<String> mHeaders) {
        // Two headers, matching the two popup views in addMenuView in order.
        mHeaders.add("全部医院");
        mHeaders.add(oldData != null ? oldData.getName() : "全部科室");
    }

    @Override
    protected void addMenuView(List<View> mPopupViews) {
        RecyclerView hospitalView = getNewRecycleView();
        hospitalAdapter = new DropMenuAdapter(mContext);
        hospitalView.setAdapter(hospitalAdapter);

        RecyclerView departmentView = getNewRecycleView();
        departmentAdapter = new DropMenuAdapter(mContext);
        departmentView.setAdapter(departmentAdapter);
        mPopupViews.add(hospitalView);
        mPopupViews.add(departmentView);
    }

    @Override
    protected void changeContent(IMenuText menuText) {
        if (menuText instanceof HospitalBean) {
            hospitalId = ((HospitalBean) menuText).getId();
        } else if (menuText instanceof DepartmentBean) {
            departmentId = ((DepartmentBean) menuText).getId();
        } else if (menuText instanceof DiseaseTagBean) {
        }
        // Resets to page 0 and voids in-flight requests, so the response replaces the list. The
        // current search keyword is kept.
        pageIndex = 0;
        requestGeneration++;
        pullRefreshRecyclerView.getRefreshlayout().setRefreshing(true);
        getExpertList();
    }
}
