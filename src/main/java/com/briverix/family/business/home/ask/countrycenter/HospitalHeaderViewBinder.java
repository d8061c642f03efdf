/*
 * Renders the single header row of the country-centre list: it shows the entity's title and, when
 * the header is tapped, opens CountryCenterIntroActivity with that title.
 */
package com.briverix.family.business.home.ask.countrycenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.briverix.family.R;
import com.briverix.family.business.home.ask.CountryCenterIntroActivity;
import com.norravex.base.adapter.ViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class HospitalHeaderViewBinder extends ItemViewBinder<HospitalHeaderViewBinder.HospitalHeaderEntity, ViewHolder> {


    @Override
    protected void onBindViewHolder(ViewHolder holder, HospitalHeaderEntity item) {
        holder.setText(R.id.country_center_list_header_title, item.title);
        // The listener sits on the country_center_list_header view, and the title travels under
        // the extra key "title".
        holder.setOnClickListener(R.id.country_center_list_header, v -> {
            Intent intent = new Intent(holder.getContext(), CountryCenterIntroActivity.class);
            intent.putExtra("title",item.title);
            holder.getContext().startActivity(intent);
        });
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied.
        return new ViewHolder(inflater.inflate(R.layout.layout_country_center_list_header, null));
    }

    /**
     * Holds only a title preset to a fixed caption, so every instance shows the same text unless
     * the package-private field is changed.
     */
    public static class HospitalHeaderEntity {
        String title="国家临床医学研究中心研究网络";
    }

}
