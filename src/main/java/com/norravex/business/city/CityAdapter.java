/*
 * Shows the city list in two row types, where type 1 is the location row and type 0 is a plain
 * city. A plain row returns its name to the listener. The location row shows the static locate
 * state in CityHelp: a failed row starts a new attempt when tapped, a located row returns the
 * found city, and a tap while locating does nothing.
 */
package com.norravex.business.city;

import android.content.Context;
import android.view.View;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.business.city.model.City;
import com.norravex.business.city.model.LocateState;

public class CityAdapter extends BbAdapter<City> {

    public interface OnCityClickListener {
        void onCityClick(String city);

        void onLocateClick();
    }

    private OnCityClickListener listener;

    public CityAdapter(Context context, OnCityClickListener listener) {
        // Layouts are listed in view-type order: index 0 is a plain city and index 1 is the
        // location row.
        super(context, new int[]{R.layout.list_item_city, R.layout.list_item_city_location});
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder viewHolder, final City data) {
        switch (getItemViewType(viewHolder.getPosition())) {
            case 0:
                viewHolder.setText(R.id.city, data.name);
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onCityClick(data.name);
                        }
                    }
                });
                break;
            case 1:
                // State is read again on each bind, so notifyDataSetChanged is enough to refresh
                // this row.
                switch (CityHelp.getLocateState()) {
                    case FAILED:
                        viewHolder.setText(R.id.city, R.string.city_located_failed);
                        viewHolder.setVisibility(R.id.hint, View.GONE);
                        break;
                    case LOCATING:
                        viewHolder.setText(R.id.city, R.string.city_locating);
                        viewHolder.setVisibility(R.id.hint, View.GONE);
                        break;
                    case SUCCESS:
                        // The hint is visible only when the city text is a located name.
                        viewHolder.setText(R.id.city, CityHelp.getCity());
                        viewHolder.setVisibility(R.id.hint, View.VISIBLE);
                        break;
                }
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The state is checked at tap time, not bind time, so the row acts on the
                        // current result.
                        if (CityHelp.getLocateState() == LocateState.FAILED) {
                            if (listener != null) {
                                listener.onLocateClick();
                            }
                        } else if (CityHelp.getLocateState() == LocateState.SUCCESS) {
                            if (listener != null) {
                                listener.onCityClick(CityHelp.getCity());
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row can be the location row, and only when its item id is 0; an id of 0
        // at position 3, for example, still gives a plain row.
        if (getItem(position).id == 0 && position == 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
