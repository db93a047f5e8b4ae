/*
 * Reads the email and password, refuses empty fields with a toast, then posts both to the server's
 * login call. The reply arrives on the main thread through the executor that ApiClient sets. A
 * successful reply with status true stores GID and TOKEN in SharedPreference and opens the
 * dashboard; the block call later reads both values back. Any other reply, or a network failure,
 * shows a toast and stays on this screen.
 */
package com.zenrarex.parental_control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrarex.parental_control.Pojo.response.Pojo_LoginResp;
import com.zenrarex.parental_control.Retrofit.ApiClient;
import com.zenrarex.parental_control.SharedPref.SharedPreference;
import com.zenrarex.parental_control.Utils.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The parent logs in with email and password. The GID and TOKEN that the server answers are
 * stored for the screens that call it later.
 */
public class LoginActivity extends AppCompatActivity {
    EditText edt_email, edt_password;
    TextView txt_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreference.init(this);
        util.loadLocale(this);
        setContentView(R.layout.activity_login);
        edt_email = findViewById(R.id.edt_email);
        edt_password = findViewById(R.id.edt_password);
        txt_login = findViewById(R.id.txt_login);
        txt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    private void login() {
        // Only the email is trimmed; spaces in the password are sent as typed.
        String email = edt_email.getText().toString().trim();
        String password = edt_password.getText().toString();
        // Checking here means an empty field never reaches the server.
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Please enter email and password.", Toast.LENGTH_SHORT).show();
            return;
        }
        Call<Pojo_LoginResp> call = ApiClient.getInstance().getMyApi().login(email, password);
        call.enqueue(new Callback<Pojo_LoginResp>() {
            @Override
            public void onResponse(Call<Pojo_LoginResp> call, Response<Pojo_LoginResp> response) {
                // A 2xx reply without a body, or with status false, counts as a refusal, and
                // nothing is stored.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus()) {
                    SharedPreference.write("GID", response.body().getG_id());
                    SharedPreference.write("TOKEN", response.body().getToken());
                    // GID and TOKEN are written before the dashboard starts, so the screens behind
                    // it find them.
                    startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                } else {
                    Toast.makeText(LoginActivity.this, "Login failed.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Pojo_LoginResp> call, Throwable t) {
                // Shows the exception's message as it stands.
                Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
