/*
 * Binds each watched video's title to a row and keeps a separate no-data layout in step with the
 * list: visible while the list is empty, gone otherwise. The constructor and filterList both call
 * showNoDataView after setting the list, so the layout matches from the first draw and after each
 * swap.
 */
package com.zenrarex.parental_control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrarex.parental_control.Pojo.response.Pojo_YoutubeResp;
import com.zenrarex.parental_control.R;

import java.util.ArrayList;
import java.util.List;

/** The watched videos' titles. The no-data view is shown while the list is empty. */
public class Adapter_youtube extends RecyclerView.Adapter<Adapter_youtube.ViewHolder> {
    List<Pojo_YoutubeResp.Data> list;
    Context context;
    RelativeLayout rl_nodataview;

    public Adapter_youtube(List<Pojo_YoutubeResp.Data> list, Context context, RelativeLayout rl_nodataview) {
        this.list = list;
        this.context = context;
        this.rl_nodataview = rl_nodataview;
        // Without this call, an empty first list would leave the no-data view in whatever state
        // the layout gave it.
        showNoDataView();
    }

    /**
     * The given list replaces the data as it is; it must not be null, since showNoDataView calls
     * isEmpty on it.
     */
    public void filterList(ArrayList<Pojo_YoutubeResp.Data> filteredList) {
        list = filteredList;
        notifyDataSetChanged();
        showNoDataView();
    }

    private void showNoDataView() {
        rl_nodataview.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_youtube, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txt_video_title.setText(list.get(position).getVideo_title());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_video_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_video_title = itemView.findViewById(R.id.txt_video_title);
        }
    }
}
