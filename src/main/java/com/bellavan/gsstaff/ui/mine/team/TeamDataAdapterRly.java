/*
 * RecyclerView version of the team list. Each row adds position name, employee number and phone
 * number in a detail section that the title row expands and collapses. The expanded state is
 * stored in each item's isshow flag rather than in the view. Because holders are reused for other
 * items, every bind sets all text, visibility and colour explicitly, so nothing carries over from
 * the previous item.
 */
package com.bellavan.gsstaff.ui.mine.team;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavan.gsstaff.R;
import com.bellavan.gsstaff.bean.TeamDataResult;

import java.util.ArrayList;

public class TeamDataAdapterRly extends RecyclerView.Adapter<TeamDataAdapterRly.ViewHolder> {
    /**
     * An adapter built with the context-only constructor keeps this empty list and reports zero
     * items.
     */
    private ArrayList<TeamDataResult.teamItem> list = new ArrayList<>();
    private Context context;

    public TeamDataAdapterRly(ArrayList<TeamDataResult.teamItem> mlist, Context mContext) {
        list = mlist;
        context = mContext;
    }

    public TeamDataAdapterRly(Context mContext) {
        context = mContext;
    }

    ViewHolder mholder;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the RecyclerView attaches the
        // view itself and the parent's layout params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_team2, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TeamDataResult.teamItem item = list.get(position);
        // The "" prefix makes setText receive text instead of treating a number as a resource id.
        holder._name.setText("" + item.getEmployeeName());
        holder._driverNum.setText("" + item.getDriverCount());
        holder._shopNum.setText("" + item.getGarageCount());
        holder._vipshopNum.setText("" + item.getGueeGarageCount());
        holder.duty.setText(item.getPositionRemarkName());
        holder.jobnub.setText(item.getEmployeeOldNo());
        holder.phone.setText(item.getEmployeePhone());
        //修改API中的|，并且转到新的一行显示。
        if (item.getEmployeePhone().contains("|")) {
            String phone = item.getEmployeePhone().replace("|", "\n").replace("\\", "\n");
            System.out.println("测试修改");
            holder.phone.setText(phone);
        }


        // A recycled holder may still show another item's expanded state, so both branches set
        // visibility and name colour from this item's flag.
        if (item.isshow) {
            holder._name.setTextColor(ContextCompat.getColor(context, R.color.order_detail_orange));
            holder.detail.setVisibility(View.VISIBLE);
        } else {
            holder._name.setTextColor(Color.BLACK);
            holder.detail.setVisibility(View.GONE);
        }


        if (item.getDiffDriverCount() > 0) {
            holder._driverNumdiff.setText("+" + item.getDiffDriverCount());
            // VISIBLE must be set here because a reused holder may have been hidden by an earlier
            // item with no increase.
            holder._driverNumdiff.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder._driverNumdiff.setBackground(context.getDrawable(R.drawable.numup));
            }
        } else {
            holder._driverNumdiff.setVisibility(View.GONE);
        }

        if (item.getDiffGarageCount() > 0) {
            holder._shopNumdiff.setText("+" + item.getDiffGarageCount());
            holder._shopNumdiff.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder._shopNumdiff.setBackground(context.getDrawable(R.drawable.numup));
            }
        } else {
            holder._shopNumdiff.setVisibility(View.GONE);
        }

        if (item.getDiffGueeGarageCount() > 0) {
            holder._vipshopNumdiff.setText("+" + item.getDiffGueeGarageCount());
            holder._vipshopNumdiff.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder._vipshopNumdiff.setBackground(context.getDrawable(R.drawable.numup));
            }
        } else {
            holder._vipshopNumdiff.setVisibility(View.GONE);
        }

        // A new listener replaces the previous one on each bind. It flips the detail section based
        // on its current visibility and writes the result back to the list entry at the position
        // captured at bind time. That saved flag is what the isshow check above reads on the next
        // bind.
        holder.titlelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.detail.getVisibility() == View.VISIBLE) {
                    holder.detail.setVisibility(View.GONE);
                    list.get(position).isshow = false;
                    holder._name.setTextColor(Color.BLACK);
                } else {
                    list.get(position).isshow = true;
                    holder.detail.setVisibility(View.VISIBLE);
                    holder._name.setTextColor(ContextCompat.getColor(context, R.color.order_detail_orange));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once when a row is inflated, so binding does not search the view
     * tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView _name;

        final TextView _driverNum;
        final TextView _shopNum;
        final TextView _vipshopNum;

        final TextView _driverNumdiff;
        final TextView _shopNumdiff;
        final TextView _vipshopNumdiff;

        final TextView phone;
        final TextView duty;
        final TextView jobnub;

        final LinearLayout titlelayout;
        final RelativeLayout detail;
        public ViewHolder(View itemView) {
            super(itemView);
            _name = itemView.findViewById(R.id._name);
            _driverNum = itemView.findViewById(R.id._driverNum);
            _shopNum = itemView.findViewById(R.id._shopNum);
            _vipshopNum = itemView.findViewById(R.id._vipshopNum);
            _driverNumdiff = itemView.findViewById(R.id._driverNumdiff);
            _shopNumdiff = itemView.findViewById(R.id._shopNumdiff);
            _vipshopNumdiff = itemView.findViewById(R.id._vipshopNumdiff);
            titlelayout = itemView.findViewById(R.id.titlelayout);
            // The field names differ from the layout ids (detail_ly, zhiwutx, id_phone, jobnub),
            // so item_team2 must keep these ids for the lookups to find their views.
            detail = itemView.findViewById(R.id.detail_ly);
            duty = itemView.findViewById(R.id.zhiwutx);
            phone = itemView.findViewById(R.id.id_phone);
            jobnub = itemView.findViewById(R.id.jobnub);
        }
    }
}
