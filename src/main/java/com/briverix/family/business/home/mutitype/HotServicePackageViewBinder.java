/*
 * Renders a home-list section of popular service packages in an auto-scrolling list. Each
 * ViewHolder creates one BaseListAdapter of ServiceEntity rows and attaches it to recyclerViewHot,
 * and onBindViewHolder only swaps in the item's labels. Each row shows a disease name, a
 * doctor-and-hospital line and a tinted icon; a tap by a logged-in user shows a progress dialog,
 * requests a StudioBean, and opens the content-selection page with it. The "more" view opens the
 * follow-up list.
 */
package com.briverix.family.business.home.mutitype;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.briverix.family.business.api.HomeApiHelper;
import com.briverix.family.business.config.UserInfoConfig;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.entity.ServiceEntity;
import com.norravex.entity.StudioBean;
import com.norravex.kits.utils.DimenUtil;
import com.norravex.kits.utils.StyledText;
import com.norravex.kits.widget.recycler.AutoScrollLayout;
import com.norravex.uitls.ProgressDialogUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HotServicePackageViewBinder extends ItemViewBinder<HotServicePackageViewBinder.HotServicePackage, HotServicePackageViewBinder.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HotServicePackage hotServicePackage) {
        // The adapter is created once per holder, so rebinding only replaces its data instead of
        // building a new adapter.
        holder.baseListAdapter.replace(hotServicePackage.getLabels());
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.app2_item_hot_service_package, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_view_hot)
        AutoScrollLayout recyclerViewHot;
        /**
         * Raw type; created in the constructor and reused for every bind of this holder.
         */
        BaseListAdapter baseListAdapter;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            baseListAdapter = new BaseListAdapter<ServiceEntity>(itemView.getContext(), R.layout.app2_item_hot_service_package_child) {

                @Override
                public void convert(com.norravex.base.adapter.ViewHolder holder, int p, ServiceEntity entity) {
                    // Null entries set nothing, so the row keeps whatever a recycled view last
                    // showed.
                    if (entity == null) return;
                    String doctorName = entity.getHospitalName();
                    // Hospital names longer than 10 chars are cut to 10 plus "...", e.g. a 14-char
                    // name becomes 13 chars; a name of exactly 10 stays as is. The next line then
                    // prefixes the doctor name and two spaces.
                    if (doctorName.length() > 10){
                        doctorName = doctorName.substring(0, 10) + "...";
                    }
                    doctorName = entity.getDoctorName() + "  " + doctorName;
                    StyledText styledText = new StyledText();
                    // Only hospitalLevel 1 gets the extra label appended in a fixed color at 11dp;
                    // any other level shows the plain text.
                    if (entity.getHospitalLevel() == 1){
                        ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#FC9208"));
                        styledText.append(doctorName).appendComplex("·三甲医院", null, 0 , DimenUtil.dip2px(11.0), colorStateList, null);
                    }else{
                        styledText.append(doctorName);
                    }
                    holder.setText(R.id.tv_service_label, entity.getDiseaseName())
                            .setText(R.id.tv_hospital_name, styledText)
                            .setOnClickListener(R.id.fl_root, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Taps from users who are not logged in do nothing: the method
                                    // returns before any dialog or request.
                                    if (!UserInfoConfig.isLogin()) {
                                        return;
                                    }
                                    // The adapter's context is cast to Activity, so the holder's
                                    // item view must come from an Activity context.
                                    ProgressDialogUtil.showProgressDialog((Activity) mContext);
                                    // The four ids are turned into strings by concatenation before
                                    // the request.
                                    HomeApiHelper.INSTANCE.getRandomDoctors(entity.getHospitalId() + "", entity.getStudioId() + "", entity.getDoctorId()+"",entity.getDiseaseId()+"")
                                            .subscribe(new Consumer() {
                                                @Override
                                                public void accept(Object bean) throws Exception {
                                                    // The dialog is closed before navigating; the result
                                                    // is cast to StudioBean and passed along with
                                                    // isUser=true.
                                                    ProgressDialogUtil.closeProgressDialog();
                                                    ARouter.getInstance().build("/user/home/select_content")
                                                            .withParcelable("data", (StudioBean) bean)
                                                            .withBoolean("isUser", true)
                                                            .navigation();
                                                }
                                            },new Consumer() {
                                                @Override
                                                public void accept(Object o) throws Exception {
                                                    ((Throwable) o).printStackTrace();
                                                    // Errors are only printed; closing the dialog here
                                                    // keeps it from staying open after a failed request.
                                                    ProgressDialogUtil.closeProgressDialog();
                                                }
                                            });
                                }
                            });
                    ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
                    // Only positions 0 to 2 get a tint; later positions have any tint cleared.
                    switch (p) {
                        case 0:
                            ivIcon.setColorFilter(holder.itemView.getResources().getColor(R.color.color_home_one));
                            break;
                        case 1:
                            ivIcon.setColorFilter(holder.itemView.getResources().getColor(R.color.color_home_two));
                            break;
                        case 2:
                            ivIcon.setColorFilter(holder.itemView.getResources().getColor(R.color.color_home_three));
                            break;
                        default:
                            // Clearing matters because recycled ImageViews may still carry a tint
                            // set for positions 0 to 2.
                            ivIcon.clearColorFilter();
                            break;
                    }
                }

                @Override
                public int getItemCount() {
                    // The count is the plain list size, so the positions RecyclerView passes stay
                    // below it.
                    return mDataList.size();
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    // Maps the position into the list range, e.g. 7 with 5 items becomes 2; with
                    // the count above, positions below the size pass through unchanged. With an
                    // empty list no position is bound, so the modulo never runs with zero.
                    int p = position % mDataList.size();
                    super.onBindViewHolder(holder, p);
                }
            };
            recyclerViewHot.setAdapter(baseListAdapter);
        }

        @OnClick(R.id.fl_more)
        public void onViewClicked() {
            // greenChannel() bypasses ARouter interceptors for this route.
            ARouter.getInstance().build("/user/home/followup_list").greenChannel().navigation();
        }
    }

    public static class HotServicePackage {
        private List<ServiceEntity> labels;

        public List<ServiceEntity> getLabels() {
            // Lazily returns an empty list, so replace() never receives null.
            if (null == labels)
                labels = new ArrayList<>();
            return labels;
        }

        public void setLabels(List<ServiceEntity> labels) {
            this.labels = labels;
        }
    }
}
