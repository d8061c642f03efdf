/*
 * Binds each package order to a row and wires two separate actions to it. Tapping the row opens
 * the service detail route with the order. A button is shown only for completed orders that have
 * exactly three items and a non-empty studio id. The button calls HomeApiHelper.buyInDoctorHome
 * with the studio, hospital, disease and the doctors of the three items, and on success moves to
 * content selection with the returned studio bean. A progress dialog stays up while the request
 * runs and is closed on every exit: on success, on an asynchronous error and on a synchronous
 * exception.
 */
package com.briverix.family.business.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.briverix.family.business.api.HomeApiHelper;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.entity.FollowUpBean;
import com.norravex.kits.network.ApiException;
import com.norravex.kits.utils.StyledText;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.kits.utils.viewhelper.ViewHelper;
import com.norravex.uitls.ProgressDialogUtil;

/**
 * 套餐订单
 */
public class OrderPackageAdapter extends BaseListAdapter<FollowUpBean> {
    public OrderPackageAdapter(Context context) {
        super(context, R.layout.item_order_package);
    }

    @Override
    public void convert(ViewHolder holder, int position, FollowUpBean data) {
        // Unlike the other order lists, the name field shows the order's remark, and the completed
        // color is gray_btn.
        new ViewHelper(holder.itemView)
                .setText(R.id.tv_name, data.getRemark())
                .setVisibility(R.id.view_top, position == 0)
                .setVisibility(R.id.button, data.getOrderStatus() == 8 &&
                        data.getOrderItems().size() == 3 &&
                        !TextUtils.isEmpty(data.getStudioId()))
                .setText(R.id.tv_status, data.getOrderStatus() == 8 ? "已完成" : "未完成")
                .setTextColor(R.id.tv_status,
                        getContext().getResources().getColor(data.getOrderStatus() == 8 ? R.color.gray_btn: R.color.color_fb6767))
                .setText(R.id.tv_all_time, "套餐：" + data.getTotalDay() + "天")
                .setText(R.id.tv_studio_name, "服务团队：" + data.getStudioName())
                .performViewGetter(R.id.tv_effect, (view, helper) -> {
                    // The remaining days are turned into a string with an empty-string
                    // concatenation, so that only the number is highlighted between the prefix and
                    // the unit.
                    StyledText styledText = new StyledText();
                    styledText.append("服务剩余:")
                            .appendForeground("" + data.getEffective_day(), Color.parseColor("#efa73b"))
                            .append("天");
                    ((TextView) view).setText(styledText);
                })
                .performViewGetter(R.id.tv_money, (view, helper) -> {
                    StyledText styledText = new StyledText();
                    styledText.append("金额：")
                            .appendForeground(data.getMoney(), Color.parseColor("#efa73b"))
                            .append("元");
                    ((TextView) view).setText(styledText);
                })
                .setText(R.id.tv_time, "购买时间：" + data.getFormatTime())
                .setOnClickListener(R.id.button, view -> {
                    try {
                        // The dialog is shown before the request is built. mContext is cast to
                        // Activity, so the adapter needs an Activity context, or the cast throws
                        // into the catch below.
                        ProgressDialogUtil.showProgressDialog((Activity) mContext);
                        // The ids are sent as strings built by concatenation. The three doctors
                        // are passed in item order, so reordering the items changes which doctor
                        // fills which argument.
                        HomeApiHelper.INSTANCE.buyInDoctorHome("" + data.getStudioId()
                                , "" + data.getHospitalDto().getId()
                                , "" + data.getDiseaseId()
                                , data.getOrderItems().get(0).getDoctorDto()
                                , data.getOrderItems().get(1).getDoctorDto()
                                , data.getOrderItems().get(2).getDoctorDto())
                                .subscribe(studioBean -> {
                                    // On success the dialog is closed first, then the returned
                                    // studio bean is passed to the content-selection route under
                                    // "data".
                                    ProgressDialogUtil.closeProgressDialog();
                                    ARouter.getInstance()
                                            .build("/user/home/select_content")
                                            .withParcelable("data", studioBean)
                                            .navigation();
                                }, throwable -> {
                                    // Request errors are logged and show a toast, like the
                                    // synchronous catch below; a server refusal was already
                                    // shown by HttpResultFunc.
                                    if (!(throwable instanceof ApiException)) {
                                        ToastUtil.showMessage("数据异常，请稍后再试");
                                    }
                                    throwable.printStackTrace();
                                    ProgressDialogUtil.closeProgressDialog();
                                });
                    } catch (Exception e) {
                        // This catch covers failures while starting the request, such as the
                        // Activity cast or a null DTO. It shows the same toast as the async path
                        // and also closes the dialog, so it does not stay open.
                        ToastUtil.showMessage("数据异常，请稍后再试");
                        e.printStackTrace();
                        ProgressDialogUtil.closeProgressDialog();
                    }
                })
                .setRootOnClickListener(view -> {
                    // The row click is registered apart from the button, and the detail route
                    // receives the whole order under "data".
                    ARouter.getInstance()
                            .build("/user/service/service_detail")
                            .withParcelable("data", data)
                            .navigation();
                })
                .setText(R.id.tv_number, "订单号：" + data.getOrderNumber());
    }
}
