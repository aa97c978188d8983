/*
 * Shows notice beans as list rows and narrows them to those whose title contains a search text.
 * setSelectText rebuilds the visible array from the full one and stores the text, which
 * onBindViewHolder then marks in red inside each title. Tapping a row opens WebActivity with that
 * notice's external link.
 */
package com.bellavan.gsstaff.ui.notice;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellavan.gsstaff.R;
import com.bellavan.gsstaff.bean.NoticeBean;
import com.bellavan.gsstaff.ui.WebActivity;
import com.bellavan.gsstaff.utils.GildeUtils;

import java.util.ArrayList;

public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;

    NoticeBean[] objectList;

    /**
     * Full unfiltered array; objectList points either to it or to a filtered copy built from it.
     */
    NoticeBean[] allObjectList;
    String changeText="";
    public  NoticeAdapter(Context context, NoticeBean[] objectList) {
        this.context= context;
        this.objectList = objectList;
        this.allObjectList = objectList;
    }

    public void setSelectText(String txt){
        changeText=txt;
        ArrayList<NoticeBean> tempObject=new ArrayList<>();
        // Null or empty text restores the full array instead of filtering.
        if(TextUtils.isEmpty(txt)){
            objectList=allObjectList;
        }else{
            for (int i = 0; i <  allObjectList.length; i++) {
                // Matching is case-sensitive: "Bo" keeps "Board meeting" but drops "board".
                if(allObjectList[i].getTitle().contains(txt)){
                    tempObject.add(allObjectList[i]);
                }
            }
            // The visible array is replaced before notifying, so item count and bindings follow
            // the filtered result.
            objectList=tempObject.toArray(new NoticeBean[tempObject.size()]);
        }
        notifyDataSetChanged();

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.itemview_news, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {


        NoticeBean itemData = objectList[position];
        TextView newsTime = viewHolder.itemView.findViewById(R.id.newsTime);
        ImageView thumbImg = viewHolder.itemView.findViewById(R.id.thumbImg);
        TextView newsTitle = viewHolder.itemView.findViewById(R.id.newsTitle);
        TextView newsContent = viewHolder.itemView.findViewById(R.id.newsContent);

        newsTime.setText(itemData.getCreate_time());
        System.out.println("测试图片uil地址"+itemData.getCoverLabel());
        GildeUtils.loadRoundImage(context,
                itemData.getCoverLabel(), thumbImg);
        newsTitle.setText(itemData.getTitle());
        // Content is parsed as HTML, so tags in it render as formatting rather than text.
        newsContent.setText(Html.fromHtml(itemData.getContent()));
        // 高亮标题中匹配的搜索文字
        if(changeText!=null&&itemData.getTitle()!=null&&itemData.getTitle().contains(changeText)){
            // Only the first match is coloured: title "Annual Report" with text "Report" gives
            // index 7 and len 6, producing "Annual " plus a red "Report" plus an empty tail.
            int index=  itemData.getTitle().indexOf(changeText);
            int len=changeText.length();
            Spanned temp = Html.fromHtml(itemData.getTitle().substring(0, index) + "<font color=#ff0000>"
                    + itemData.getTitle().substring(index, index+len) + "</font>"
                    + itemData.getTitle().substring(index + len, itemData.getTitle().length()));
            newsTitle.setText(temp);
        }else{
            newsTitle.setText(itemData.getTitle());
        }


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up when the click happens, so it comes from whichever array
                // is current at that moment.
                context.startActivity(new Intent(context, WebActivity.class).
                        putExtra("url", objectList[position].getExternalLink()).putExtra("title","示例公司新闻"));
            }
        });


    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is only reused for the same
        // position.
        return position;
    }

    @Override
    public int getItemCount() {
        // Counts the filtered array, not the full one.
        return objectList.length;
    }


    /**
     * Keeps no view references; onBindViewHolder looks the views up again on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
