/*
 * Static helpers for the history screens: an emptiness test for arrays, plus one maximum finder
 * per kind of measurement. Each finder scans a list of device records and returns the largest
 * reading of one field as a float. Every finder starts from 0 and only replaces it with a strictly
 * larger value, so a null or empty list, or one whose readings are all zero or negative, yields 0.
 * Readings stored as strings are parsed with Float.parseFloat, which throws on null or non-numeric
 * text.
 */
package com.norravex.business.health.device.adapter.history;

import com.norravex.R;
import com.norravex.entity.BBoxDataBean;
import com.norravex.entity.BreatheHomeBean;
import com.norravex.entity.DeviceBloodPressureDataBean;
import com.norravex.entity.DeviceBloodSugarDataBean;
import com.norravex.entity.DeviceTkEcgBean;
import com.norravex.entity.HeartRateBean;
import com.norravex.entity.OxygenBean;
import com.norravex.entity.WeightBean;

import java.util.List;

public class HistoryDataUtil{

    /**
     * Treats null, a zero-length array and an array whose every element is null as empty. The loop
     * returns false at the first non-null element, so {null, "a"} is not empty.
     */
    public static boolean isEmpty(Object[] values){
        if (null != values){
            if (values.length ==0){
                return true;
            }
            for (Object obj : values) {
                if (null != obj){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Finds the largest systolic pressure; diastolic values are not looked at.
     */
    public static float getPressureMax(List<DeviceBloodPressureDataBean> data){
        float max = 0;
        if(data!=null && data.size()>0){
            for(DeviceBloodPressureDataBean item :  data){
                if(item.getSystolicPressure() >max){
                    max = item.getSystolicPressure();
                }
            }
        }
        return max;
    }

    public static float getSugarMax(List<DeviceBloodSugarDataBean> data){
        float max = 0;
        if(data!=null && data.size()>0){
            for(DeviceBloodSugarDataBean item :  data){
                if(item.getBloodSugar() >max){
                    max = Float.parseFloat(String.valueOf(item.getBloodSugar()));
                }
            }
        }
        return max;
    }

    public static float getWeightMax(List<WeightBean> data){
        float max = 0;
        if(data!=null && data.size()>0){
            for(WeightBean item :  data){
                float f = Float.parseFloat(item.wValue);
                if(f >max){
                    max = f;
                }
            }
        }
        return max;
    }

    public static float getOxygenMax(List<OxygenBean> data){
        float max = 0;
        if(data!=null && data.size()>0){
            for(OxygenBean item :  data){
                float f = Float.parseFloat(item.bOValue);
                if(f >max){
                    max = f;
                }
            }
        }
        return max;
    }

    public static float getTkEcgMax(List<DeviceTkEcgBean> data){
        float max = 0;
        if(data!=null && data.size()>0){
            for(DeviceTkEcgBean item :  data){
                // bpm is compared and assigned directly, without any string parsing.
                if(item.bpm >max){
                    max = item.bpm;
                }
            }
        }
        return max;
    }

    public static float getHeartRateMax(List<HeartRateBean> data){
        float max = 0;
        if(data!=null && data.size()>0){
            for(HeartRateBean item :  data){
                float f = Float.parseFloat(item.hRValue);
                if(f >max){
                    max = f;
                }
            }
        }
        return max;
    }

    /**
     * Reads the chol string of each record, the same field HistoryHdlAdapter parses for display.
     */
    public static float getHdlMax(List<BBoxDataBean> data){
        float max = 0;
        if(data!=null && data.size()>0){
            for(BBoxDataBean item :  data){
                float f = Float.parseFloat(item.chol);
                if(f >max){
                    max = f;
                }
            }
        }
        return max;
    }
    /**
     * Reads the urine string of each record.
     */
    public static float getUaMax(List<BBoxDataBean> data){
        float max = 0;
        if(data!=null && data.size()>0){
            for(BBoxDataBean item :  data){
                float f = Float.parseFloat(item.urine);
                if(f >max){
                    max = f;
                }
            }
        }
        return max;
    }

    /**
     * type is a view id that chooses the field: R.id.radio_btn1 picks pef, R.id.fev1 or
     * R.id.radio_btn2 picks fev1, and R.id.radio_btn3 picks fvc. Any other id matches no branch,
     * so the result stays 0. Each matching field is parsed twice, once to compare and once to
     * store.
     */
    public static float getBreatheMax(List<BreatheHomeBean> data,int type){
        float max = 0;
        if(data!=null && data.size()>0){
            for(BreatheHomeBean item :  data){
               if(type == R.id.radio_btn1){//pef
                   if(Float.parseFloat(item.pef)  >max){
                       max = Float.parseFloat(item.pef);
                   }
               }else if(type == R.id.fev1 || type == R.id.radio_btn2){//fev1
                   if(Float.parseFloat(item.fev1)  >max){
                       max = Float.parseFloat(item.fev1);
                   }
               }
               else if(type == R.id.radio_btn3){//fvc
                   if(Float.parseFloat(item.fvc)  >max){
                       max = Float.parseFloat(item.fvc);
                   }
               }
            }
        }
        return max;
    }

}
