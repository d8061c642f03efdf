/*
 * Shows a list of follow-up studios that can be narrowed by three drop-down filters (hospital,
 * department, disease) and by a search box. getData fetches the studios and the filter options for
 * the search text, resets all three filters to their "all" entry with id "-1", and fills the menus
 * and the list. changeContent then filters the fetched list locally, without another request. The
 * full result is kept in srcstudioBeans and the shown subset in filterStudioBeans, which the list
 * adapter reads directly. A disease passed in the intent is applied after each successful load if
 * its id appears in the fetched disease list.
 */
package com.briverix.family.business.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.briverix.family.business.api.HomeApiHelper;
import com.norravex.base.activity.BaseDropDownMenuActivity;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.entity.DepartmentBean;
import com.norravex.entity.DiseaseTagBean;
import com.norravex.entity.HospitalBean;
import com.norravex.entity.StudioBean;
import com.norravex.glide.GlideApp;
import com.norravex.uitls.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 随访列表
 */
@Route(path = "/user/home/followup_list")
public class FollowupListActivity extends BaseDropDownMenuActivity {
    /**
     * Shown subset. The list adapter holds this same list object, so it is cleared and refilled
     * rather than reassigned.
     */
    private List<StudioBean> filterStudioBeans = new ArrayList<>();
    /**
     * Full studio list from the latest load. changeContent always filters from here, so earlier
     * filters never narrow later ones.
     */
    private List<StudioBean> srcstudioBeans = new ArrayList<>();
    private DropMenuAdapter hospitalAdapter;
    private DropMenuAdapter departmentAdapter;
    private DropMenuAdapter diseaseAdapter;
    private BaseListAdapter<StudioBean> studioBeanBaseListAdapter;
    /**
     * "-1" means no filter for that menu and matches the id -1 given to each menu's "all" entry.
     */
    private String currentHospitalId = "-1", currentSectionId = "-1", currentDiseaselId = "-1";
    private String mCurrentSearchText;
    /**
     * Disease from the intent extra "disease". It may be null, in which case no filter is preset.
     */
    private DiseaseTagBean disease;

    @SuppressLint("CheckResult")
    private void getData(String s) {
        // The filters are reset to "-1" here because each new menu list starts with its "all"
        // entry checked at index 0, and the ids must agree with what the menus show.
        pullRefreshRecyclerView.showLoading();
        HomeApiHelper.INSTANCE.getAllStudioBeanList(s)
                .subscribe(entity -> {
                    pullRefreshRecyclerView.showContent();
                    currentHospitalId = "-1";
                    currentSectionId = "-1";
                    currentDiseaselId = "-1";
                    // Inserting the "all" entry at index 0 makes it checkable by setCheckItem(0).
                    // It also means the disease search below counts positions in the same list the
                    // adapter shows.
                    entity.getHospitalList().add(0, new HospitalBean(-1, "全部医院"));
                    hospitalAdapter.replace(entity.getHospitalList());
                    hospitalAdapter.setCheckItem(0);
                    entity.getDepartmentList().add(0, new DepartmentBean(-1, "全部科室"));
                    departmentAdapter.replace(entity.getDepartmentList());
                    departmentAdapter.setCheckItem(0);
                    entity.getDiseaselList().add(0, new DiseaseTagBean("-1", "全部病种"));
                    diseaseAdapter.replace(entity.getDiseaselList());
                    diseaseAdapter.setCheckItem(0);
                    // srcstudioBeans refers to the response list itself, while filterStudioBeans
                    // gets a copy of its items so that later filtering leaves the source intact.
                    srcstudioBeans = entity.getWdStudioList();
                    filterStudioBeans.clear();
                    filterStudioBeans.addAll(entity.getWdStudioList());
                    studioBeanBaseListAdapter.notifyDataSetChanged();
                    // The intent disease is looked up by id in the menu list. If it is found, the
                    // list is filtered by it, its text goes into the last header and its row is
                    // checked. If it is not found, the list stays unfiltered. For example, with
                    // the list [-1 all, "5", "8"] and disease id "8", position is 2.
                    if (disease != null) {
                        boolean canChange = false;
                        int position = 0;
                        for (int i = 0; i < entity.getDiseaselList().size(); i++) {
                            if (entity.getDiseaselList().get(i).getId().equals(disease.getId())) {
                                canChange = true;
                                position = i;
                                break;
                            }
                        }
                        if (canChange) {
                            changeContent(disease);
                            mDropDownMenu.getLastTextView().setText(disease.getMenuText());
                            diseaseAdapter.setCheckItem(position);
                        }
                    }
                }, e -> {
                    // Shows the error view. The retry listener set in onCreate calls getData
                    // again.
                    pullRefreshRecyclerView.showLoadError(e);
                    e.printStackTrace();
                });
    }

    @Override
    protected void addHeaders(List<String> headers) {
        headers.add("全部医院");
        headers.add("全部科室");
        headers.add("全部病种");
    }

    @Override
    protected void addMenuView(List<View> view) {
        // The callback in getData uses all three adapters, so this must have run before any load
        // completes.
        RecyclerView listOne = getNewRecycleView();
        hospitalAdapter = new DropMenuAdapter<HospitalBean>(mContext);
        listOne.setAdapter(hospitalAdapter);

        RecyclerView listTwo = getNewRecycleView();
        departmentAdapter = new DropMenuAdapter<DepartmentBean>(mContext);
        listTwo.setAdapter(departmentAdapter);

        RecyclerView listThree = getNewRecycleView();
        diseaseAdapter = new DropMenuAdapter<DiseaseTagBean>(mContext);
        listThree.setAdapter(diseaseAdapter);

        view.add(listOne);
        view.add(listTwo);
        view.add(listThree);
    }

