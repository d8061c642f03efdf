/*
 * Lists hospitals fetched once from HomeApiHelper and narrows them locally as the user types in
 * the search box. The full result lives in srcList, while filterList holds the matches and is also
 * the list the adapter starts with. Tapping a row writes that hospital into the shared studioBean
 * and routes onward: to team selection in family mode, to disease selection otherwise. onCreate
 * must build the adapter before the search subscription and getData run, because both of them call
 * mAdapter.
 */
package com.briverix.family.business.home.buy;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.briverix.family.business.api.HomeApiHelper;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.entity.HospitalBean;
import com.norravex.entity.StudioBean;
import com.norravex.glide.GlideUtils;
import com.norravex.kits.network.ApiException;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/home/select_hospital")
public class SelectHospitalActivity extends BaseTitlebarActivity {
    @BindView(R.id.recycler_view)
    PullRefreshRecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;

    private BaseListAdapter<HospitalBean> mAdapter;

    /**
     * Full server result. getData swaps in the returned list object instead of copying into it,
     * and the search handler filters from whichever list is held here.
     */
    private List<HospitalBean> srcList = new ArrayList<>();
    /**
     * Reused buffer for matches, cleared on each non-empty query; it is also the list the adapter
     * is built with.
     */
    private List<HospitalBean> filterList=new ArrayList<>();

    /**
     * Carries this screen's choice to the next route; onCreate sets isChooseFamilyService from the
     * isFamily extra before getData reads it.
     */
    StudioBean studioBean = new StudioBean();

    private void getData() {
        recyclerView.showLoading();
        // The first argument is 3 in family mode and 2 otherwise; the second is an empty string,
        // so all narrowing by name happens on the client.
        HomeApiHelper.INSTANCE.searchHospital(studioBean.isChooseFamilyService ? 3 : 2, "")
                .subscribe(
                        hospitalBeans -> {

                            srcList=hospitalBeans;
                            mAdapter.replace(srcList);

                            recyclerView.showContent();
                        },
                        throwable -> {
                            // The error view offers a retry that calls getData again; only
                            // ApiException messages are also toasted, and other errors just print
                            // their stack trace.
                            recyclerView.showLoadError(throwable);

                            throwable.printStackTrace();

                            if (throwable instanceof ApiException) {
                                ToastUtil.showMessage(throwable.getMessage());
                            }
                        }
                );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2_activity_select_hospital);
        ButterKnife.bind(this);

        studioBean.isChooseFamilyService = getIntent().getBooleanExtra("isFamily", false);

        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off, so the retry listener is the only way to reload the list.
        recyclerView.getRefreshlayout().setEnabled(false);
        recyclerView.setOnRetryListener(v -> getData());

        mAdapter=new BaseListAdapter<HospitalBean>(mContext,filterList,R.layout.app2_item_search_hospital) {
            @Override
            public void convert(ViewHolder holder, int position, HospitalBean hospitalBean) {

                holder.setText(R.id.tv_name,hospitalBean.getName());
                GlideUtils.setHospitalImage((ImageView) holder.getView(R.id.iv_avatar),hospitalBean.getImageUrl());

                holder.itemView.setOnClickListener(v -> {
                    studioBean.setHospitalId(hospitalBean.getId());
                    studioBean.setHospitalName(hospitalBean.getName());
                    // Only family mode copies the disease and department from the hospital and
                    // goes straight to team selection; otherwise the user picks a disease next.
                    if (studioBean.isChooseFamilyService){
                        studioBean.setDiseaseId(hospitalBean.getDiseaseId());
                        studioBean.setDepartmentId(hospitalBean.getDepartmentId());
                        ARouter.getInstance().build("/user/home/select_team")
                                        .withParcelable("data", studioBean)
                                        .navigation();
                    }else {
                        ARouter.getInstance().build("/user/home/select_diseases")
                                .withParcelable("data", studioBean)
                                .navigation();
                    }
                });
            }
        };
        recyclerView.getRecyclerView().setAdapter(mAdapter);

        RxTextView.textChanges(etSearch)
                .subscribe(charSequence -> {

                    // An empty query restores the full list and leaves filterList untouched.
                    if (charSequence==null||"".equals(charSequence.toString())){
                        mAdapter.replace(srcList);
                        return;
                    }

                    filterList.clear();

                    for (HospitalBean hospitalBean : srcList){

                        // Plain substring match on the name, so it is case-sensitive: the query
                        // "City" keeps "City Hospital" but drops "city hospital".
                        if (hospitalBean.getName().contains(charSequence)){

                            filterList.add(hospitalBean);

                        }

                    }

                    mAdapter.replace(filterList);

                });

        getData();
    }
}
