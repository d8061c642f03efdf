/*
 * On injection, the activity's studioBean field is filled from the Parcelable intent extra stored
 * under the key "data".
 */
package com.briverix.family.business.home.buy;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norravex.entity.StudioBean;

public class SelectTeamActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectTeamActivity substitute = (SelectTeamActivity)target;
    // If the intent has no "data" extra, getParcelableExtra returns null, so studioBean is null
    // and later reads of it in the activity fail.
    substitute.studioBean = (StudioBean) substitute.getIntent().getParcelableExtra("data");
  }
}
