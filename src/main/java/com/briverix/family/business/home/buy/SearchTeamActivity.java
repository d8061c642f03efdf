/*
 * Searches doctors for one studio's hospital and disease as the user types or submits. Each
 * non-empty query calls HomeApiHelper.getRecommendDoctor and replaces the list, which reuses
 * SelectTeamActivity.DoctorAdapter. Text changes and keyboard actions both feed search, and an
 * empty field shows the empty view instead. Replies for a query that no longer matches the field's
 * text are dropped, so a late reply cannot overwrite newer results.
 */
package com.briverix.family.business.home.buy;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briverix.family.R;
import com.briverix.family.business.api.HomeApiHelper;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.entity.StudioBean;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;
import com.norravex.widget.NavigationBar;

@Route(path = "/user/home/search_team")
public class SearchTeamActivity extends BaseTitlebarActivity {

    @BindView(R.id.recycler_view)
    PullRefreshRecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * Set from the "data" extra in onCreate. search dereferences it for the hospital and disease
     * ids, so the extra must be present.
     */
    StudioBean studioBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2_activity_select_hospital);
        ButterKnife.bind(this);
        studioBean = getIntent().getParcelableExtra("data");
        etSearch.setHint("输入医生、护师、药师、技师名字");
        recyclerView.getRecyclerView().setAdapter(new SelectTeamActivity.DoctorAdapter(mContext,studioBean));
        recyclerView.showEmptyView(0);
        // Pull-to-refresh is disabled, so the list changes only through search.
        recyclerView.getRefreshlayout().setEnabled(false);
        // textChanges also emits the current text on subscribe, so an empty field shows the empty
        // view at start. The filter resets to the empty view each time the field is cleared.
        RxTextView.textChanges(etSearch)
                .filter(charSequence -> {
                    if (TextUtils.isEmpty(charSequence))
                        recyclerView.showEmptyView(0);
                    return !TextUtils.isEmpty(charSequence);
                })
                .subscribe(charSequence -> {
                    search(charSequence.toString());
                }, throwable -> {
                    throwable.printStackTrace();
                    recyclerView.showLoadError(throwable);
                });
        // The action key searches the current text again, so it refreshes results even when the
        // text has not changed.
        RxTextView
                .editorActionEvents(etSearch)
                .filter(textViewEditorActionEvent -> !TextUtils.isEmpty(etSearch.getText()))
                .subscribe(textViewEditorActionEvent -> search(etSearch.getText().toString()), throwable -> {
                    throwable.printStackTrace();
                    recyclerView.showLoadError(throwable);
                });
    }

    private void search(String key){
        recyclerView.showLoading();
        HomeApiHelper.INSTANCE.getRecommendDoctor(studioBean.getHospitalId()+"",studioBean.getDiseaseId()+"",key).
                subscribe(doctorEntities -> {
                    // Guards against stale replies. If "Li" was sent but the field now reads
                    // "Lin", this reply is ignored and the later search's reply fills the list.
                    if (!key.equals(etSearch.getText().toString()))
                        return;
                    recyclerView.showContent();
                    ((BaseListAdapter)recyclerView.getRecyclerView().getAdapter()).replace(doctorEntities);
                }, throwable -> {
                    throwable.printStackTrace();
                    // The same guard applies to errors, so a failed stale request cannot hide
                    // results or the loading state of the current one.
                    if (!key.equals(etSearch.getText().toString()))
                        return;
                    recyclerView.showLoadError(throwable);
                });
    }

    @Override
    protected void initActionBar(NavigationBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setRightIcon(R.mipmap.icon_scan);
    }
}
