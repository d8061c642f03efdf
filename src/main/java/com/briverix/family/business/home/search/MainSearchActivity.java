/*
 * Search screen with a text field, a history list and a five-tab pager of result fragments,
 * swapped by a ViewSwitcher (child 0 is history, child 1 is results). Typing, the keyboard action,
 * the cancel/search button and tapping a history row each end in searchTabs, which shows the pager
 * and forwards the text to every tab implementing ISearch. doSearch also puts the trimmed text at
 * the top of the history if it is not already there. The history is read from preferences as a
 * JSON string array in onCreate and written back in onDestroy, and historyList stays null until
 * onCreate loads it.
 */
package com.briverix.family.business.home.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.briverix.family.R;
import com.briverix.family.UserApp;
import com.flyco.tablayout.SlidingTabLayout;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.norravex.base.activity.BaseExpandActivity;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.PreferencesUtil;
import com.norravex.kits.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/home/search")
public class MainSearchActivity extends BaseExpandActivity {

    /**
     * Key prefixed with the app id, so each app id stores its own history.
     */
    private static final String SEARCH_HISTORY = UserApp.CURRENT_APP_ID + "search_history";

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.recycler_view_history)
    RecyclerView recyclerViewHistory;

    @BindView(R.id.slidingtab_layout)
    SlidingTabLayout slidingtabLayout;

    @BindView(R.id.view_swither)
    ViewSwitcher viewSwither;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Title string ids; their order fixes the tab order, the page titles and, through each
     * fragment, the API search type.
     */
    private final int[] mTitles = {R.string.search_all,
            R.string.search_hospital,
            R.string.search_section,
            R.string.search_doctor,
            R.string.search_disease};

    /**
     * Newest entry first; the same list backs the history adapter, so every change needs
     * notifyDataSetChanged.
     */
    private List<String> historyList;

    /**
     * Duplicates are checked on trimmed text, but the tabs get the raw text: for "  flu ", the
     * history stores "flu" while each tab searches "  flu ".
     */
    final void doSearch(CharSequence str) {
        if (!historyList.contains(str.toString().trim())) {
            // Index 0 puts the newest query at the top of the list.
            historyList.add(0, str.toString().trim());
            recyclerViewHistory.getAdapter().notifyDataSetChanged();
        }
        searchTabs(str);
    }

    /**
     * Shows the result pager and passes the text to every tab without touching the history.
     */
    private void searchTabs(CharSequence str) {
        // Leaves the switcher alone if the results are already showing.
        if (viewSwither.getDisplayedChild() == 0) {
            viewSwither.setDisplayedChild(1);
        }
        // Tabs whose view is not yet created ignore the call, because their adapter is still null.
        for (Fragment fragment : mFragments) {
            if (fragment instanceof ISearch) {
                ((ISearch) fragment).doSearch(str);
            }
        }
    }

    /**
     * Builds one fragment per title in mTitles order; the pager adapter reads mFragments and
     * mTitles by the same index.
     */
    private void setViewData() {
        mFragments.add(MainSearchFragment.newInstance(mTitles[0]));
        mFragments.add(MainSearchFragment.newInstance(mTitles[1]));
        mFragments.add(MainSearchFragment.newInstance(mTitles[2]));
        mFragments.add(MainSearchFragment.newInstance(mTitles[3]));
        mFragments.add(MainSearchFragment.newInstance(mTitles[4]));

        final MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(adapter);
        slidingtabLayout.setViewPager(mViewPager);
    }

    /**
     * Selects a tab by index, 0 to 4 in mTitles order.
     */
    public void moveTo(int prosiont) {
        mViewPager.setCurrentItem(prosiont);
    }

    /**
     * The same button cancels when the field is empty and searches otherwise, matching the label
     * set in the text-change subscriber.
     */
    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        if (TextUtils.isEmpty(etSearch.getText())) {
            onBackPressed();
        } else {
            doSearch(etSearch.getText());
        }
    }

    /**
     * Clears only the in-memory list; the empty list is saved in onDestroy.
     */
    @OnClick(R.id.tv_clear)
    public void onClearHistory() {
        historyList.clear();
        recyclerViewHistory.getAdapter().notifyDataSetChanged();
        ToastUtil.showMessage("已成功清除记录");
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_main_search);
        ButterKnife.bind(this);
        setViewData();
        // textChanges emits the current text as soon as it is subscribed, before historyList is
        // loaded, which is why the null check below is needed. Emptying the field switches back to
        // the history view.
        RxTextView.textChanges(etSearch).subscribe(charSequence -> {
            tvCancel.setText(TextUtils.isEmpty(charSequence) ? R.string.cancel : R.string.search);
            tvEmpty.setVisibility((historyList == null || historyList.isEmpty()) ? View.VISIBLE : View.GONE);
            if (TextUtils.isEmpty(charSequence) && viewSwither.getDisplayedChild() == 1) {
                viewSwither.setDisplayedChild(0);
            }
        }, throwable -> throwable.printStackTrace());

        // Keyboard actions on an empty field are dropped, so an empty query is never searched or
        // stored.
        RxTextView.editorActionEvents(etSearch)
                .filter(textViewEditorActionEvent -> !TextUtils.isEmpty(etSearch.getText()))
                .subscribe(textViewEditorActionEvent -> {
                            doSearch(etSearch.getText());
                        },
                        throwable -> throwable.printStackTrace());

        viewSwither.setDisplayedChild(0);
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(mContext));
        // A null parse result is replaced with an empty list just below.
        historyList = JSON.parseArray(PreferencesUtil.getString(mContext, SEARCH_HISTORY), String.class);
        // With five pages, a limit of five keeps every tab alive, so each one holds its view and
        // receives every search.
        mViewPager.setOffscreenPageLimit(5);
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        tvEmpty.setVisibility((historyList == null || historyList.isEmpty()) ? View.VISIBLE : View.GONE);
        recyclerViewHistory.setAdapter(new BaseListAdapter<String>(mContext, historyList, android.R.layout.simple_list_item_1) {
            @Override
            public void convert(ViewHolder holder, int position, String item) {
                holder.setText(android.R.id.text1, item)
                        .setOnClickListener(android.R.id.text1, v -> {
                            // Clearing the flag makes the watcher skip the change caused by
                            // setText; doSearch runs the search once, and the item is already in
                            // the list, so no duplicate is added.
                            mFromUser = false;
                            etSearch.setText(item);
                            doSearch(item);
                        });
            }
        });

        // Live search on each non-empty edit; these searches update the tabs but are not added to
        // the history.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                // the first change after mFromUser was cleared does not start a search
                if (!mFromUser) {
                    // Sets the flag back so the next edit searches again.
                    mFromUser = true;
                    return;
                }
                searchTabs(s.toString());
            }
        });
    }

    /**
     * False means the watcher skips the next non-empty change and then sets it true; it starts
     * false, and a history tap also sets it false.
     */
    boolean mFromUser;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Written with Gson and read back with fastjson in onCreate, both as a plain JSON array of
        // strings.
        PreferencesUtil.putString(mContext, SEARCH_HISTORY, BaseApp.mGson.toJson(historyList));
    }

    /**
     * Returns the prebuilt fragments from mFragments instead of creating new ones, and takes page
     * titles from mTitles at the same index.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(mTitles[position]);
        }
    }
}
