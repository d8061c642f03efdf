/*
 * Doctor categories derived from an entity's expert flag and title type.
 */
package com.norravex.constant;

import com.norravex.entity.DoctorEntity;
import com.norravex.entity.doctor.DoctorTitleDto;

/**
 * description：医生类型，专家，普通，护士，药剂师，
 */
public enum DoctorType {
    EXPERT, NORMAL, NURSE, PHARMCIST,NONE;

    /**
     * The expert flag is checked first; otherwise a null title gives NONE, type 0 gives NORMAL and
     * any other type gives NURSE.
     */
    public static DoctorType getDoctorType(DoctorEntity entity) {
        DoctorTitleDto dto = entity.getDoctorTitleDto();
        if (isExpert(entity.getIsExpert())) {
            return EXPERT;
        } else if (dto == null) {
            return NONE;
        } else if (dto.getType() == 0) {
            return NORMAL;
        } else {
            return NURSE;
        }
    }

    /**
     * Only 0 and 3 mean non-expert.
     */
    public static boolean isExpert(int isExpert) {
        return !(isExpert == 0 || isExpert == 3);
    }
}
