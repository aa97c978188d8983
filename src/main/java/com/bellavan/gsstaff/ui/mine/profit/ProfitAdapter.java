/*
 * Shows an array of monthly profit records as list rows. Each row shows the month and three income
 * totals, then stacks one clickable detail view per entry of that month's list; a click opens
 * ProfitDetail for that entry. getView builds a new row every time, without using convertView, and
 * reads from the array the caller passed in.
 */
package com.bellavan.gsstaff.ui.mine.profit;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellavan.gsstaff.R;
import com.bellavan.gsstaff.bean.ProfitListBean;

public class ProfitAdapter extends BaseAdapter {
    /**
     * Held by reference, so getCount follows its length and a null array makes getCount throw.
     */
    private ProfitListBean[] list;
    private Context context;

    public ProfitAdapter(ProfitListBean[] Mlist,Context mContext){
        list=Mlist;
        context=mContext;
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows are reachable only through getView; callers asking for an item get null and must
        // read the array themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProfitListBean item=list[position];
        // Inflated with no parent, so a new row and its detail views are built on every call.
        View itemview = LayoutInflater.from(context).inflate(R.layout.item_profit, null);
        TextView _month=itemview.findViewById(R.id._month);
        TextView _title=itemview.findViewById(R.id._title);
        LinearLayout details=itemview.findViewById(R.id.details);

        _month.setText(item.getYearMonth());
        // String concatenation turns each total into text, so a null total shows as "null" after
        // the currency sign rather than failing.
        _title.setText("救援收入:¥"+item.getRescueSharePrice()+" 商城收入:¥"+item.getShopSharePrice()+" 联合服务站收入:¥"+item.getGuaranteeSharePrice());

        // Each entry adds one child to details; an empty list leaves details empty, while a null
        // list throws a NullPointerException.
        for (int i=0;i<item.getList().size();i++){
            View itemdetail = LayoutInflater.from(context).inflate(R.layout.item_profit_detail, null);
            TextView _type=itemdetail.findViewById(R.id._type);
            TextView _title1=itemdetail.findViewById(R.id._title);
            TextView _price=itemdetail.findViewById(R.id._price);
            TextView _time=itemdetail.findViewById(R.id._time);
            _title1.setText(item.getList().get(i).getTitle());
            _price.setText("¥"+item.getList().get(i).getProfitPaidPrice());
            _type.setText(item.getList().get(i).getProfitSharingTypeName());
            _time.setText(item.getList().get(i).getProfitShareTime());

            // These are three separate checks on the same type name, and at most one literal can
            // match. An unmatched name keeps the background given by item_profit_detail.
            if ("商城".equals(item.getList().get(i).getProfitSharingTypeName())){
                _type.setBackground(context.getResources().getDrawable(R.drawable.numup));
            }if ("连锁服务站".equals(item.getList().get(i).getProfitSharingTypeName())){
                _type.setBackground(context.getResources().getDrawable(R.drawable.numdown));
            }if ("救援".equals(item.getList().get(i).getProfitSharingTypeName())){
                _type.setBackground(context.getResources().getDrawable(R.drawable.rescue));
            }

            // The loop index is copied so the listener can capture it. A click opens ProfitDetail
            // with that entry as a Serializable extra under "data", so the entry class must
            // implement Serializable.
            final int finalI = i;
            itemdetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ProfitDetail.class).putExtra("data",item.getList().get(finalI)));
                }
            });
            details.addView(itemdetail);
        }

        return itemview;
    }
}
