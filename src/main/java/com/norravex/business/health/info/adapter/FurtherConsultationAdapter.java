/*
 * Binds follow-up consultation prescription records into list rows and opens their electronic
 * prescription page. convert fills the member, doctor, diagnosis and drug text. It wires click
 * handling only when the app is the user app and the record's user id matches the current user. In
 * that case the row opens the prescription web page with request code 20, and a pay button,
 * visible only in state 3, routes to the payment screen with request code 10. Otherwise the pay
 * button is hidden and the row's click listener is cleared. The state label's text and colour come
 * from a switch over states 1 to 5.
 */
package com.norravex.business.health.info.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norravex.R;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.business.WebActivity;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.entity.FollowUpBean;
import com.norravex.entity.FurtherConsultationBean;
import com.norravex.glide.GlideUtils;
import com.norravex.kits.BaseApp;
import com.norravex.net.RetrofitManager;

public class FurtherConsultationAdapter extends BaseListAdapter<FurtherConsultationBean>{
    /**
     * Resolves colours through the application's resources rather than through the row's context.
     */
    private int getColor(int resId) {
        return BaseApp.getApp().getResources().getColor(resId);
    }

    public FurtherConsultationAdapter(Context context) {
        super(context, R.layout.list_item_further_consultation);
    }

    @Override
    public void convert(ViewHolder viewHolder, int position, FurtherConsultationBean item) {
        GlideUtils.setUserHeadImage(((ImageView) viewHolder.getView(R.id.image)), item.getMemberDto().getHeadImageUrl());
        viewHolder.setText(R.id.name, item.getMemberDto().getName());
        // The top spacer view is shown only on the first row.
        viewHolder.setVisible(R.id.view_top, position == 0);
        // Sex 0 is shown as female and any other value as male, followed by the integer age.
        viewHolder.setText(R.id.tv_sex_age,(item.getMemberDto().getSex() == 0?"女":"男") + "   " + item.getMemberDto().getAgeInteger());
        viewHolder.setText(R.id.tv_doctor, "医生：" + item.getDoctorDto().getNickName());
        viewHolder.setText(R.id.diagnosis, "诊断：" + item.getDesp());
        // Drugs in the prescription string are separated by a literal "{{}}" marker, and each
        // marker becomes a comma; for example, "A{{}}B" becomes "A,B".
        viewHolder.setText(R.id.tv_drugs, "药品：" + item.prescription.replaceAll("\\{\\{\\}\\}", ","));

        // The ids are compared as strings by appending "" to the record's user id.
        if(!BaseApp.isUserApp() || !(item.getUserDto().getId() + "").equals(HealthDataInjector.getInstance().getCurrentUserId())){
            viewHolder.setVisible(R.id.tv_pay_now, false);
            // Clearing the listener keeps a recycled row from carrying over the previous row's
            // click action.
            viewHolder.itemView.setOnClickListener(null);
        }else{
            viewHolder.itemView.setOnClickListener(v -> {
                openPrescription((Activity) mContext,item, 20);
            });

            viewHolder.setVisible(R.id.tv_pay_now, item.state == 3);
            // mContext is cast to Activity to navigate with a request code, so the adapter must be
            // built with an Activity context.
            viewHolder.setOnClickListener(R.id.tv_pay_now, v -> {
                ARouter.getInstance().build("/user/prescription/pay")
                        .withString("order_id", item.getOrderId())
                        .withString("money", item.getPrice())
                        .withParcelable("item", item)
                        .withString("drugRecordId", item.getId())
                        .navigation((Activity) mContext, 10);
            });
        }

        TextView itemT = viewHolder.getView(R.id.state);
        // Each case returns at once; a state outside 1 to 5 leaves the label's text and colour as
        // they were set for whichever row this view last showed.
        switch (item.state) {
            case 1:
                viewHolder.setText(R.id.state, "被驳回");
                itemT.setTextColor(getColor(R.color.address_edit_padding_hint_font));
                return;
            case 2:
                viewHolder.setText(R.id.state, "待审核");
                itemT.setTextColor(getColor(R.color.address_edit_padding_hint_font));
                return;
            case 3:
                viewHolder.setText(R.id.state, "待支付");
                itemT.setTextColor(getColor(R.color.color_FB6767));
                return;
            case 4:
                viewHolder.setText(R.id.state, "已支付，待配送");
                itemT.setTextColor(getColor(R.color.app2_main));
                return;
            case 5:
                viewHolder.setText(R.id.state, "已支付，已配送");
                itemT.setTextColor(getColor(R.color.address_edit_padding_hint_font));
                return;
            default:
                return;
        }



    }

    /**
     * Builds the H5 prescription URL from the base H5 address plus the order, member and drug
     * record ids. It also passes a FollowUpBean built from the same record, so the web screen has
     * the order id and the user, member and doctor objects. The result returns to the calling
     * activity under requestCode.
     */
    public static void openPrescription(Activity activity, FurtherConsultationBean item, int requestCode) {
        String url = RetrofitManager.getH5Url() +
                "fl_up_record/#/recipe?sys_type=android&userType=user" +
                "&orderId=" + item.getOrderId() +
                "&memberId=" + item.getMemberDto().getId() +
                "&drugRecordId=" + item.getId();
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", "复诊电子处方");
        intent.putExtra("url", url);
        FollowUpBean followUpBean = new FollowUpBean();
        followUpBean.setId(item.getOrderId());
        followUpBean.setUserDto(item.getUserDto());
        followUpBean.setMember(item.getMemberDto());
        followUpBean.setDoctorDto(item.getDoctorDto());
        intent.putExtra("followUp", followUpBean);
        activity.startActivityForResult(intent, requestCode);
    }
}
