/*
 * Binds MyWordlListBean.ListBean records into item_myword rows of a RecyclerView, showing each
 * record's audit time and audit status name.
 */
package com.bellavan.gsstaff.ui.mine.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellavan.gsstaff.R;
import com.bellavan.gsstaff.ui.mine.bean.MyWordlListBean;

import java.util.ArrayList;

public class MyWordAdapter extends RecyclerView.Adapter<MyWordAdapter.ViewHolder> {
	/**
	 * The list is held by reference, so the caller's later edits show up once the adapter is
	 * notified and rebinds.
	 */
	private ArrayList<MyWordlListBean.ListBean> data;
	private Context mContext;
	private Handler handler;

	public MyWordAdapter(ArrayList<MyWordlListBean.ListBean> datalist, Context context, Handler handler) {
		this.data = datalist;
		this.mContext=context;
		this.handler=handler;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_myword,null));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		MyWordlListBean.ListBean bean=data.get( position );
		holder.time.setText( bean.getAuditTime() );
		holder.status.setText( bean.getAuditStatusName() );
	}


	@Override
	public int getItemCount() {
		return data.size();
	}

	@Override
	public int getItemViewType(int position) {
		// A single view type lets any recycled holder be rebound to any row.
		return 0;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView status;
		TextView time;

		/**
		 * The two TextViews are looked up once here, so binding only sets their text.
		 */
		public ViewHolder(View itemView) {
			super(itemView);
            status = itemView.findViewById(R.id.id_zt);
            time = itemView.findViewById(R.id.id_time);
        }
	}


}
