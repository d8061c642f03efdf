/*
 * Pairs a doctor chosen for a follow-up service type with a price, a per-doctor service count and
 * a multiplier, and turns that pairing into a SendBean. newInstance takes the service count and
 * displayed price from the type by the doctor's level. It also uses up one of the type's remaining
 * slots for that level group, and once they are gone it shows a toast and returns null. Equality
 * and hashing use only the doctor id, so hash-based collections treat two beans for the same
 * doctor as one.
 */
package com.norravex.entity;

import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.ToastUtil;

public class FollowUpDoctorBean {
    /**
     * The field shares its type's name. Inside this class a plain DoctorEntity in an expression
     * means this field, so DoctorEntity.getId() is an instance call on it.
     */
    public DoctorEntity DoctorEntity;
    public int count = 1;
    public int number;
    public double price;

    /**
     * Both arguments are changed in place: key loses a slot and the doctor's display price is
     * overwritten, with no copies made. When key's id is 0 the switch is skipped, so number stays
     * 1 and the doctor's price is left as it was.
     */
    public static FollowUpDoctorBean newInstance(FollowUpTypeBean key, DoctorEntity me) {
        FollowUpDoctorBean bean = new FollowUpDoctorBean();
        bean.count = 1;
        bean.price = key.getBase_price();
        bean.number = 1;
        bean.DoctorEntity = me;
        if (key.getId() != 0) {
            switch (me.getLevel()) {
                case 5:
                case 6:
                    bean.number = key.secon_serv_count;
                    // The conditional mixes a float and an int, so the int is promoted to float.
                    // Either branch therefore yields text such as "30.0", whereas level 8 and the
                    // default case produce "30".
                    bean.DoctorEntity.setDisplayPrice(String.valueOf(me.getPositionName().equals("住院医师")?key.count_secon_price_zhu.floatValue():
                            key.getCount_secon_price()));
                    // The display price is set before this check, so it stays set even when null
                    // is returned. With count_secon at 2, two calls succeed and the third is
                    // refused.
                    if (key.getId() != 0 && key.count_secon == 0) {
                        ToastUtil.showMessage(BaseApp.getApp(), "不能继续添加非高级职称医师");
                        return null;
                    } else {
                        key.count_secon--;
                    }
                    break;
                case 7:
                    bean.number = key.high_serv_count;
                    // String.valueOf on a Float object gives "45.0" for a value and "null" for a
                    // missing one.
                    bean.DoctorEntity.setDisplayPrice(String.valueOf(key.count_high_price_fu));
                    if (key.getId() != 0 && key.count_high == 0) {
                        ToastUtil.showMessage(BaseApp.getApp(), "不能继续添加高级职称医师");
                        return null;
                    } else {
                        key.count_high--;
                    }
                    break;
                // Shares the count_high slots with level 7 but takes its price from
                // count_high_price instead of count_high_price_fu.
                case 8:
                    bean.number = key.high_serv_count;
                    bean.DoctorEntity.setDisplayPrice(String.valueOf(key.getCount_high_price()));
                    if (key.getId() != 0 && key.count_high == 0) {
                        ToastUtil.showMessage(BaseApp.getApp(), "不能继续添加高级职称医师");
                        return null;
                    } else {
                        key.count_high--;
                    }
                    break;
                // Every level other than 5 to 8 uses the nurse counters and price.
                default:
                    bean.number = key.hu_serv_count;
                    bean.DoctorEntity.setDisplayPrice(String.valueOf(key.getCount_hu_price()));
                    if (key.getId() != 0 && key.count_hu == 0) {
                        ToastUtil.showMessage(BaseApp.getApp(), "不能继续添加护士/护师");
                        return null;
                    } else {
                        key.count_hu--;
                    }
                    break;
            }
        }
        return bean;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof FollowUpDoctorBean) {
            return DoctorEntity.getId() == ((FollowUpDoctorBean) o).DoctorEntity.getId();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return DoctorEntity == null ? 0 : DoctorEntity.getId();
    }

    /**
     * The count is number times count, so number 4 and count 2 give 8. per_price parses the
     * display price, and both "30.0" and "30" give 30.0. addtion is left null.
     */
    public SendBean getSendBean() {
        SendBean bean = new SendBean();
        bean.doctorId = DoctorEntity.getId();
        bean.count = number * count;
        bean.per_price = Double.parseDouble(DoctorEntity.getDisplayPrice());
        return bean;
    }


    /**
     * Plain holder for the values one doctor contributes when the selection is sent.
     */
    public static class SendBean {
        private String addtion;
        private int count;
        private int doctorId;
        private double per_price;

        public String getAddtion() {
            return addtion;
        }

        public int getCount() {
            return count;
        }

        public int getDoctorId() {
            return doctorId;
        }

        public double getPer_price() {
            return per_price;
        }

        public void setAddtion(String addtion) {
            this.addtion = addtion;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDoctorId(int doctorId) {
            this.doctorId = doctorId;
        }

        public void setPer_price(double per_price) {
            this.per_price = per_price;
        }
    }
}
