package com.zenrarex.parental_control;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrarex.parental_control.SharedPref.SharedPreference;
import com.zenrarex.parental_control.Utils.util;

public class UserConsentActivity extends AppCompatActivity {

    CheckBox checkbox_privacypolicy;
    Context context;
    TextView txt_readpolicy, txt_iagree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Preferences and locale are set up before setContentView, so both are ready before any
        // view or listener uses them.
        SharedPreference.init(this);
        util.loadLocale(context);
        setContentView(R.layout.activity_user_consent);
        checkbox_privacypolicy = findViewById(R.id.checkbox_privacypolicy);
        txt_readpolicy = findViewById(R.id.txt_readpolicy);
        txt_iagree=findViewById(R.id.txt_iagree);



        txt_iagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox_privacypolicy.isChecked()) {
                    // The agreement is stored as the text "true" under IAGREE, not as a boolean,
                    // so readers must compare strings.
                    SharedPreference.write("IAGREE","true");
                    Intent i = new Intent(UserConsentActivity.this, Accessibility_Consent_Activity.class);
                    // This activity is not finished here, so backing out of the next screen
                    // returns to consent.
                    startActivity(i);
                } else {
                    Toast.makeText(UserConsentActivity.this, "Please accept privacy policy.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        txt_readpolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://www.vendor.example/parental_control_privacy_policy";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

    }


    /**
     * finishAffinity also closes the activities below this one in the task, so backing out of
     * consent leaves the app rather than revealing earlier screens.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        finishAffinity();
    }
}
