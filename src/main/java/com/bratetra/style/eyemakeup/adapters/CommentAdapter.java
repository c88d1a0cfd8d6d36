/*
 * Shows a growing list of comment strings, each in a BottomSheetItemHolder whose text is the
 * string and whose image view is filled with one background color fixed at construction. Rows
 * arrive through addItems, and onCreateViewHolder delegates to the public createItemHolder, so
 * every holder has the same type whatever the viewType.
 */
package com.bratetra.style.eyemakeup.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetra.style.eyemakeup.R;
import com.bratetra.style.eyemakeup.holder.BottomSheetItemHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private List<String> items = new ArrayList<>();
  private Context context;
  /**
   * Color painted on the image view of every row in onBindViewHolder.
   */
  private int backgroundColor;

  public CommentAdapter(Context context, int backgroundColor) {
    this.context = context;
    this.backgroundColor = backgroundColor;
  }

  // Number of rows.
  @Override
  public int getItemCount() {
    return items.size();
  }

  // Creates the holder for a view type.
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemHolder(parent, viewType);
  }

  // Binds the row at the position.
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Every holder comes from createItemHolder, so this cast matches.
    BottomSheetItemHolder itemHolder = (BottomSheetItemHolder) holder;
    itemHolder.titleText.setText(items.get(position));
    itemHolder.imageView.setBackgroundColor(backgroundColor);
  }

  /**
   * Appends without telling the RecyclerView; the caller must call a notify method afterwards for
   * new rows to appear.
   */
  public void addItems(List<String> newItems) {
    items.addAll(newItems);
  }

  public BottomSheetItemHolder createItemHolder(ViewGroup parent, int viewType) {
    // Inflated against the parent with attachToRoot false, so the row's layout params apply while
    // RecyclerView attaches the view itself.
    View view = LayoutInflater.from(context).inflate(R.layout.viewholder_item_comment, parent, false);
    return new BottomSheetItemHolder(view);
  }
}
