/*
 * Lists the detail lines of one product container, one cell per detail. The container is set
 * either directly by setWorkingContainer or through setJob. setJob also stores the job so each
 * cell can show scanned units against the expected entrance-goods count. With no container set the
 * list is empty. Cells read the current container on each bind, so callers must notify the adapter
 * after changing it.
 */
package com.example.bbc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bbc.dataModels.Job;
import com.example.bbc.dataModels.ProductContainer;
import com.example.bbc.dataModels.ProductContainerDetail;
import com.example.bbc.ipos.R;

public class UDCProductsAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    /**
     * Null until a setter runs; getCount and getItem treat null as an empty list.
     */
    ProductContainer workingContainer;
    /**
     * Used only for the scanned/expected column; that column is hidden while this is null.
     */
    Job job;

    public UDCProductsAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if(workingContainer != null)
            return workingContainer.ProductContainerDetails.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int i) {
        if(workingContainer != null)
            return workingContainer.ProductContainerDetails.get(i);
        else
            return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_cell_udc_products, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        try{
            final ProductContainerDetail currentItem = (ProductContainerDetail) getItem(position);
            if(currentItem == null)
                return convertView;

            holder.tvProductBarcode.setText(currentItem.Barcode);
            // The in-container count is asked of the container by barcode and shown after the
            // localized label and a colon.
            holder.tvUDCQuantity.setText(context.getString(R.string.GeneralInUDC) + ": " + String.valueOf(this.workingContainer.getProductQuantity(currentItem.Barcode)));

            if(currentItem.BarcodeInfo != null){
                holder.tvProductId.setText(currentItem.BarcodeInfo.ProductId);
                holder.tvProductCode.setText(currentItem.BarcodeInfo.Code);
                holder.tvDescription.setText(currentItem.BarcodeInfo.Name);
                holder.tvProductSize.setText(currentItem.BarcodeInfo.SizeCode);
                holder.tvProductColor.setText(currentItem.BarcodeInfo.ColorName);

                // This column needs both a job and its entrance goods. Scanned units are counted
                // by barcode and the total by style id, so 3 scanned of 10 shows "3/10"; otherwise
                // the column is hidden.
                if(job != null && job.EntranceGoods != null) {
                    int scannedQty = job.getScannedProductQuantity(currentItem.Barcode);
                    int totalQty = job.EntranceGoods.getProductCount(currentItem.BarcodeInfo.StyleId);

                    holder.tvExpectedQuantity.setText(String.valueOf(scannedQty) + "/" + String.valueOf(totalQty));
                    holder.tvExpectedQuantity.setVisibility(View.VISIBLE);
                }

                else{
                    holder.tvExpectedQuantity.setVisibility(View.GONE);
                }
            }

            else{
                // Without barcode info the product fields are cleared, so a recycled view keeps
                // none of them.
                holder.tvProductId.setText(null);
                holder.tvProductCode.setText(null);
                holder.tvProductColor.setText(null);
                holder.tvDescription.setText(null);
                holder.tvProductSize.setText(null);
                holder.tvExpectedQuantity.setText(null);
            }



        }catch (Exception e){

        }
        return convertView;
    }

    public void setWorkingContainer(ProductContainer productContainer){
        // Replaces only the container; any job set earlier stays and still drives the expected
        // column.
        this.workingContainer = productContainer;
    }

    public void setJob(Job job){
        this.job = job;
        // The job must not be null, because its working container is read at once and replaces any
        // container set before.
        this.workingContainer = job.getWorkingProductContainer();
    }



    /**
     * Caches the cell's eight text views, looked up once per inflated cell.
     */
    class ViewHolder{
        TextView tvProductBarcode;
        TextView tvProductColor;
        TextView tvProductSize;
        TextView tvExpectedQuantity;
        TextView tvUDCQuantity;
        TextView tvProductId;
        TextView tvProductCode;
        TextView tvDescription;

        ViewHolder(View view){
            tvProductBarcode = view.findViewById(R.id.tvProductBarcode);
            tvProductSize = view.findViewById(R.id.tvProductSize);
            tvDescription = view.findViewById(R.id.tvDescription);
            tvExpectedQuantity = view.findViewById(R.id.tvExpectedQuantity);
            tvUDCQuantity = view.findViewById(R.id.tvUDCQuantity);
            tvProductId = view.findViewById(R.id.tvProductId);
            tvProductCode = view.findViewById(R.id.tvProductCode);
            tvProductColor = view.findViewById(R.id.tvProductColor);
        }

    }
}
