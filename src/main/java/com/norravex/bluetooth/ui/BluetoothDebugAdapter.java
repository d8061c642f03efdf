/*
 * Binds each row, a list of strings, to the five text views of the list_item_bluetooth_debug
 * layout.
 */
package com.norravex.bluetooth.ui;

import android.content.Context;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;

import java.util.List;

public class BluetoothDebugAdapter extends BbAdapter<List<String>> {

    public BluetoothDebugAdapter(Context context) {
        super(context, new int[]{R.layout.list_item_bluetooth_debug});
    }

    @Override
    public void convert(ViewHolder holder, List<String> bluetoothDebug) {
        int id;
        // Positions 0 to 4 map in order to no, time, message, mac and name, so each row needs at
        // least five strings or get throws IndexOutOfBoundsException. The default branch cannot
        // run with this loop bound but keeps id assigned on every path to setText.
        for (int position = 0; position < 5; position++) {
            switch (position) {
                case 0:
                    id = R.id.no;
                    break;
                case 1:
                    id = R.id.time;
                    break;
                case 2:
                    id = R.id.message;
                    break;
                case 3:
                    id = R.id.mac;
                    break;
                case 4:
                    id = R.id.name;
                    break;
                default:
                    continue;
            }
            holder.setText(id, bluetoothDebug.get(position));
        }
    }
}