    @Override
    protected void changeContent(IMenuText menuText) {
        filterStudioBeans.clear();
        if (menuText instanceof HospitalBean) currentHospitalId = menuText.getTargetId();
        else if (menuText instanceof DepartmentBean)
            currentSectionId = menuText.getTargetId();
        else if (menuText instanceof DiseaseTagBean)
            currentDiseaselId = menuText.getTargetId();
        for (StudioBean srcstudioBean : srcstudioBeans) {
            if ((String.valueOf(srcstudioBean.getHospitalId())
                    .equals(currentHospitalId) || currentHospitalId.equals("-1"))
                    && (String.valueOf(srcstudioBean.getDepartmentId())
                    .equals(currentSectionId) || currentSectionId.equals("-1"))
                    && (String.valueOf(srcstudioBean.getDiseaseId())
                    .equals(currentDiseaselId) || currentDiseaselId.equals("-1"))) {
                filterStudioBeans.add(srcstudioBean);
            }
        }
        studioBeanBaseListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openSearch("可以是医院名字，医生名字，科室，病种");
        pullRefreshRecyclerView.getRefreshlayout()
                .setEnabled(false);
        // Retry and load-more both refetch the whole list for the current search text. The result
        // replaces the list and resets the filters rather than appending.
        pullRefreshRecyclerView.setOnRetryListener(v -> getData(mCurrentSearchText));
        pullRefreshRecyclerView.setOnLoadMoreListener(() -> getData(mCurrentSearchText));
        disease = getIntent().getParcelableExtra("disease");
        // The adapter is bound to filterStudioBeans, so changeContent and getData only need to
        // notify it after changing that list.
        studioBeanBaseListAdapter = new BaseListAdapter<StudioBean>(mContext, filterStudioBeans, R.layout.app2_item_followup_view) {

            @Override
            public void convert(ViewHolder holder, int position, StudioBean bean) {
                ImageView imageView =
                        holder.getView(R.id.iv_head_one);
                GlideApp.with(imageView.getContext())
                        .load(bean.getImageUrl())
                        .into(imageView);
                LinearLayout linearLayout =
                        holder.getView(R.id.ll_tags);
                // Each label is shown in one child of ll_tags, by index. The label count must not
                // exceed the number of children.
                for (int i = 0; i < bean.getStudioLables()
                        .size(); i++) {
                    linearLayout.getChildAt(i)
                            .setVisibility(View.VISIBLE);
                    ((TextView) linearLayout.getChildAt(i)).setText(bean.getStudioLables()
                            .get(i));
                }
                // Leftover tag views are hidden because a recycled holder may still show tags from
                // an earlier studio.
                for (int i = bean.getStudioLables().size(); i < linearLayout.getChildCount(); i++) {
                    linearLayout.getChildAt(i).setVisibility(View.GONE);
                }
                // When isExpert is 0 the badge is hidden. When it is 1 the expert icon is shown,
                // and any other non-zero value shows the other icon.
                holder.setText(R.id.tv_studio_name, bean.getStudioName())
                        .setVisible(R.id.iv_expert_one, bean.getIsExpert() != 0)
                        .setImageResource(R.id.iv_expert_one, bean.getIsExpert() == 1 ? R.mipmap.ic_follow_up_expert : R.mipmap.ic_follow_up_expert_less)
                        .setText(R.id.tv_service_name, bean.getDiseaseName())
                        .setText(R.id.tv_name_one, bean.getDoctorName())
                        .setText(R.id.tv_title_one, bean.getDoctorTitle())
                        .setText(R.id.tv_hospital_name_one, bean.getHospitalName())
                        .setText(R.id.tv_section_name_one, bean.getDepartmentName())
                        .setOnClickListener(R.id.fl_intro, v ->
                                ARouter.getInstance()
                                        .build("/common/link")
                                        .withString("url", bean.getServpUrl())
                                        .withString("title", bean.getDiseaseName())
                                        .navigation())
                        .setOnClickListener(R.id.tv_to_buy, view ->
                        {
                            // The progress dialog is closed on both success and error. On success
                            // the fetched result is passed as "data" to the select-content screen.
                            ProgressDialogUtil.showProgressDialog((Activity) mContext);
                            HomeApiHelper.INSTANCE.getRandomDoctors("" + bean.getHospitalId(),
                                    "" + bean.getStudioId(),
                                    "" + bean.getDoctorId(),
                                    "" + bean.getDiseaseId())
                                    .subscribe(o -> {
                                        ProgressDialogUtil.closeProgressDialog();
                                        ARouter.getInstance()
                                                .build("/user/home/select_content")
                                                .withParcelable("data", o)
                                                .navigation();
                                    }, e -> {
                                        e.printStackTrace();
                                        ProgressDialogUtil.closeProgressDialog();
                                    });
                        });

            }
        };
        pullRefreshRecyclerView.getRecyclerView()
                .setAdapter(studioBeanBaseListAdapter);
        // The first load runs with a null search text.
        getData(mCurrentSearchText);
    }

    @Override
    protected void onSearch(String s) {
        super.onSearch(s);
        // The text is stored so that retry and load-more reuse it. Scrolling to the top keeps the
        // new results in view.
        mCurrentSearchText = s;
        pullRefreshRecyclerView.getRecyclerView().scrollToPosition(0);
        getData(mCurrentSearchText);
    }

    @Override
    protected void whenSearchTextEmpty() {
        // Clearing the box reloads with "" rather than the null used at first launch.
        onSearch("");
    }
}
