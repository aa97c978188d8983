/*
 * Shows a filterable list of ContactResult entries in a RecyclerView, one contact_item row each.
 * setSelectText narrows the shown array to entries whose employee name contains the query and
 * stores that query. onBindViewHolder reads the same query to colour the first match in each name.
 * allObjectList keeps the full array, so clearing the query brings every entry back. Tapping a row
 * passes that contact's phone to GSStaff's callCenter.
 */
package com.bellavan.gsstaff.ui.contact;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellavan.gsstaff.R;
import com.bellavan.gsstaff.bean.ContactResult;
import com.bellavan.gsstaff.core.GSStaff;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  Context context;
  ContactResult[] objectList;
  /**
   * Full, unfiltered array. The constructor points this and objectList at the same array, and
   * filtering only ever replaces objectList.
   */
  ContactResult[] allObjectList;
  /**
   * Current query. It starts empty and onBindViewHolder reads it for highlighting.
   */
  String changeText = "";
  public ContactAdapter(Context context, ContactResult[] objectList) {
    this.context = context;
    this.objectList = objectList;
    this.allObjectList = objectList;
  }

  public void setSelectText(String txt) {
    this.changeText = txt;
    ArrayList<ContactResult> tempObject = new ArrayList<>();
    // TextUtils.isEmpty is true for both null and "", so either one shows the whole list again.
    if (TextUtils.isEmpty(txt)) {
      objectList = allObjectList;
    }else{

      for (int i = 0; i < allObjectList.length; i++) {
        String name = allObjectList[i].getEmployeeName();
        // The match is a case-sensitive substring test, so "Li" keeps "Li Wei" but not "li wei".
        // Entries with a null name are dropped.
        if (name != null && name.contains(txt)) {
          tempObject.add(allObjectList[i]);
        }
      }
      objectList = tempObject.toArray(new ContactResult[tempObject.size()]);
    }
    // Rebinding every row also reapplies the highlight to rows that are still shown.
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ContactAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.contact_item, null));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    ContactResult itemData = objectList[position];
    TextView _contactItem_avator = viewHolder.itemView.findViewById(R.id._contactItem_avator);
    TextView _contactItem_name = viewHolder.itemView.findViewById(R.id._contactItem_name);
    TextView _contactItem_provice = viewHolder.itemView.findViewById(R.id._contactItem_provice);
    TextView _contactItem_pos = viewHolder.itemView.findViewById(R.id._contactItem_pos);
    TextView _contact_phone = viewHolder.itemView.findViewById(R.id._contact_phone);

    _contactItem_avator.setText(itemData.getEmployeeFirstName());
    _contactItem_provice.setText(itemData.getProvinceName() + itemData.getCityName() +itemData.getTownName());
    _contactItem_pos.setText(itemData.getPositionRemarkName());
    _contact_phone.setText(itemData.getEmployeePhone());
    // highlight the matched part of the name in red
    if (changeText!=null&& itemData.getEmployeeName() != null && itemData.getEmployeeName().contains(changeText)) {
      // Only the first occurrence is marked. For the name "Wang Ping" and the query "Ping", index
      // is 5 and len is 4, so the markup is "Wang " + red "Ping" + "". With the initial empty
      // query, contains("") is true and the coloured part is empty.
      int index = itemData.getEmployeeName().indexOf(changeText);
      int len = changeText.length();
      // The name goes through Html.fromHtml, so any markup characters in it are interpreted rather
      // than shown literally.
      Spanned temp = Html.fromHtml(itemData.getEmployeeName().substring(0, index)
          + "<font color=#ff0000>" + itemData.getEmployeeName().substring(index, index + len) +
          "</font>" + itemData.getEmployeeName().substring(index + len, itemData.getEmployeeName().length()));

      _contactItem_name.setText(temp);
    }else {
      _contactItem_name.setText(itemData.getEmployeeName());
    }


    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        GSStaff.Companion.getInstance().callCenter(itemData.getEmployeePhone());
      }
    });

  }

  /**
   * Each position gets its own view type, so RecyclerView reuses a holder only for the same
   * position.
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

  public interface commentResult {
    public void onfinish(String result);
  }
}
