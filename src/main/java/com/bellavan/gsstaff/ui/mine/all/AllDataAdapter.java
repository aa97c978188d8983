/*
 * Feeds per-province totals from AllDataResult.alldataItem into a list widget, one item_alldata
 * view per row. Each row shows a rank number, the province name, the driver, garage and GueeGarage
 * counts, and a difference badge for each count. A badge shows its value prefixed with "+" only
 * when the difference is positive; otherwise it is hidden.
 */
package com.bellavan.gsstaff.ui.mine.all;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellavan.gsstaff.R;
import com.bellavan.gsstaff.bean.AllDataResult;

import java.util.ArrayList;

public class AllDataAdapter extends BaseAdapter {
    private ArrayList<AllDataResult.alldataItem> list = new ArrayList<>();
    private Context context;

    public AllDataAdapter(ArrayList<AllDataResult.alldataItem> list,Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed: callers get null here and 0 from getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AllDataResult.alldataItem item = list.get(position);
        // A new view is inflated on every call and convertView is not reused, so the visibility
        // changes below never carry over to another row.
        View itemview = LayoutInflater.from(context).inflate(R.layout.item_alldata,null);
        TextView _num = itemview.findViewById(R.id._num);
        TextView _name = itemview.findViewById(R.id._name);
        TextView _driverNum = itemview.findViewById(R.id._driverNum);
        TextView _shopNum = itemview.findViewById(R.id._shopNum);
        TextView _vipshopNum = itemview.findViewById(R.id._vipshopNum);
        TextView _driverNumdiff = itemview.findViewById(R.id._driverNumdiff);
        TextView _shopNumdiff = itemview.findViewById(R.id._shopNumdiff);
        TextView _vipshopNumdiff = itemview.findViewById(R.id._vipshopNumdiff);



        // The addition runs before the string concatenation, so position 0 shows "1".
        _num.setText(position+1+"");
        // Appending "" turns the value into text, so a null name appears as "null".
        _name.setText(item.getProvinceDisplayName()+"");
        _driverNum.setText(item.getDriverCount()+"");
        _shopNum.setText(item.getGarageCount()+"");
        _vipshopNum.setText(item.getGueeGarageCount()+"");

        // A difference of 5 shows "+5"; 0 or any negative value hides the badge.
        if (item.getDiffDriverCount()>0) {
            _driverNumdiff.setText("+"+item.getDiffDriverCount());
            // Context.getDrawable(int) exists only from API 21, so older devices keep the layout's
            // default background behind the same text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                _driverNumdiff.setBackground(context.getDrawable(R.drawable.numup));
            }
        }else{
            _driverNumdiff.setVisibility(View.GONE);
        }
        if (item.getDiffGarageCount()>0) {
            _shopNumdiff.setText("+"+item.getDiffGarageCount());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                _shopNumdiff.setBackground(context.getDrawable(R.drawable.numup));
            }
        }else{
            _shopNumdiff.setVisibility(View.GONE);
        }
        if (item.getDiffGueeGarageCount()>0) {
            _vipshopNumdiff.setText("+"+item.getDiffGueeGarageCount());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                _vipshopNumdiff.setBackground(context.getDrawable(R.drawable.numup));
            }
        }else{
            _vipshopNumdiff.setVisibility(View.GONE);
        }

        return itemview;
    }



}
