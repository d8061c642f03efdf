/*
 * Fills the activity's fromType from the launching intent's "fromType" int extra, keeping the
 * field's current value when that extra is absent; ARouter's inject call reaches it.
 */
package com.briverix.family.business.home.inquiry;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FastInquiryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FastInquiryActivity $Target = (FastInquiryActivity) target;
    $Target.fromType = $Target.getIntent().getIntExtra("fromType", $Target.fromType);
  }
}
