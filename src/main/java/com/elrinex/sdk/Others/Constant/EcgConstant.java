package com.elrinex.sdk.Others.Constant;

import com.elrinex.sdk.model.ecg.ECGLocal;

import java.util.List;

/**
 * 心电常量
 */
public class EcgConstant {

    /**
     * 实时分析会报告的心律诊断码（即 ECGLocal 统计的心律），不在其中的诊断按正常(1)处理
     */
    public static final List<Short> DISEASE_LIST = ECGLocal.mDiseaseList;
}
