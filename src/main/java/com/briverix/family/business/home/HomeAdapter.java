/*
 * Feeds the home screen a single list of mixed items, each drawn by the binder registered for its
 * class in doRegisterViewBinder. appendData adds single items at the end. News items and doctor
 * items are replaced as groups, and the doctors are placed right after the "推荐专家" title string.
 */
package com.briverix.family.business.home;

import android.content.Context;

import com.briverix.family.business.home.ask.AskDoctorViewBinder;
import com.briverix.family.business.home.ask.AskTitleViewBinder;
import com.briverix.family.business.home.mutitype.BannerEntityViewBinder;
import com.briverix.family.business.home.mutitype.HomeFunctionViewBinder;
import com.briverix.family.business.home.mutitype.HomeOrgViewBinder;
import com.briverix.family.business.home.mutitype.HotServicePackageViewBinder;
import com.norravex.base.adapter.BaseMultiTypeAdapter;
import com.norravex.common.HealthNewsViewBinder;
import com.norravex.entity.DoctorEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 首页Adapter
 */

public class HomeAdapter extends BaseMultiTypeAdapter {

    public HomeAdapter(Context context) {
        super(context);
    }

    /**
     * originSize is read before the add, so it is the index of the new item, and only that
     * position is notified.
     */
    public void appendData(Object data) {
        int originSize = getItems().size();
        getDataList().add(data);
        notifyItemInserted(originSize);
    }

    public void appendDataList(ArrayList<HealthNewsViewBinder.HealthNews> newses) {
        // All existing news items are removed wherever they sit, and the new ones are appended at
        // the end, so repeated calls replace the news instead of stacking it.
        Iterator<Object> iterator = getDataList().iterator();
        while (iterator.hasNext()) {
            if (iterator.next() instanceof HealthNewsViewBinder.HealthNews)
                iterator.remove();
        }
        getDataList().addAll(newses);
        notifyDataSetChanged();
    }

    @Override
    protected void doRegisterViewBinder() {
        register(BannerEntityViewBinder.BannerEntity.class, new BannerEntityViewBinder());
        register(HotServicePackageViewBinder.HotServicePackage.class, new HotServicePackageViewBinder());
        register(HomeFunctionViewBinder.HomeFunction.class, new HomeFunctionViewBinder());
        // Every String item is drawn as an ask title, including the "推荐专家" title that setData
        // adds.
        register(String.class, new AskTitleViewBinder());
        register(DoctorEntity.class, new AskDoctorViewBinder(0));
        register(HomeOrgViewBinder.HomeOrg.class, new HomeOrgViewBinder());
        register(HealthNewsViewBinder.HealthNews.class, new HealthNewsViewBinder());
    }

    /**
     * Replaces all doctor items. The title is added only once, and the new doctors go right under
     * it. An empty list leaves the title with no doctors under it.
     */
    public void setData(List<DoctorEntity> list) {
        Iterator<Object> iterator = getDataList().iterator();
        while (iterator.hasNext()) {
            if (iterator.next() instanceof DoctorEntity) {
                iterator.remove();
            }
        }
        if (!getDataList().contains("推荐专家")) {
            getDataList().add("推荐专家");
        }

        // indexOf finds the first title, and inserting at the next index puts the doctors right
        // under it even when other items follow. For example, [banner, title, news] with two
        // doctors becomes [banner, title, d1, d2, news].
        getDataList().addAll(getDataList().indexOf("推荐专家") + 1, list);
        notifyDataSetChanged();
    }
}
