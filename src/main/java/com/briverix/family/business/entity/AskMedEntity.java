package com.briverix.family.business.entity;

import com.norravex.entity.DepartmentBean;
import com.norravex.entity.DoctorEntity;
import com.norravex.entity.HospitalBean;

import java.util.List;

/**
 * description ：问诊 推荐医生列表
 */
public class AskMedEntity {
    //doc : 科室
    public List<DepartmentBean> department;
    //doc : 当前地区医院
    public List<HospitalBean> localHostpital;
    //doc : 推荐医生
    public List<DoctorEntity> recommendedDoctor;
}
