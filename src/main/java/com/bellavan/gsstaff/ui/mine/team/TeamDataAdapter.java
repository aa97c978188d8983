/*
 * Fills one list row per team member with three counts, plus a "+n" badge beside each count that
 * grew. The adapter keeps the list the caller passed in, so getCount and getView follow later
 * changes to it once the list is redrawn. A new row is inflated on every getView call, so each
 * badge starts visible and only needs hiding when there is no increase.
 */
package com.bellavan.gsstaff.ui.mine.team;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellavan.gsstaff.R;
import com.bellavan.gsstaff.bean.TeamDataResult;

import java.util.ArrayList;

public class TeamDataAdapter extends BaseAdapter {
    /**
     * The constructor replaces this initial empty list with the caller's list.
     */
    private ArrayList<TeamDataResult.teamItem> list = new ArrayList<>();
    private Context context;

    public TeamDataAdapter(ArrayList<TeamDataResult.teamItem> mlist,Context mContext){
        list=mlist;
        context=mContext;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TeamDataResult.teamItem item=list.get(position);
        View itemview = LayoutInflater.from(context).inflate(R.layout.item_team, null);
        TextView _name=itemview.findViewById(R.id._name);

        TextView _driverNum=itemview.findViewById(R.id._driverNum);
        TextView _shopNum=itemview.findViewById(R.id._shopNum);
        TextView _vipshopNum=itemview.findViewById(R.id._vipshopNum);

        TextView _driverNumdiff=itemview.findViewById(R.id._driverNumdiff);
        TextView _shopNumdiff=itemview.findViewById(R.id._shopNumdiff);
        TextView _vipshopNumdiff=itemview.findViewById(R.id._vipshopNumdiff);


      // Prefixing "" turns each value into a String, so setText gets text. A bare int would be
      // taken as a resource id.
      _name.setText(""+item.getEmployeeName());
      _driverNum.setText(""+item.getDriverCount());
      _shopNum.setText(""+item.getGarageCount());
      _vipshopNum.setText(""+item.getGueeGarageCount());

        // Only a positive difference shows a badge: 3 shows "+3", while 0 or -2 hides it with GONE
        // so the row closes the gap.
        if (item.getDiffDriverCount()>0){
            _driverNumdiff.setText("+"+item.getDiffDriverCount());
            // Context.getDrawable exists only from API 21, so on older devices the badge keeps its
            // layout background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                _driverNumdiff.setBackground(context.getDrawable(R.drawable.numup));
            }
        }else{
            _driverNumdiff.setVisibility(View.GONE);
        }

        if (item.getDiffGarageCount()>0){
            _shopNumdiff.setText("+"+item.getDiffGarageCount());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                _shopNumdiff.setBackground(context.getDrawable(R.drawable.numup));
            }
        }else{
            _shopNumdiff.setVisibility(View.GONE);
        }

        if (item.getDiffGueeGarageCount()>0){
            _vipshopNumdiff.setText("+"+item.getDiffGueeGarageCount());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                _vipshopNumdiff.setBackground(context.getDrawable(R.drawable.numup));
            }
        }else{
            _vipshopNumdiff.setVisibility(View.GONE);
        }



        return itemview;
    }
}
