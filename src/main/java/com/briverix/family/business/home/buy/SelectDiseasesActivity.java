/*
 * Lets the user pick a department of one hospital and then one of that department's diseases,
 * writing both choices into the StudioBean that was passed in, and forwards that bean to the team
 * selection route. onCreate binds the views, injects studioBean and sets up the two lists, then
 * calls getSectionList. When the departments load, the first one is chosen and getDiseaseList runs
 * for it, and the first disease is chosen in turn. Tapping a department reloads the diseases, and
 * tapping a disease only updates studioBean. studioBean and pendingDepartmentId are shared by all
 * these callbacks, and the views and studioBean must be ready before the first load starts.
 */
package com.briverix.family.business.home.buy;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.briverix.family.business.api.HomeApiHelper;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.entity.DepartmentBean;
import com.norravex.entity.DiseaseTagBean;
import com.norravex.entity.StudioBean;
import com.norravex.kits.widget.CustomSwipeRefreshLayout;
import com.norravex.widget.NavigationBar;

@Route(path = "/user/home/select_diseases")
public class SelectDiseasesActivity extends BaseTitlebarActivity {

    @BindView(R.id.recycler_view_section)
    RecyclerView recyclerViewSection;
    @BindView(R.id.recycler_view_disease)
    RecyclerView recyclerViewDisease;
    @BindView(R.id.refresh_layout)
    CustomSwipeRefreshLayout customSwipeRefreshLayout;

    /**
     * Stays null until ARouter.inject runs in onCreate, and then holds the current department and
     * disease choice that the Next button forwards.
     */
    @Autowired(name = "data")
    StudioBean studioBean;

    /**
     * Department of the latest disease request. A response is applied only if it belongs to this
     * department.
     */
    private int pendingDepartmentId;

    //疾病标签
    final void getDiseaseList(int hospitalId, int departmentId) {
        // Recorded before the request so that a later call can replace it. Example: tap department
        // 3 and then 5, and if 3's response arrives last, 3 != 5 and it is dropped.
        pendingDepartmentId = departmentId;
        customSwipeRefreshLayout.setRefreshing(true);

        HomeApiHelper.INSTANCE.getDiseaseList(hospitalId, departmentId)
                .subscribe(diseaseTagBeans -> {
                    // A dropped response leaves the spinner on, because the newer request will
                    // turn it off.
                    if (departmentId != pendingDepartmentId) {
                        return;
                    }
                    customSwipeRefreshLayout.setRefreshing(false);
                    // The disease id becomes 0 and the name null, so no disease from the previous
                    // department stays in studioBean.
                    if (diseaseTagBeans.isEmpty()) {
                        studioBean.setDiseaseId(0);
                        studioBean.setDiseaseName(null);
                        ((BaseListAdapter<DiseaseTagBean>) recyclerViewDisease.getAdapter())
                                .replace(diseaseTagBeans);
                        return;
                    }
                    // An empty list clears the shown diseases. The disease id arrives as a string
                    // and is stored as an int.
                    studioBean.setDiseaseId(Integer.parseInt(diseaseTagBeans.get(0).getId()));
                    studioBean.setDiseaseName(diseaseTagBeans.get(0).getName());
                    // The first disease is also flagged so the list highlights it, matching the
                    // default just stored in studioBean.
                    DiseaseTagBean tagBean = diseaseTagBeans.get(0);
                    tagBean.isChecked = true;
                    ((BaseListAdapter<DiseaseTagBean>) recyclerViewDisease.getAdapter())
                            .replace(diseaseTagBeans);
                }, throwable -> {
                    // On failure only the spinner is cleared. The lists and studioBean keep their
                    // previous values.
                    throwable.printStackTrace();
                    customSwipeRefreshLayout.setRefreshing(false);
                });
    }

