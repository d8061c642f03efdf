/*
 * Renders each pending invite as a list row showing the applicant name and a formatted line built
 * from the viewed member's name. It forwards the row's confirm and refuse buttons to an
 * OnInviteListener supplied by the owning screen.
 */
package com.briverix.family.business.health;

import android.content.Context;

import com.briverix.family.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.entity.InviteBean;

public class InviteAdapter extends BbAdapter<InviteBean> {

    private OnInviteListener listener;

    public InviteAdapter(Context context, OnInviteListener listener) {
        super(context, new int[]{R.layout.list_item_invite});
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, InviteBean inviteBean) {
        holder.setText(R.id.from, inviteBean.getApplicantName());
        holder.setText(R.id.to, holder.getContext().getString(R.string.my_members_invite_list_hint, inviteBean.getViewedName
                ()));
        // The lambda captures this row's bean, so a click always acts on the invite shown in that
        // row.
        holder.setOnClickListener(R.id.confirm, v -> listener.confirm(inviteBean));
        holder.setOnClickListener(R.id.refuse, v -> listener.cancel(inviteBean));
    }

    public interface OnInviteListener {
        void confirm(InviteBean inviteBean);

        void cancel(InviteBean inviteBean);
    }
}
