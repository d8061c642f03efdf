/*
 * One tab of search results. The tab is created with a title string id in its arguments, and
 * doSearch maps that id to a numeric search type, calls HomeApiHelper.homeSearch and fills a
 * SearchAdapter from the reply. A sequence counter drops replies from earlier searches and replies
 * that come back after the view is gone. The retry button reruns the last keyword. Searches do
 * nothing until onCreateView has made the adapter.
 */
package com.briverix.family.business.home.search;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briverix.family.R;
import com.briverix.family.business.api.HomeApiHelper;
import com.norravex.base.fragment.BaseFragment;
import com.norravex.kits.utils.BundleHelper;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;

public class MainSearchFragment extends BaseFragment implements ISearch {

    @BindView(R.id.pull_refreshview)
    PullRefreshRecyclerView pullRefreshview;

    private SearchAdapter mAdapter;
    /**
     * Last query text, used by the retry listener; it stays empty until the first search.
     */
    private String keyword = "";
    /**
     * Counts searches so only the latest request's result is shown.
     */
    private int searchSeq;

    /**
     * The title must be one of the five search_* ids; any other id leaves the type at 0 and makes
     * the reply handler add nothing.
     */
    public static MainSearchFragment newInstance(int title) {
        MainSearchFragment fragment = new MainSearchFragment();
        fragment.setArguments(new BundleHelper().putInt("title", title).getBundle());
        return fragment;
    }

    @Override
    public void doSearch(CharSequence query) {
        // Before the view exists there is no adapter, so the query is dropped, not queued.
        if (mAdapter == null) {
            return;
        }
        this.keyword = query.toString();
        mAdapter.getItems().clear();
        pullRefreshview.showLoading();
        final int title = getArguments().getInt("title");
        // Example: searches A and B give seq 1 and 2; if A's reply arrives later, 1 != 2 and it is
        // ignored.
        final int seq = ++searchSeq;
        // search type sent to the API for this tab
        int type = 0;
        switch (title) {
            case R.string.search_all:
                type = 0;
                break;
            case R.string.search_hospital:
                type = 1;
                break;
            case R.string.search_section:
                type = 2;
                break;
            case R.string.search_doctor:
                type = 3;
                break;
            case R.string.search_disease:
                type = 4;
                break;
        }
        // The keyword is sent as typed, so leading and trailing spaces are kept.
        HomeApiHelper.INSTANCE.homeSearch(0, type, query.toString())
                .subscribe(searchEntity -> {
                            // A null view means the fragment's views are gone, so the reply must
                            // not touch them.
                            if (seq != searchSeq || getView() == null) {
                                return;
                            }
                            switch (title) {
                                // Each non-empty list gets a header row, in the order hospital,
                                // department, doctor, disease; with 2 hospitals and 1 doctor the
                                // list is a header, 2 rows, a header, then 1 row.
                                case R.string.search_all:
                                    mAdapter.getItems().clear();
                                    if (!searchEntity.getHospitalList().isEmpty()) {
                                        mAdapter.addTitle(getString(R.string.search_hospital));
                                        mAdapter.addHospitalData(searchEntity.getHospitalList());
                                    }
                                    if (!searchEntity.getDepartmentList().isEmpty()) {
                                        mAdapter.addTitle(getString(R.string.search_section));
                                        mAdapter.addDepartmentData(searchEntity.getDepartmentList());
                                    }
                                    if (!searchEntity.getDoctorList().isEmpty()) {
                                        mAdapter.addTitle(getString(R.string.search_doctor));
                                        mAdapter.addDoctorData(searchEntity.getDoctorList());
                                    }
                                    if (!searchEntity.getDiseaseTagBeans().isEmpty()) {
                                        mAdapter.addTitle(getString(R.string.search_disease));
                                        mAdapter.addDiseaseData(searchEntity.getDiseaseTagBeans());
                                    }
                                    break;
                                // Single-type tabs add their one list with no header.
                                case R.string.search_disease:
                                    mAdapter.addDiseaseData(searchEntity.getDiseaseTagBeans());
                                    break;
                                case R.string.search_doctor:
                                    mAdapter.getItems().clear();
                                    mAdapter.addDoctorData(searchEntity.getDoctorList());
                                    break;
                                case R.string.search_hospital:
                                    mAdapter.addHospitalData(searchEntity.getHospitalList());
                                    break;
                                case R.string.search_section:
                                    mAdapter.addDepartmentData(searchEntity.getDepartmentList());
                                    break;
                            }
                            mAdapter.notifyDataSetChanged();
                            // No rows after filling shows the empty view in place of the list.
                            if (mAdapter.getItems().size() <= 0) {
                                pullRefreshview.showEmptyView(0);
                                return;
                            }
                            pullRefreshview.showContent();
                        },
                        e -> {
                            // Errors from stale searches or destroyed views are dropped the same
                            // way.
                            if (seq != searchSeq || getView() == null) {
                                return;
                            }
                            pullRefreshview.showLoadError(e);
                            e.printStackTrace();
                        });
    }

    @Override
    protected int getViewLayout() {
        return R.layout.app2_simple_recycleview;
    }

    @Override
    protected void injectFragment(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void onCreateView() {
        mAdapter = new SearchAdapter();
        pullRefreshview.getRecyclerView().setAdapter(mAdapter);
        // Pull-to-refresh is turned off; reloading goes through retry instead.
        pullRefreshview.getRefreshlayout().setEnabled(false);
        // Retry reruns the stored keyword, which takes a new sequence number.
        pullRefreshview.setOnRetryListener(view -> {
            doSearch(keyword);
        });
    }
}
