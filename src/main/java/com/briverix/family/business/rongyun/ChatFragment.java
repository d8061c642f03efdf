/*
 * Extends RongIM's conversation fragment to register the app's extension module and, when its
 * arguments carry hide=true, hide the rc_extension input bar.
 */
package com.briverix.family.business.rongyun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briverix.family.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;

public class ChatFragment extends ConversationFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs on each view creation, after the parent has built the view.
        RongHelper.setMyExtensionModule();
        // A null view or a missing rc_extension simply skips the hiding.
        final RongExtension rongExtension = view == null ? null : view.findViewById(R.id.rc_extension);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getBoolean("hide", false) && rongExtension != null) {
                rongExtension.setVisibility(View.GONE);
            }
        }
        return view;
    }

}
