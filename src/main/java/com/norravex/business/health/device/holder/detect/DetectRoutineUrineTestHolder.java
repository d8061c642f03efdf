/*
 * Shows the latest routine urine test result in a holder with fourteen result TextViews. getData
 * first sets them all to "--", then fetches a list of urine records and passes the first record to
 * setData. A record comes in one of two shapes: a per-item list keyed by item name, or flat fields
 * on the bean. setData fills whichever shape is present, and a second overload fills the same
 * views from a RoutineUrineTestBean's detail list. Clicking asks for the camera permission before
 * opening the test screen, and showing the holder records it as the selected device type.
 */
package com.norravex.business.health.device.holder.detect;

import android.Manifest;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.DeviceConfig;
import com.norravex.business.health.device.activity.RoutineUrineTestActivity;
import com.norravex.business.health.device.holder.BaseDetectHolder;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.DeviceRoutineUrineTestBean;
import com.norravex.entity.RoutineUrineTestBean;
import com.norravex.entity.DeviceBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.ActivityUtils;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.IntentUtils;

import java.util.List;

public class DetectRoutineUrineTestHolder extends BaseDetectHolder<DeviceRoutineUrineTestBean> {
    @BindView(R.id.white_blood_cell)
    TextView whiteBloodCell;
    @BindView(R.id.nitrite)
    TextView nitrite;
    @BindView(R.id.uro)
    TextView uro;
    @BindView(R.id.protein)
    TextView protein;
    @BindView(R.id.ph)
    TextView ph;
    @BindView(R.id.occult_blood)
    TextView occultBlood;
    @BindView(R.id.routine_weight)
    TextView routineWeight;
    @BindView(R.id.routine_glucose)
    TextView routineGlucose;
    @BindView(R.id.vc)
    TextView vc;
    @BindView(R.id.ket)
    TextView ket;
    @BindView(R.id.bil)
    TextView bil;
    /**
     * Container that setVisibility shows or hides.
     */
    @BindView(R.id.routine_urine_test_layout)
    LinearLayout layout;
    @BindView(R.id.microalbumin)
    TextView microalbumin;
    @BindView(R.id.creatinine)
    TextView creatinine;
    @BindView(R.id.urinaryCalcium)
    TextView urinaryCalcium;

    public DetectRoutineUrineTestHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void getData() {
        // Reset every value to the placeholder first, so a failed or empty response shows "--"
        // instead of numbers left over from an earlier record.
        whiteBloodCell.setText("--");
        nitrite.setText("--");
        uro.setText("--");
        protein.setText("--");
        ph.setText("--");
        occultBlood.setText("--");
        routineWeight.setText("--");
        routineGlucose.setText("--");
        vc.setText("--");
        ket.setText("--");
        bil.setText("--");
        microalbumin.setText("--");
        creatinine.setText("--");
        urinaryCalcium.setText("--");
        // The request is asynchronous, so the views change only later, from the callback, after
        // the placeholders are already on screen.
        Handler_Http.enqueue(HealthHealthNetAdapter.DEVICE.getUrineList(null, null, 1, 0), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                // A failed response changes nothing, so the placeholders stay.
                if (response.isSuccess()) {
                    List<DeviceRoutineUrineTestBean> list = response.getList(DeviceRoutineUrineTestBean.class);
                    // An empty list also leaves the placeholders; with several records only index
                    // 0 is shown, so for three returned records list.get(0) is the one displayed.
                    if (list.size() > 0) {
                        bean = list.get(0);
                        setData(bean);
                    }
                }
            }
        });
    }

    /**
     * Latest record received by getData's callback; it stays null until a successful, non-empty
     * response arrives.
     */
    private DeviceRoutineUrineTestBean bean;
    /**
     * Requests CAMERA at runtime through RxPermissions. The subscriber receives true only when the
     * permission is granted, and then opens RoutineUrineTestActivity; otherwise it shows the
     * camera-permission message dialog.
     */
    @Override
    public void onClick() {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        ActivityUtils.showActivity(activity, RoutineUrineTestActivity.class);
                    } else {
                        IntentUtils.showMessageOKCancel(activity, activity.getString(R.string.dialog_permission_camera), false);
                    }
                });
    }

    /**
     * A null bean leaves the views untouched. A non-empty data list takes priority: each entry's
     * name picks the TextView for its result, so entries may come in any order and a later entry
     * with the same name overwrites an earlier one. Names missing from the switch are ignored, and
     * a view whose name never appears keeps its previous text.
     */
    @Override
    public void setData(DeviceRoutineUrineTestBean bean) {
        if (bean != null) {
            List<DeviceRoutineUrineTestBean.DataBean> list = bean.getData();
            if (list != null && list.size() > 0) {
                for (DeviceRoutineUrineTestBean.DataBean data : list) {
                    switch (data.getCname()) {
                        case "白细胞":
                            whiteBloodCell.setText(data.getResult());
                            break;
                        case "亚硝酸盐":
                            nitrite.setText(data.getResult());
                            break;
                        case "尿胆原":
                            uro.setText(data.getResult());
                            break;
                        case "蛋白质":
                            protein.setText(data.getResult());
                            break;
                        case "酸碱度":
                            ph.setText(data.getResult());
                            break;
                        case "潜血":
                            occultBlood.setText(data.getResult());
                            break;
                        // Both labels fill routineWeight, the same view that the flat
                        // specific_gravity field fills in the fallback branch.
                        case "比重值":
                        case "比重":
                            routineWeight.setText(data.getResult());
                            break;
                        case "葡萄糖":
                            routineGlucose.setText(data.getResult());
                            break;
                        case "抗坏血酸":
                            vc.setText(data.getResult());
                            break;
                        case "酮体":
                            ket.setText(data.getResult());
                            break;
                        case "胆红素":
                            bil.setText(data.getResult());
                            break;
                        case "微量白蛋白":
                            microalbumin.setText(data.getResult());
                            break;
                        case "肌酐":
                            creatinine.setText(data.getResult());
                            break;
                        case "尿钙":
                            urinaryCalcium.setText(data.getResult());
                            break;
                    }
                }
            } else {
                // Fallback when the data list is null or empty: flat fields are used, and each
                // blank value is shown as "--", so a blank wbc gives "--" while "5" gives "5".
                // Here uro is filled from urinary_calculus and routineGlucose from grape_acid.
                whiteBloodCell.setText(CustomTextUtils.isBlank(bean.getWbc()) ? "--" : String.valueOf(bean.getWbc()));
                nitrite.setText(CustomTextUtils.isBlank(bean.getNitrite()) ? "--" : String.valueOf(bean.getNitrite()));
                uro.setText(CustomTextUtils.isBlank(bean.getUrinary_calculus()) ? "--" : String.valueOf(bean.getUrinary_calculus()));
                protein.setText(CustomTextUtils.isBlank(bean.getProtein()) ? "--" : String.valueOf(bean.getProtein()));
                ph.setText(CustomTextUtils.isBlank(bean.getPh()) ? "--" : String.valueOf(bean.getPh()));
                occultBlood.setText(CustomTextUtils.isBlank(bean.getOccult_blood()) ? "--" : String.valueOf(bean.getOccult_blood()));
                routineWeight.setText(CustomTextUtils.isBlank(bean.getSpecific_gravity()) ? "--" : String.valueOf(bean.getSpecific_gravity()));
                routineGlucose.setText(CustomTextUtils.isBlank(bean.getGrape_acid()) ? "--" : String.valueOf(bean.getGrape_acid()));
                vc.setText(CustomTextUtils.isBlank(bean.getAscorbic_acid()) ? "--" : String.valueOf(bean.getAscorbic_acid()));
                ket.setText(CustomTextUtils.isBlank(bean.getKetone()) ? "--" : String.valueOf(bean.getKetone()));
                bil.setText(CustomTextUtils.isBlank(bean.getBilirubin()) ? "--" : String.valueOf(bean.getBilirubin()));
                // The last three values are read directly as fields instead of through getters.
                microalbumin.setText(CustomTextUtils.isBlank(bean.microalbumin) ? "--" : String.valueOf(bean.microalbumin));
                creatinine.setText(CustomTextUtils.isBlank(bean.creatinine) ? "--" : String.valueOf(bean.creatinine));
                urinaryCalcium.setText(CustomTextUtils.isBlank(bean.urinaryCalcium) ? "--" : String.valueOf(bean.urinaryCalcium));
            }

        }
    }

    /**
     * Overload for a RoutineUrineTestBean. It uses the same name-to-view mapping, but takes values
     * from getRecord_detail_value and has no flat-field fallback. The detail list is iterated
     * directly, so it has to be non-null whenever bean is.
     */
    public void setData(RoutineUrineTestBean bean) {
        if (bean != null) {
            List<RoutineUrineTestBean.DetailDataBean> list = bean.getDetail_data();
            for (RoutineUrineTestBean.DetailDataBean data : list) {
                switch (data.getCname()) {
                    case "白细胞":
                        whiteBloodCell.setText(data.getRecord_detail_value());
                        break;
                    case "亚硝酸盐":
                        nitrite.setText(data.getRecord_detail_value());
                        break;
                    case "尿胆原":
                        uro.setText(data.getRecord_detail_value());
                        break;
                    case "蛋白质":
                        protein.setText(data.getRecord_detail_value());
                        break;
                    case "酸碱度":
                        ph.setText(data.getRecord_detail_value());
                        break;
                    case "潜血":
                        occultBlood.setText(data.getRecord_detail_value());
                        break;
                    case "比重值":
                    case "比重":
                        routineWeight.setText(data.getRecord_detail_value());
                        break;
                    case "葡萄糖":
                        routineGlucose.setText(data.getRecord_detail_value());
                        break;
                    case "抗坏血酸":
                        vc.setText(data.getRecord_detail_value());
                        break;
                    case "酮体":
                        ket.setText(data.getRecord_detail_value());
                        break;
                    case "胆红素":
                        bil.setText(data.getRecord_detail_value());
                        break;
                    case "微量白蛋白":
                        microalbumin.setText(data.getRecord_detail_value());
                        break;
                    case "肌酐":
                        creatinine.setText(data.getRecord_detail_value());
                        break;
                    case "尿钙":
                        urinaryCalcium.setText(data.getRecord_detail_value());
                        break;
                }
            }
        }
    }

    /**
     * Hiding uses GONE, so the holder takes no layout space. Only showing updates DeviceConfig's
     * selected index; hiding leaves it as it was.
     */
    @Override
    public void setVisibility(boolean isVisible) {
        if (isVisible) {
            DeviceConfig.setSelectIndex(DeviceBean.ROUTINE_URINE_TEST);
        }
        layout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
