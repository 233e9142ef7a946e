/*
 * Lists devices found by printer discovery, each row with a name, an address and a connection
 * icon. Devices are stored as plain objects, and the deviceType string given at construction
 * decides how getView reads them: "PRINTER" expects DeviceInfo entries and "LABEL_PRINTER" expects
 * DiscoveredPrinter entries. addItem and clear refresh the list at once, so entries show up as
 * they are added.
 */
package com.example.bbc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.epson.epos2.discovery.DeviceInfo;
import com.example.bbc.ipos.R;
import com.zebra.sdk.printer.discovery.DiscoveredPrinter;

import java.util.ArrayList;

public class DeviceDiscoverAdapter extends BaseAdapter {
    private class ViewHolder {
        TextView tvName;
        TextView tvAddress;
        ImageView ivType;

        ViewHolder(View view){
            this.tvName = view.findViewById(R.id.tvName);
            this.tvAddress = view.findViewById(R.id.tvAddress);
            this.ivType = view.findViewById(R.id.ivType);
        }
    }

    private final LayoutInflater inflater;
    /**
     * Holds whatever addItem is given. Entries must match deviceType, or their rows don't bind.
     */
    private final ArrayList<Object> devices = new ArrayList<>();
    private final String deviceType;

    public DeviceDiscoverAdapter(Context context, String deviceType) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.deviceType = deviceType;
    }

    @Override
    public int getCount() {
        return this.devices.size();
    }

    @Override
    public Object getItem(int position) {
        return this.devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null){
            convertView =  this.inflater.inflate(R.layout.custom_cell_discover_printer, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        viewHolder = (ViewHolder)convertView.getTag();

        try {
            // Any other deviceType sets nothing. A failed cast is caught, so such rows keep
            // recycled content.
            if (this.deviceType.equals("PRINTER")) {
                DeviceInfo device = (DeviceInfo) this.devices.get(position);
                viewHolder.tvName.setText(device.getDeviceName());
                viewHolder.tvAddress.setText(device.getTarget());
                // A non-empty IP address wins over a Bluetooth address. With neither, the icon
                // stays as the recycled row had it.
                if (device.getIpAddress() != null && !device.getIpAddress().isEmpty()) {
                    viewHolder.ivType.setImageResource(R.drawable.wifi);
                } else if (device.getBdAddress() != null && !device.getBdAddress().isEmpty()) {
                    viewHolder.ivType.setImageResource(R.drawable.bluetooth);
                }
            } else if (this.deviceType.equals("LABEL_PRINTER")) {
                DiscoveredPrinter device = (DiscoveredPrinter) this.devices.get(position);
                // Named by list position, so the first entry reads "Label Printer 0".
                viewHolder.tvName.setText("Label Printer " + position);
                viewHolder.tvAddress.setText(device.address);
                // Label printers always get the wifi icon, whatever their address.
                viewHolder.ivType.setImageResource(R.drawable.wifi);
            }
        } catch (Exception ignored) { }
        return convertView;
    }

    public void addItem(Object item) {
        this.devices.add(item);
        // Refreshing on each add makes a new device appear at once.
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.devices.clear();
        this.notifyDataSetChanged();
    }
}
