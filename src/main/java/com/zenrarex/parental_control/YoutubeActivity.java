/*
 * Shows a list of YouTube video entries fetched from the server for the stored GID and TOKEN, with
 * a text box that filters the list by title. init looks up views, so it must run after
 * setContentView. It also loads the credentials that getYoutubeList sends. A successful response
 * fills dataList and creates adapter_youtube, and filter narrows that adapter on each text change.
 * A switch mirrors the "Name" preference.
 */
package com.zenrarex.parental_control;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenrarex.parental_control.Pojo.response.Pojo_YoutubeResp;
import com.zenrarex.parental_control.Retrofit.ApiClient;
import com.zenrarex.parental_control.Retrofit.RetrofitAPI;
import com.zenrarex.parental_control.SharedPref.SharedPreference;
import com.zenrarex.parental_control.Utils.util;
import com.zenrarex.parental_control.adapter.Adapter_youtube;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YoutubeActivity extends AppCompatActivity {


    RecyclerView recyclerview_youtube_history;
    RelativeLayout rl_nodataview;
    String g_id,token;
    Context context;

    ImageView blank_screen_gif,imgv_clear;
    EditText edt_filter;

    List<String> youtube_list;
    /**
     * Holds the full server list, so each filter pass scans every entry rather than the previous
     * result.
     */
    List<Pojo_YoutubeResp.Data> dataList;
    RetrofitAPI retrofitAPI;
    Adapter_youtube adapter_youtube;
    TextView txt_activity_title;
    SwitchCompat customSwitch;
    /**
     * Holds the stored switch state as the text "true" or "false".
     */
    String ISCHECKED="";


    private void init() {
        dataList = new ArrayList<>();
        youtube_list = new ArrayList<>();

        retrofitAPI = ApiClient.getInstance().getMyApi();
        customSwitch = findViewById(R.id.customSwitch);
        imgv_clear = findViewById(R.id.imgv_clear);
        blank_screen_gif=findViewById(R.id.blank_screen_gif);
        SharedPreference.init(this);
        g_id = SharedPreference.read("GID", "");
        token = SharedPreference.read("TOKEN", "");
        recyclerview_youtube_history=findViewById(R.id.recyclerview_youtube_history);
        recyclerview_youtube_history.setHasFixedSize(true);
        recyclerview_youtube_history.setLayoutManager(new LinearLayoutManager(this));
        txt_activity_title=findViewById(R.id.txt_activity_title);
        // Glide animates the placeholder image and caches it on disk with the ALL strategy.
        Glide.with(this)
                .load(R.drawable.blank_screen_gif)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(blank_screen_gif);
        rl_nodataview=findViewById(R.id.rl_nodataview);

        edt_filter=findViewById(R.id.edt_filter);
        // The key defaults to "true", so a first launch shows the switch on. Any stored value
        // other than exactly "true" reads as off.
        ISCHECKED= SharedPreference.read("Name", "true");
        final boolean switchChecked = ISCHECKED.equals("true");
        // The state is set before the listener is attached, so restoring it does not write the
        // preference back.
        customSwitch.setChecked(switchChecked);

        //handle the switch state
        customSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each toggle overwrites the stored text at once, with no confirmation.
                if (isChecked) {
                    SharedPreference.write("Name","true");
                } else {
                    SharedPreference.write("Name","false");
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreference.init(this);
        context = this;
        util.loadLocale(YoutubeActivity.this);
        setContentView(R.layout.activity_youtube);
        init();

        edt_filter.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the clear button's setText(""). The empty query
                // restores the full list.
                filter(s.toString());
            }
        });

        imgv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already empty box is left untouched, so tapping clear then triggers no extra
                // filter pass.
                if (edt_filter.getText().toString().length()>0){
                    edt_filter.setText("");
                }
            }
        });
        // The fetch is tried once per onCreate, and nothing retries it when a connection appears
        // later.
        if(util.isInternetAvailable(context)){
            getYoutubeList();
        }
        else{
            util.isInternetAvailable(this);
        }


    }

    private void getYoutubeList() {
        try{
            // Sends the token, then the GID. enqueue runs the request asynchronously, and Retrofit
            // delivers both callbacks on the main thread, so they may update views directly.
            Call<Pojo_YoutubeResp> call=retrofitAPI.getYoutubeList(token,g_id);
            call.enqueue(new Callback<Pojo_YoutubeResp>() {
                @Override
                public void onResponse(Call<Pojo_YoutubeResp> call, Response<Pojo_YoutubeResp> response) {
                    if(response.isSuccessful()){
                        // A missing body or a false status shows the no-data view without setting
                        // an adapter, so adapter_youtube stays null.
                        if(response.body()!=null && response.body().getStatus()){
                            // Replacing dataList means later filter calls search the new server
                            // data.
                            dataList=response.body().getData();
                            adapter_youtube = new Adapter_youtube(dataList,YoutubeActivity.this,rl_nodataview);
                            recyclerview_youtube_history.setAdapter(adapter_youtube);
                        }
                        else{
                            rl_nodataview.setVisibility(View.VISIBLE);
                        }

                    }
                    else{
                        // the body is empty for unsuccessful responses
                        Toast.makeText(YoutubeActivity.this,response.message(),Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Pojo_YoutubeResp> call, Throwable t) {
                    // Reached on network or parsing errors, and the throwable's message is shown
                    // as is.
                    Toast.makeText(YoutubeActivity.this,t.getMessage(),Toast.LENGTH_LONG).show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Matching is a case-insensitive substring test on video titles. An empty query matches every
     * item and brings back the full list. Before a successful response, adapter_youtube is
     * null, so filterList throws. The catch logs that and leaves the screen unchanged, as it does
     * for a null title.
     */
    private void filter(String text) {
        try {
//new array list that will hold the filtered data
            ArrayList<Pojo_YoutubeResp.Data> filteredList = new ArrayList<>();
//looping through existing elements
            for (Pojo_YoutubeResp.Data s : dataList) {
//if the existing elements contains the search input
                if (s.getVideo_title().toLowerCase().contains(text.toLowerCase())) {
//adding the element to filtered list
                    filteredList.add(s);
                }
            }
//calling a method of the adapter class and passing the filtered list
            adapter_youtube.filterList(filteredList);
        }
        catch (Exception e){
            Log.d("Log",""+e.getMessage());
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
