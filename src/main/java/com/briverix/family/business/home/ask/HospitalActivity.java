/*
 * Shows the medical staff of one hospital, passed in as a HospitalBean, as a paged list that can
 * be filtered by department and by staff type through two drop-down menus. Start-up loads the
 * department list first, and only a successful department response requests the first page of
 * staff, so the department menu is filled before any staff appear. Each filter change resets
 * paging to the first page and bumps requestGeneration, and every staff callback checks that
 * counter so replies for an older filter are dropped. pageIndex, currentDepartMentId and
 * mDoctorTitleType are the shared state that each staff request reads.
 */
package com.briverix.family.business.home.ask;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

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

import java.io.IOException;
import java.util.List;

/**
 * <p/>
 * 医院相关的医护人员，可按科室和人员类型筛选
 */
@Route(path = "/user/home/hospital_detail")
public class HospitalActivity extends BaseDropDownMenuActivity {
    /**
     * Adapter for the staff list itself; the menu adapter also called doctorAdapter inside
     * addMenuView is a separate local variable.
     */
    private DoctorAdapter doctorAdapter;
    /**
     * Next page to request; reset to 0 on a filter change and advanced by one after each
     * successful staff response.
     */
    int pageIndex = 0;
    int pageSize = 10;
    /**
     * Department filter sent with each staff request; it changes only when a DepartmentBean is
     * picked.
     */
    int currentDepartMentId = 0;
    int mDoctorTitleType = -1;  //默认表示所有
    private HospitalBean mData;
    /**
     * Kept as a field because the department menu is filled later, when the department request
     * returns.
     */
    private DropMenuAdapter departmentAdapter;
    /**
     * Bumped on every filter change so responses for an earlier filter are ignored.
     */
    private int requestGeneration = 0;

    /**
     * Header order matches the view order in addMenuView: department menu first, staff-type menu
     * second.
     */
    @Override
    protected void addHeaders(List<String> mHeadDataList) {
        mHeadDataList.add("全部科室");
        mHeadDataList.add("全部人员");
    }


    @Override
    protected void addMenuView(List<View> mViewList) {
        RecyclerView department = getNewRecycleView();
        departmentAdapter = new DropMenuAdapter(mContext);
        department.setAdapter(departmentAdapter);
        RecyclerView doctor = getNewRecycleView();
        DropMenuAdapter doctorAdapter = new DropMenuAdapter(mContext);
        doctor.setAdapter(doctorAdapter);
        // Ids are strings that changeContent parses to int, so "-1" selects all staff and "0" to
        // "3" select one type each.
        doctorAdapter.add(new DiseaseTagBean("-1", "全部人员"));
        doctorAdapter.add(new DiseaseTagBean("0", "医生"));
        doctorAdapter.add(new DiseaseTagBean("1", "护士"));
        doctorAdapter.add(new DiseaseTagBean("2", "技师"));
        doctorAdapter.add(new DiseaseTagBean("3", "药师"));
        // Pre-selects the all-staff entry, matching the default mDoctorTitleType of -1.
        doctorAdapter.setCheckItem(0);

        mViewList.add(department);
        mViewList.add(doctor);
    }

    /**
     * Receives the entry picked in either menu and tells the two apart by type, so one filter
     * changes while the other keeps its value.
     */
    @Override
    protected void changeContent(IMenuText mNewData) {
        pageIndex = 0;
        // Invalidates any staff request still in flight: if generation 1 is pending when a new
        // department is picked, the counter becomes 2 and the older reply is ignored.
        requestGeneration++;
        if (mNewData instanceof DepartmentBean) { //科室
            currentDepartMentId = ((DepartmentBean) mNewData).getId();
        } else if (mNewData instanceof DiseaseTagBean) {    //人员

            // parseInt throws NumberFormatException for a non-numeric id; the ids added in
            // addMenuView are all numeric.
            mDoctorTitleType = Integer.parseInt(((DiseaseTagBean) mNewData).getId());
        }
        // Shows the refresh spinner, which the staff callbacks turn off again.
        pullRefreshRecyclerView.getRefreshlayout().setRefreshing(true);
        getDoctorData();

    }

