/*
 * Lets a parent type a site name, see matching suggestions from a bundled CSV list, and send a
 * block request for that site to the server. Each text change drives two separate paths.
 * onTextChanged asks Glide for the typed text's favicon, and the listener shows the suggestion row
 * with that name only when an icon loads. afterTextChanged filters siteList into the suggestion
 * adapter. Tapping the suggestion row posts the shown name together with the GID and TOKEN stored
 * in preferences. On success it returns to the dashboard after one second. A switch mirrors the
 * "Name" preference as the strings "true" and "false".
 */
package com.zenrarex.parental_control;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.zenrarex.parental_control.Pojo.Pojo_blocksite;
import com.zenrarex.parental_control.Pojo.response.Pojo_response;
import com.zenrarex.parental_control.Retrofit.ApiClient;
import com.zenrarex.parental_control.Retrofit.RetrofitAPI;
import com.zenrarex.parental_control.RoomDatabase.add_url_to_blocklist.IntermidiateRepoForAddUrl;
import com.zenrarex.parental_control.SharedPref.SharedPreference;
import com.zenrarex.parental_control.Utils.CSVFile;
import com.zenrarex.parental_control.Utils.util;
import com.zenrarex.parental_control.adapter.Adapter_CsvSuggestion;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddUrlActivity extends AppCompatActivity {
    /**
     * One Retrofit API instance is used here and also handed to the suggestion adapter, so both
     * send requests through the same client.
     */
    private RetrofitAPI retrofitAPI;
    EditText edt_addurl;
    IntermidiateRepoForAddUrl intermidiateRepoForAddUrl;
    RecyclerView recyclerview_csvdata;
    /**
     * The full list that filter() scans on every edit; the adapter only ever receives filtered
     * copies of it.
     */
    List<String> siteList;
    TextView txt_urlname;
    RelativeLayout rl_suggesstion;
    ImageView imgv_autosuggestion,imgv_clear;
    Adapter_CsvSuggestion adapter_csvsuggestion;
    Context context;
    SwitchCompat customSwitch;
    /**
     * Holds the "Name" preference as text. It defaults to "true", so the switch starts on when the
     * preference was never saved.
     */
    String ISCHECKED = "";
    /**
     * Read once at start and read again on each tap of the suggestion row, so values saved after
     * this screen opened are still used.
     */
    String g_id, token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        util.loadLocale(this);
        SharedPreference.init(this);
        setContentView(R.layout.activity_add_url);
        SharedPreference.init(this);
        customSwitch = findViewById(R.id.customSwitch);
        imgv_clear = findViewById(R.id.imgv_clear);
        ISCHECKED = SharedPreference.read("Name", "true");
        if (ISCHECKED.equals("true")) {
            customSwitch.setChecked(true);
        } else {
            customSwitch.setChecked(false);
        }
        // The listener is attached after setChecked, so the initial state does not trigger a write
        // back to preferences.
        customSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SharedPreference.write("Name", "true");
                } else {
                    SharedPreference.write("Name", "false");
                }
            }
        });
        siteList = new ArrayList<>();
        intermidiateRepoForAddUrl = new IntermidiateRepoForAddUrl(this);
        retrofitAPI = ApiClient.getInstance().getMyApi();
        recyclerview_csvdata = findViewById(R.id.recyclerview_csvdata);
        // Declares that adapter changes never resize the RecyclerView itself, which avoids
        // re-measuring it on every filtered list.
        recyclerview_csvdata.setHasFixedSize(true);
        recyclerview_csvdata.setLayoutManager(new LinearLayoutManager(this));
        edt_addurl = findViewById(R.id.edt_addurl);
        txt_urlname = findViewById(R.id.txt_url);
        rl_suggesstion = findViewById(R.id.rl_suggesstion);
        imgv_autosuggestion = findViewById(R.id.imgv_autosuggestion);


        g_id = SharedPreference.read("GID","");
        token = SharedPreference.read("TOKEN","");

        adapter_csvsuggestion = new Adapter_CsvSuggestion(siteList, intermidiateRepoForAddUrl, context, retrofitAPI);
        recyclerview_csvdata.setAdapter(adapter_csvsuggestion);

        ///---------------Reading CSV file
        try {
            // To Read CSV file from
            // res/raw/one_lac.csv
            InputStream inputStream = this.getResources().openRawResource(R.raw.one_lac);
            CSVFile csvFile = new CSVFile(inputStream);
            // This reassigns the field that filter() iterates, so suggestions come from the CSV
            // rows from here on. If the raw resource is missing, siteList stays the empty list
            // and nothing ever matches.
            siteList = csvFile.read();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // A new adapter is built because the earlier one was given the old, empty list object, not
        // the CSV rows assigned above.
        adapter_csvsuggestion = new Adapter_CsvSuggestion(siteList, intermidiateRepoForAddUrl, context, retrofitAPI);
        recyclerview_csvdata.setAdapter(adapter_csvsuggestion);


        rl_suggesstion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection nothing is sent; only a snackbar is shown.
                if (util.isInternetAvailable(AddUrlActivity.this)){
                    g_id = SharedPreference.read("GID","");
                    token = SharedPreference.read("TOKEN","");
                    List<Pojo_blocksite.data> dataList = new ArrayList<>();
                    // The payload holds a single entry: the name currently shown in the suggestion
                    // row, paired with the literal "1". That name is only set after a favicon has
                    // loaded for it.
                    dataList.add(new Pojo_blocksite.data(txt_urlname.getText().toString(),"1"));
                    Pojo_blocksite task = new Pojo_blocksite(g_id,dataList);
                    try {
                        // enqueue runs the request off the main thread. Retrofit on Android
                        // delivers the callbacks on the main thread, which is why they can touch
                        // views and show toasts.
                        Call<Pojo_response> call = retrofitAPI.blockWebsite(token,task);
                        call.enqueue(new Callback<Pojo_response>() {
                            @Override
                            public void onResponse(Call<Pojo_response> call, Response<Pojo_response> response) {
                                if (response.isSuccessful()){
                                    try {
                                        // A null body would throw inside this try and only be
                                        // logged. A status of false shows nothing at all.
                                        if (response.body().isStatus()){
                                            Snackbar.make(view, txt_urlname.getText()+" "+getResources().getString(R.string.has_been_blocked_now), Snackbar.LENGTH_LONG)
                                                    .setAction("Action", null).show();
                                            // The one-second delay leaves the snackbar visible
                                            // briefly before the dashboard opens with CLEAR_TOP.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent i = new Intent(context,DashboardActivity.class);
                                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    context.startActivity(i);
                                                }
                                            },1000);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }else {
                                    // A non-2xx reply shows the HTTP status message, for example
                                    // "Not Found".
                                    Toast.makeText(context, ""+response.message(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<Pojo_response> call, Throwable t) {
                                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    Snackbar.make(view, getResources().getString(R.string.nointernet), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }

            }
        });


        edt_addurl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    String url_favicon = "https://icons.duckduckgo.com/ip2/" + charSequence + ".ico";
                    Glide.with(getApplicationContext())
                            .load(url_favicon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // A failed icon load hides the row and clears the name, so a
                                    // partial or unknown entry cannot be tapped and blocked.
                                    rl_suggesstion.setVisibility(View.GONE);
                                    txt_urlname.setText("");
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Only a result Glide marks as the first resource for this
                                    // request fills the row with the typed text. Any other result
                                    // clears the name.
                                    if (isFirstResource) {
                                        rl_suggesstion.setVisibility(View.VISIBLE);
                                        txt_urlname.setText(charSequence.toString());
                                    } else {
                                        txt_urlname.setText("");
                                    }
                                    // Returning false lets Glide carry on with its default
                                    // handling and put the image into imgv_autosuggestion.
                                    return false;
                                }
                            })
                            .into(imgv_autosuggestion);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering runs on the final text of each edit, separately from the favicon check
                // above.
                filter(editable.toString());
            }
        });


        imgv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires the text watcher again. filter("") matches every item, because
                // contains("") is always true, so the full list reappears.
                if (edt_addurl.getText().toString().length()>0){
                    edt_addurl.setText("");
                }
            }
        });
    }

    /**
     * Builds a dialog with from/to time rows and day labels, sized to full screen width. Each time
     * row opens a 24-hour picker seeded with the current hour and minute.
     */
    private void showDateTimeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_day_time_wise_block);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back and outside taps do not close this dialog; in the code here, only tapping one of
        // the time rows dismisses it.
        dialog.setCancelable(false);
        LinearLayout ll_from_time = dialog.findViewById(R.id.ll_from_time);
        LinearLayout ll_to_time = dialog.findViewById(R.id.ll_to_time);

        TextView txt_from_time = dialog.findViewById(R.id.txt_from_time);
        TextView txt_to_time = dialog.findViewById(R.id.txt_to_time);

        TextView txt_sunday = dialog.findViewById(R.id.txt_sunday);
        TextView txt_monday = dialog.findViewById(R.id.txt_monday);
        TextView txt_tuesday = dialog.findViewById(R.id.txt_tuesday);
        TextView txt_wednesday = dialog.findViewById(R.id.txt_wednesday);
        TextView txt_thursday = dialog.findViewById(R.id.txt_thursday);
        TextView txt_friday = dialog.findViewById(R.id.txt_friday);
        TextView txt_saturday = dialog.findViewById(R.id.txt_saturday);

        ll_from_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                final int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(AddUrlActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Hours and minutes are not zero-padded, so choosing 9 and 5 shows "9:5".
                        txt_from_time.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
                dialog.dismiss();
            }
        });

        ll_to_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                final int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(AddUrlActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        txt_to_time.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Case-insensitive substring match over siteList. For example, "GOO" matches "google.com". The
     * matches are handed to the adapter as a new list each time.
     */
    private void filter(String text) {
        ArrayList<String> filteredList = new ArrayList<>();

        for (String item : siteList) {
            if (item.toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }
        adapter_csvsuggestion.filterList(filteredList);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
