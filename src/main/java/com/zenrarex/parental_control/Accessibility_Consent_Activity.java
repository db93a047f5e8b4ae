/*
 * Shows the accessibility consent screen and acts on the user's choice. Accepting stores a consent
 * flag in shared preferences, then opens language selection if no language has been saved yet, or
 * login otherwise. Cancel behaves like the back key. onCreate has to initialise SharedPreference
 * before a click can read or write it.
 */
package com.zenrarex.parental_control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrarex.parental_control.SharedPref.SharedPreference;
import com.zenrarex.parental_control.Utils.util;

public class Accessibility_Consent_Activity extends AppCompatActivity implements View.OnClickListener{
    TextView txt_savenaccept,txt_cancel;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // Initialised here because onClick reads "lang" and writes the consent flag through these
        // static preference helpers.
        SharedPreference.init(this);
        util.loadLocale(context);
        setContentView(R.layout.activity_accessibility_consent);
        findViews();

    }

    private void findViews() {
        txt_savenaccept = findViewById(R.id.txt_savenaccept);
        txt_savenaccept.setOnClickListener(this);
        txt_cancel = findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.txt_savenaccept){
            String lang = SharedPreference.read("lang","");
            // The flag is written as the string "true" before branching, so it is stored whichever
            // screen opens next.
            SharedPreference.write("IAGREEACCESSIBILITY","true");
            // "lang" falls back to an empty string when it was never written, so a first run goes
            // to language selection before login.
            if (lang.isEmpty()){
                Intent i = new Intent(this, LanguageActivity.class);
                // With CLEAR_TOP, if this activity is already in the back stack, the screens above
                // it are removed and it is brought to the front.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }else {
                Intent i = new Intent(this, LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }

        }else if(view.getId()==R.id.txt_cancel){
            onBackPressed();
        }
    }
}