    /**
     * Loads the departments of a hospital, selects the first one by default, and then loads its
     * diseases.
     */
    private void getSectionList(int hospitalId) {
        customSwipeRefreshLayout.setRefreshing(true);
        HomeApiHelper.INSTANCE.getSectionByHospitalId(hospitalId)
                .subscribe(departmentBeans -> {
                    customSwipeRefreshLayout.setRefreshing(false);
                    // The first department is flagged, stored in studioBean and shown before its
                    // diseases are requested.
                    DepartmentBean departmentBean = departmentBeans.get(0);
                    departmentBean.isChecked = true;
                    studioBean.setDepartmentName(departmentBean.getName());
                    studioBean.setDepartmentId(departmentBean.getId());
                    ((BaseListAdapter<DepartmentBean>) recyclerViewSection.getAdapter()).replace(departmentBeans);

                    // The disease request uses the hospital id stored in studioBean, which is also
                    // the id onCreate passed here.
                    getDiseaseList(studioBean.getHospitalId(), departmentBean.getId());
                }, throwable -> {
                    throwable.printStackTrace();
                    customSwipeRefreshLayout.setRefreshing(false);
                });
    }

    @Override
    protected void initActionBar(NavigationBar navigationBar) {
        super.initActionBar(navigationBar);
        // The right button sends studioBean, with the current department and disease, to the team
        // selection route under the key "data".
        navigationBar.setRightText(R.string.next);
        navigationBar.setRightButtonOnClickListener(view -> {
            ARouter.getInstance().build("/user/home/select_team")
                    .withParcelable("data", studioBean).navigation();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2_activity_select_disease);
        // Views are bound and studioBean is injected before any step below uses them.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // The pull gesture is turned off, so the layout only shows a spinner through the
        // setRefreshing calls in the two loaders.
        customSwipeRefreshLayout.setEnabled(false);
        recyclerViewDisease.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewSection.setLayoutManager(new LinearLayoutManager(mContext));

        recyclerViewSection.setAdapter(new BaseListAdapter<DepartmentBean>(mContext, R.layout.app2_item_section) {

            @Override
            public void convert(ViewHolder viewHolder, int position, DepartmentBean item) {
                // A checked department gets a white background and accent text colour, while the
                // others get a transparent background.
                viewHolder.setText(R.id.tv_section_name, item.getName())
                        .setBackgroundColor(R.id.tv_section_name, getContext().getResources().getColor(item.isChecked ? R.color.white : R.color.transparent))
                        .setTextColor(R.id.tv_section_name, getContext().getResources().getColor(item.isChecked ? R.color.color_06B8A4 : R.color.doctor_info_title_font))
                        .setOnClickListener(R.id.tv_section_name, v -> {
                            // Keeps the selection single: every flag is cleared, the tapped item
                            // is set, and the whole list is redrawn.
                            for (DepartmentBean departmentBean : mDataList)
                                departmentBean.isChecked = false;

                            item.isChecked = true;
                            notifyDataSetChanged();

                            studioBean.setDepartmentId(item.getId());
                            studioBean.setDepartmentName(item.getName());
                            // A new department reloads the disease list, which resets the disease
                            // choice to that list's first entry or clears it.
                            getDiseaseList(studioBean.getHospitalId(), item.getId());
                        });
            }
        });

        recyclerViewDisease.setAdapter(new BaseListAdapter<DiseaseTagBean>(mContext, R.layout.app2_item_disease) {
            @Override
            public void convert(ViewHolder viewHolder, int position, DiseaseTagBean item) {
                viewHolder.setText(R.id.tv_disease_name, item.getName())
                        .setTextColor(R.id.tv_disease_name, getContext().getResources().getColor(item.isChecked ? R.color.color_06B8A4 : R.color.doctor_info_title_font))
                        .setOnClickListener(R.id.tv_disease_name, v -> {
                            // Same single-selection rule for diseases. No request is made here,
                            // and only studioBean and the highlight change.
                            for (DiseaseTagBean bean : mDataList) {
                                bean.isChecked = false;
                            }

                            item.isChecked = true;

                            studioBean.setDiseaseId(Integer.parseInt(item.getId()));
                            studioBean.setDiseaseName(item.getName());

                            notifyDataSetChanged();
                        });
            }
        });

        // Starts the load chain: departments first, then the first department's diseases.
        getSectionList(studioBean.getHospitalId());
    }
}