    /**
     * Requests departments once at start-up, prepends a local entry titled with the
     * filter_department string and selects it, then loads the first staff page.
     */
    private void getDepartment() {
        Handler_Http.enqueue(NetAdapter.DATA.getDepartmentList(1000, 0, true), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    List<DepartmentBean> list = response.getList(DepartmentBean.class);
                    DepartmentBean departmentBean = new DepartmentBean();
                    departmentBean.setName(getString(R.string.filter_department));
                    list.add(0,departmentBean);
                    departmentAdapter.replace(list);
                    departmentAdapter.setCheckItem(0);
                    // Staff loading starts only here; when the department response is not
                    // successful, only a toast is shown and no staff request is made.
                    getDoctorData();
                } else {
                    showToast(response.getInfo());
                }
            }
        });
    }

    /**
     * Needs a HospitalBean under the key "bean"; its name becomes the title and its id goes into
     * every staff request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital);
        ButterKnife.bind(this);

        mData = getIntent().getParcelableExtra("bean");
        mNavigationBar.setTitle(mData.getName());
        initView();
        doctorAdapter = new DoctorAdapter(mContext);
        pullRefreshRecyclerView.setRecyclerViewAdapter(doctorAdapter);
        // Load-more and retry both reuse getDoctorData with the current pageIndex and filters.
        pullRefreshRecyclerView.setOnLoadMoreListener(() -> getDoctorData());
        pullRefreshRecyclerView.setOnRetryListener(v -> {
            pullRefreshRecyclerView.showLoading();
            getDoctorData();
        });
        pullRefreshRecyclerView.showLoading();
        // Pull-to-refresh is switched off, so the refresh spinner is driven only from
        // changeContent.
        pullRefreshRecyclerView.getRefreshlayout().setEnabled(false);
        getDepartment();
    }

    /**
     * 医生
     */
    final void getDoctorData() {
        // Captures the generation at call time so both callbacks can compare it with the current
        // counter and return early if a filter changed meanwhile.
        final int generation = requestGeneration;
        Handler_Http.enqueue(NetAdapter.DATA.getDoctorList(pageSize, pageIndex, currentDepartMentId
                , mData.getId(), mDoctorTitleType, ""), new ResponseCallback() {
            @Override
            public void onFailure(IOException mE) {
                if (generation != requestGeneration) {
                    return;
                }
                pullRefreshRecyclerView.getSwipeRefreshHelper().onResponse(false);
                pullRefreshRecyclerView.getRefreshlayout().setRefreshing(false);
                pullRefreshRecyclerView.showLoadError(mE);
            }

            @Override
            public void onResponse(HttpResponse mResponse) {
                super.onResponse(mResponse);
                if (generation != requestGeneration) {
                    return;
                }
                // On the first page the old rows are cleared, even when the response then reports
                // failure.
                if (pageIndex == 0) {
                    doctorAdapter.clear();
                }
                pullRefreshRecyclerView.getRefreshlayout().setRefreshing(false);
                if (mResponse.isSuccess()) {
                    pullRefreshRecyclerView.getSwipeRefreshHelper().onResponse(true);
                    List<DoctorEntity> list = mResponse.getList(DoctorEntity.class);
                    // A full page means more rows may follow, so the load-more footer stays
                    // active.
                    if (list.size() == pageSize) {
                        pullRefreshRecyclerView.getSwipeRefreshHelper().showListLoading();
                    } else {
                        // The size is read before the new rows are added: with pageSize 10, a
                        // first page of 7 rows sees 0 and hides the footer, while a page of 3
                        // after 10 rows sees 10 and shows the end footer.
                        if (doctorAdapter.getDataList().size() < 10) {
                            pullRefreshRecyclerView.getSwipeRefreshHelper().hideEnd();
                        } else {
                            pullRefreshRecyclerView.getSwipeRefreshHelper().showLoadingEnd(doctorAdapter.getItemCount());
                        }
                    }
                    pullRefreshRecyclerView.showContent();
                    doctorAdapter.add(list);
                    // Advances only on success, so a retry after an error asks for the same page
                    // again.
                    pageIndex++;
                    // Checked after adding, so the empty view appears only when this page and all
                    // earlier ones brought no rows.
                    if (doctorAdapter.getDataList().size() == 0) {
                        pullRefreshRecyclerView.showEmptyView(0);
                    }
                } else {
                    pullRefreshRecyclerView.getSwipeRefreshHelper().onResponse(false);
                    pullRefreshRecyclerView.showLoadError(new RuntimeException());
                    showToast(mResponse.getInfo());
                }
            }
        });
    }
}
