/*
 * Lists ShopData garages in a RecyclerView using item_personal_shop rows with the garage name,
 * contact, phone, a joined province-city-district address and the last login time. The second
 * label/value pair depends on getIsGuarantee. "1" shows an expiry label with the join end time.
 * Any other value shows a registration label with the creation time, greys that label and hides
 * the tag image. Tapping a row passes the contact phone to GSStaff's callCenter.
 */
package com.bellavan.gsstaff.ui.mine.person;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellavan.gsstaff.R;
import com.bellavan.gsstaff.bean.ShopData;
import com.bellavan.gsstaff.core.GSStaff;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
     Context context;
    ShopData[] objectList;
    public  ShopAdapter(Context context, ShopData[] objectList) {
        this.context = context;
        this.objectList = objectList;
    }
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    return new ShopAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_personal_shop, null));
  }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ShopData itemData = objectList[position];
        ImageView tag = viewHolder.itemView.findViewById( R.id.tag);
        TextView _shopName = viewHolder.itemView.findViewById(R.id._shopName);
        TextView _contactName = viewHolder.itemView.findViewById(R.id._contactName);
        TextView _contactPhone = viewHolder.itemView.findViewById(R.id._contactPhone);
        TextView address = viewHolder.itemView.findViewById(R.id.address);
        TextView txt1 = viewHolder.itemView.findViewById(R.id.txt1);
        TextView txt2 = viewHolder.itemView.findViewById(R.id.txt2);
        TextView txt3 = viewHolder.itemView.findViewById(R.id.txt3);
        TextView txt4 = viewHolder.itemView.findViewById(R.id.txt4);

        _shopName.setText(itemData.getGarageName());
        _contactName.setText(itemData.getContacts());
        _contactPhone.setText(itemData.getContactTel());
        // The three parts are joined with no separator, so "A", "B" and "C" show as "ABC".
        address.setText(itemData.getProvinceName()+itemData.getCityName()+itemData.getDistrictName());
        // Fixed label meaning "last login", paired with the time set on the next line.
        txt1.setText("最近登录");
        txt2.setText(itemData.getLastLoginTime());

        // Comparing from the literal side means a null flag falls into the else branch rather than
        // throwing.
        if ("1".equals(itemData.getIsGuarantee())) {
        // Label meaning "expiry time". This branch leaves the tag image and the label colour as
        // the layout sets them.
        txt3.setText("到期时间");
        txt4.setText(itemData.getJoinEndTime());
        } else {
            // Label meaning "registration time".
            txt3.setText("注册时间");
                // Context.getColor(int) exists only from API 23, so earlier devices keep the
                // default label colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    txt3.setTextColor(context.getColor(R.color.default_textcolor_grey));
                }
            txt4.setText(itemData.getCreateTime());
            tag.setVisibility(View.GONE);

        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                GSStaff.Companion.getInstance().callCenter(itemData.getContactTel());
            }
        });

    }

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
