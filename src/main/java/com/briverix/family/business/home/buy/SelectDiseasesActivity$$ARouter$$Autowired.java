/*
 * Copies the Parcelable extra under the key "data" from the launching intent into a
 * SelectDiseasesActivity's studioBean field when ARouter injects into it.
 */
package com.briverix.family.business.home.buy;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norravex.entity.StudioBean;

public class SelectDiseasesActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectDiseasesActivity substitute = (SelectDiseasesActivity)target;
    // The key matches the name in the field's Autowired annotation and the key the activity itself
    // uses when it forwards studioBean.
    substitute.studioBean = (StudioBean) substitute.getIntent().getParcelableExtra("data");
  }
}
