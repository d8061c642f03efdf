// Stand-in for com.app.hubert.guide.NewbieGuide of the NewbieGuide library, which no registry here serves.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

/**
 * Stand-in for NewbieGuide (com.app.hubert.guide), the first-use guide library, which no registry
 * here serves. Only what the app calls is here: with(Activity) starts a Builder, whose show() lays
 * the guide pages over the activity (see core.Controller), at most setShowCounts(...) times per
 * label, counted in the app's SharedPreferences.
 */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
