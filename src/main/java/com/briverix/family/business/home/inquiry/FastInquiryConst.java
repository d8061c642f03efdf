/*
 * Integer codes for fromType, choosing which flow the inquiry screen runs.
 */
package com.briverix.family.business.home.inquiry;

public class FastInquiryConst {
    public static final int FROM_FAST = 0;

    public static final int FROM_BUY_SERVICE = 1;

    public static final int FROM_BUY_SINGLE = 2;
}
