/*
 * Shows the site names from the bundled list that match the typed text in a RecyclerView and
 * blocks a tapped one. The owner swaps the shown list through filterList, and each bound row
 * captures its own site for the click. blockSite checks connectivity, then posts the site with the
 * stored GID and TOKEN. Only a 2xx reply with status true writes the site to the local blocklist
 * through the repository and shows a snackbar.
 */
package com.zenrarex.parental_control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.zenrarex.parental_control.Pojo.Pojo_blocksite;
import com.zenrarex.parental_control.Pojo.response.Pojo_response;
import com.zenrarex.parental_control.R;
import com.zenrarex.parental_control.Retrofit.RetrofitAPI;
import com.zenrarex.parental_control.RoomDatabase.add_url_to_blocklist.IntermidiateRepoForAddUrl;
import com.zenrarex.parental_control.SharedPref.SharedPreference;
import com.zenrarex.parental_control.Utils.util;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sites from the bundled list that match the typed text. Tapping one blocks it on the server and,
 * once the server agrees, adds it to the local blocklist.
 */
public class Adapter_CsvSuggestion extends RecyclerView.Adapter<Adapter_CsvSuggestion.ViewHolder> {
    List<String> list;
    IntermidiateRepoForAddUrl intermidiateRepoForAddUrl;
    Context context;
    RetrofitAPI retrofitAPI;

    public Adapter_CsvSuggestion(List<String> list, IntermidiateRepoForAddUrl intermidiateRepoForAddUrl, Context context, RetrofitAPI retrofitAPI) {
        this.list = list;
        this.intermidiateRepoForAddUrl = intermidiateRepoForAddUrl;
        this.context = context;
        this.retrofitAPI = retrofitAPI;
    }

    /**
     * The given list itself becomes the data, not a copy, and every row is redrawn.
     */
    public void filterList(ArrayList<String> filteredList) {
        list = filteredList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_csv_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The site is read at bind time, so the listener blocks the site that this row showed when
        // it was bound.
        String site = list.get(position);
        holder.txt_site.setText(site);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blockSite(view, site);
            }
        });
    }

    private void blockSite(View view, String site) {
        // Offline, only the nointernet snackbar appears and no request is made.
        if (!util.isInternetAvailable(context)) {
            Snackbar.make(view, context.getResources().getString(R.string.nointernet), Snackbar.LENGTH_LONG).show();
            return;
        }
        List<Pojo_blocksite.data> dataList = new ArrayList<>();
        // One entry with flag "1"; with GID g1 and site S the body is
        // {"g_id":"g1","data":[{"site":"S","flag":"1"}]}.
        dataList.add(new Pojo_blocksite.data(site, "1"));
        // GID and TOKEN come from login; before any login they are empty strings.
        Pojo_blocksite task = new Pojo_blocksite(SharedPreference.read("GID", ""), dataList);
        retrofitAPI.blockWebsite(SharedPreference.read("TOKEN", ""), task).enqueue(new Callback<Pojo_response>() {
            @Override
            public void onResponse(Call<Pojo_response> call, Response<Pojo_response> response) {
                // A non-2xx reply toasts the HTTP status message.
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "" + response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body() != null && response.body().isStatus()) {
                    // The insert is queued on Room's executor, so the row appears shortly after
                    // this returns, not at once.
                    intermidiateRepoForAddUrl.insert(site);
                    Snackbar.make(view, site + " " + context.getResources().getString(R.string.has_been_blocked_now), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Pojo_response> call, Throwable t) {
                // A network failure toasts the exception's message.
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the current list, filtered or not.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_site;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_site = itemView.findViewById(R.id.txt_site);
        }
    }
}
