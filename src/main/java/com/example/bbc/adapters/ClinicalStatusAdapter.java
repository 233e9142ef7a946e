/*
 * Lists clinical statuses from the shared State.Instance.clinicalStatuses. Each row shows a date,
 * an icon by prescription type, a type line, the right and left eye values, and the contact's name
 * when enabled. The adapter keeps no copy, so its count and rows follow whatever that list holds
 * at draw time, and views show changes only after a notify call. A row that fails to bind keeps
 * the content it had.
 */
package com.example.bbc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bbc.dataModels.ClinicalStatus;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

public class ClinicalStatusAdapter extends BaseAdapter {
    private class ViewHolder {
        ImageView imageView;
        TextView tvDate;
        TextView tvType;
        TextView tvRightEye;
        TextView tvLeftEye;
        TextView tvContactName;

        ViewHolder(View view){
            this.imageView = view.findViewById(R.id.ivClinicalStatusType);
            this.tvDate = view.findViewById(R.id.tvDate);
            this.tvType = view.findViewById(R.id.tvType);
            this.tvRightEye = view.findViewById(R.id.tvRightEye);
            this.tvLeftEye = view.findViewById(R.id.tvLeftEye);
            this.tvContactName = view.findViewById(R.id.tvContactName);
        }
    }

    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Set once, and decides for every row whether the contact line is shown.
     */
    private final boolean isContactNameEnabled;

    public ClinicalStatusAdapter(Context context, boolean isContactNameEnabled) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isContactNameEnabled = isContactNameEnabled;
    }

    @Override
    public int getCount() {
        // A null shared list gives an empty list instead of failing.
        if (State.Instance.clinicalStatuses  != null) {
            return State.Instance.clinicalStatuses.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data; callers read the shared list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (convertView == null){
            convertView =  this.inflater.inflate(R.layout.custom_cell_clinical_status, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        viewHolder = (ViewHolder) convertView.getTag();

        try {
            ClinicalStatus clinicalStatus = State.Instance.clinicalStatuses.get(i);

            // The name is shown again on a recycled row that hid it.
            if (this.isContactNameEnabled && clinicalStatus.Contact != null) {
                viewHolder.tvContactName.setVisibility(View.VISIBLE);
                viewHolder.tvContactName.setText(clinicalStatus.Contact.getFullName());
                String contactMainInfo = clinicalStatus.Contact.getMainInfo();
                if (contactMainInfo != null && !contactMainInfo.isEmpty()) {
                    // The line reads the full name, then a comma and a space, then the main info.
                    // Null or empty main info adds nothing.
                    viewHolder.tvContactName.append(", " + contactMainInfo);
                }
            } else {
                viewHolder.tvContactName.setVisibility(View.GONE);
            }

            // Only the exact code "GL" picks the glasses icon. Any other value, null included,
            // shows the lens icon.
            if ("GL".equals(clinicalStatus.PrescriptionType)) {
                viewHolder.imageView.setImageResource(R.drawable.glasses);
            } else {
                viewHolder.imageView.setImageResource(R.drawable.lens);
            }

            viewHolder.tvDate.setText(Util.dateToShortDateString(clinicalStatus.CreateTime));
            String type = clinicalStatus.getDistanceType(this.context);
            // The two parts are joined with one space, distance type first.
            type += " " + clinicalStatus.getPrescriptionsType(this.context);
            viewHolder.tvType.setText(type);

            viewHolder.tvRightEye.setText(clinicalStatus.getRightEyeValues());
            viewHolder.tvLeftEye.setText(clinicalStatus.getLeftEyeValues());
        }catch (Exception ignored) { }

        return convertView;
    }
}
