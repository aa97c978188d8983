/*
 * Lists DriverData entries in a RecyclerView, filling each item_person_diver row with the driver's
 * real name, mobile, car type and creation time. Tapping a row passes that driver's mobile to
 * GSStaff's callCenter.
 */
package com.bellavan.gsstaff.ui.mine.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellavan.gsstaff.R;
import com.bellavan.gsstaff.bean.DriverData;
import com.bellavan.gsstaff.core.GSStaff;

public class DriverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  Context context;
  /**
   * Must be non-null, because getItemCount reads its length directly.
   */
  DriverData[] objectList;
  public DriverAdapter(Context context, DriverData[] objectList) {
    this.context = context;
    this.objectList = objectList;
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new DriverAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_person_diver, null));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // Views are looked up on every bind because the holder class caches none of them.
    DriverData itemData = objectList[position];
    TextView _driverName = viewHolder.itemView.findViewById(R.id._driverName);
    TextView _driverPhone = viewHolder.itemView.findViewById(R.id._driverPhone);
    TextView _carType = viewHolder.itemView.findViewById(R.id._carType);
    TextView _createTime = viewHolder.itemView.findViewById(R.id._createTime);

    _driverName.setText(itemData.getRealName());
    _driverPhone.setText(itemData.getMobile());
    _carType.setText(itemData.getCarType());
    _createTime.setText(itemData.getCreateTime());


    // The listener captures this row's itemData, so a fresh one replaces the old one on each bind.
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        GSStaff.Companion.getInstance().callCenter(itemData.getMobile());
      }
    });

  }

  /**
   * Returning the position gives each row its own view type, so holders are reused only at the
   * same position.
   */
  @Override
  public int getItemViewType(int position) {
    return position;
  }

  @Override
  public int getItemCount() {
    return objectList.length;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
