/*
 * Copies the "studio", "member" and "service" Parcelable extras from a PayForFollowUpActivity's
 * launching Intent into its fields of the same types; ARouter runs it when the activity calls
 * inject.
 */
package com.briverix.family.business.home.buy;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norravex.entity.MemberBean;
import com.norravex.entity.ServiceEntity;
import com.norravex.entity.StudioBean;

public class PayForFollowUpActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PayForFollowUpActivity substitute = (PayForFollowUpActivity) target;
        // An absent extra leaves its field null, and onCreate reads all three fields without
        // checks.
        substitute.studioBean = (StudioBean) substitute.getIntent().getParcelableExtra("studio");
        substitute.memberBean = (MemberBean) substitute.getIntent().getParcelableExtra("member");
        substitute.serviceEntity = (ServiceEntity) substitute.getIntent().getParcelableExtra("service");
    }
}
