/*
 * Builds the language picker from the language_codes string array and shows each code as its
 * language's name written in that language, for example "en" as "English". A tap stores the code
 * at the tapped position under "lang" and starts the login screen, where util.loadLocale applies
 * it.
 */
package com.zenrarex.parental_control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrarex.parental_control.SharedPref.SharedPreference;
import com.zenrarex.parental_control.Utils.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Chosen before login. Lists the languages that the app has strings for, stores the choice under
 * "lang" and goes on to login.
 */
public class LanguageActivity extends AppCompatActivity {
    ListView list_language;
    String[] languages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreference.init(this);
        util.loadLocale(this);
        setContentView(R.layout.activity_language);
        list_language = findViewById(R.id.list_language);
        // languages keeps the codes in the same order as the names list, so one list position
        // indexes both.
        languages = getResources().getStringArray(R.array.language_codes);
        List<String> names = new ArrayList<>();
        for (String code : languages) {
            Locale locale = new Locale(code);
            // Passing the same locale twice names each language in its own tongue instead of in
            // the current one.
            names.add(locale.getDisplayLanguage(locale));
        }
        list_language.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list_language.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                SharedPreference.write("lang", languages[position]);
                startActivity(new Intent(LanguageActivity.this, LoginActivity.class));
            }
        });
    }
}
