/*
 * Gives the shared splash screen its image: the first banner set for the user splash position, or
 * an empty Observable that emits nothing when there is none.
 */
package com.briverix.family.business.login;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briverix.family.business.api.HomeApiHelper;
import com.norravex.business.splash.BaseSplashActivity;
import com.norravex.constant.BannerPositionType;
import com.norravex.entity.HomeBanner;

import io.reactivex.Observable;

@Route(path = "/user/splash")
public class UserSplashActivity extends BaseSplashActivity {
	@Override
	protected Observable<HomeBanner> getSplashUrl() {
		return HomeApiHelper.INSTANCE.getBannerPage(BannerPositionType.USER_SPLASH).flatMap(banner -> {
			// A null or empty list completes without emitting instead of failing on get(0).
			if (banner == null || banner.isEmpty()) {
				return Observable.<HomeBanner>empty();
			}
			return Observable.just(banner.get(0));
		});
	}
}
