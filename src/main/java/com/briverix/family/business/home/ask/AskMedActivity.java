/*
 * Shows the ask-a-doctor screen as a pull-to-refresh list. The MultiTypeAdapter chooses a binder
 * by item class: String for titles, ArrayList for the department grid and DoctorEntity for doctor
 * rows. onCreate first renders any cached JSON from preferences, then always calls getData, which
 * fetches the index, rebuilds the list through setData and overwrites the cache. items is the
 * adapter's backing list, so setData changes it in place and then notifies.
 */
package com.briverix.family.business.home.ask;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.briverix.family.business.entity.AskMedEntity;
import com.briverix.family.http.NetAdapter;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.DoctorEntity;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.PreferencesUtil;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/user/service/ask_med")
public class AskMedActivity extends BaseTitlebarActivity {
    @BindView(R.id.pull_refreshview)
    PullRefreshRecyclerView pullRefreshRecyclerView;

    /**
     * Preferences key for the raw data string of the last successful response, read back on the
     * next launch.
     */
    public static final String HOME_DATA = "home_data";
    Items items = new Items();
    MultiTypeAdapter multiTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2_activity_ask_med);
        ButterKnife.bind(this);
        // The adapter gets this same Items instance, so later clears and adds on items are what it
        // displays.
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.setItems(items);

        multiTypeAdapter.register(String.class, new AskTitleViewBinder());
        multiTypeAdapter.register(DoctorEntity.class, new AskDoctorViewBinder(1));
        // entity.department must be an ArrayList to reach the section binder, and every String
        // item is treated as a title.
        multiTypeAdapter.register(ArrayList.class, new AskSecitonViewBinder());

        String string = PreferencesUtil.getString(mContext, HOME_DATA);
        // Without a cache, only the spinner shows until the response arrives. With a cache, the
        // old data appears at once and is replaced later.
        if(TextUtils.isEmpty(string)){
            pullRefreshRecyclerView.getRefreshlayout().setRefreshing(true);
        }else {
            AskMedEntity model = BaseApp.mGson.fromJson(string, AskMedEntity.class);
            setData(model);
        }
        pullRefreshRecyclerView.getRefreshlayout().setOnRefreshListener(() -> {
            getData();
        });
        pullRefreshRecyclerView.getRecyclerView().setAdapter(multiTypeAdapter);
        // Runs in both branches above, so cached content is always refreshed.
        getData();
    }

    public void getData(){
        pullRefreshRecyclerView.getRefreshlayout().setRefreshing(true);
        // The spinner stops before success is checked, so it ends on failure too. On failure, the
        // items already shown, possibly from the cache, stay in place.
        Handler_Http.enqueue(NetAdapter.DATA.showIndex(), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                pullRefreshRecyclerView.getRefreshlayout().setRefreshing(false);
                if(response.isSuccess() && response.getData()!=null){
                    AskMedEntity model = response.getModel(AskMedEntity.class);
                    setData(model);
                    // Stores the raw data string, which onCreate later parses with Gson back into
                    // AskMedEntity.
                    PreferencesUtil.putString(getActivity(), HOME_DATA, response.getData());
                }else {
                    ToastUtil.showMessage("服务器异常");
                }
            }
        });
    }

    /**
     * Rebuilds the list in a fixed order: the title "常见科室", the whole department list as one item,
     * the title "推荐医生", then one row per recommended doctor. For example, 3 doctors give 6 items.
     * recommendedDoctor must not be null for addAll, and the titles must match the cases
     * AskTitleViewBinder switches on.
     */
    public void setData(AskMedEntity entity){
        items.clear();
        String title = "常见科室";
        items.add(title);
        items.add(entity.department);
        title = "推荐医生";
        items.add(title);
        items.addAll(entity.recommendedDoctor);

        multiTypeAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.fl_search)
    public void onViewClicked() {
        ARouter.getInstance()
                .build("/user/home/search")
                .navigation();
    }
}
