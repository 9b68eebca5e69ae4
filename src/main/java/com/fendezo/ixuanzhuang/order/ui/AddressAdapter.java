/*
 * Binds OrderData addresses to list rows. A row is inflated from the given layout only when none
 * is recycled, and its three text views are filled on every call.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.model.OrderData;

import java.util.List;

/**
 * Rows of the address list: consignee, phone and the full address. The list is the caller's, so
 * changes to it show after notifyDataSetChanged.
 */
public class AddressAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layoutRes;
    private final List<OrderData> addresses;
    private PositionListener positionListener;

    /**
     * layoutRes must contain the adress_name, adress_phone and adress_detail views that getView
     * fills.
     */
    public AddressAdapter(Context context, int layoutRes, List<OrderData> addresses, int enterType) {
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.addresses = addresses;
    }

    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in full, so no old text carries over to its new position.
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, parent, false);
        }
        // position must lie within the list's current size; get throws otherwise.
        OrderData address = addresses.get(position);
        ((TextView) convertView.findViewById(R.id.adress_name)).setText(address.name);
        ((TextView) convertView.findViewById(R.id.adress_phone)).setText(address.phone);
        ((TextView) convertView.findViewById(R.id.adress_detail)).setText(address.address);
        return convertView;
    }

    public interface PositionListener {
        void onPositionSelected(int position);
    }
}
