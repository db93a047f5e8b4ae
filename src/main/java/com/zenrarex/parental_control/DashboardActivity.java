/*
 * The home screen offers three entries, each opening one screen: adding a site to block, the
 * watched-video history, and uninstalling. onCreate wires all three text views to this activity as
 * their click listener, and onClick picks the screen by the clicked view's id.
 */
package com.zenrarex.parental_control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrarex.parental_control.SharedPref.SharedPreference;
import com.zenrarex.parental_control.Utils.util;

/** The home screen after login: blocking a site, the YouTube history and uninstalling. */
public class DashboardActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txt_addurl, txt_youtube, txt_uninstall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreference.init(this);
        // The stored language is applied before setContentView so that the layout inflates with
        // that language's strings.
        util.loadLocale(this);
        setContentView(R.layout.activity_dashboard);
        txt_addurl = findViewById(R.id.txt_addurl);
        txt_addurl.setOnClickListener(this);
        txt_youtube = findViewById(R.id.txt_youtube);
        txt_youtube.setOnClickListener(this);
        txt_uninstall = findViewById(R.id.txt_uninstall);
        txt_uninstall.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A view whose id matches none of the three starts nothing.
        if (view.getId() == R.id.txt_addurl) {
            startActivity(new Intent(this, AddUrlActivity.class));
        } else if (view.getId() == R.id.txt_youtube) {
            startActivity(new Intent(this, YoutubeActivity.class));
        } else if (view.getId() == R.id.txt_uninstall) {
            startActivity(new Intent(this, UninstallActivity.class));
        }
    }
}
