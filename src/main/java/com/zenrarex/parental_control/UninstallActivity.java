/*
 * Lets the user remove the app in two steps with one button. While AdminReceiver is an active
 * device administrator, a tap removes that admin status. Once it is inactive, a tap opens the
 * system uninstall screen for the app's package. The DevicePolicyManager and ComponentName set in
 * onCreate are shared by the click handler and isActiveAdmin, so onCreate must run before either
 * is used. Chip selections are only logged.
 */
package com.zenrarex.parental_control;

import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public class UninstallActivity extends AppCompatActivity {
    /**
     * Both are set once in onCreate, and every admin check and removal goes through this pair.
     */
    DevicePolicyManager mgr;
    ComponentName cn;

    TextView btn_uninstall;
    ChipGroup chipGroup;

    /**
     * Used as the progress dialog title while deactivation settles.
     */
    String msg_deactivate = "Deactivate Device Admin";
    String msg_uninstall = "Uninstalling Parental Control";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninstall);
        chipGroup = findViewById(R.id.chipGroup);
        btn_uninstall = findViewById(R.id.btn_uninstall);

        //init
        cn = new ComponentName(this, AdminReceiver.class);
        mgr = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);

        chipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                // The checked id is looked up across the whole activity layout, so it yields the
                // chip itself or null.
                Chip selectedChip = findViewById(checkedId);
                // no chip is found when the selection is cleared
                if (selectedChip == null) {
                    return;
                }
                String selectedChipText = selectedChip.getText().toString();
                Log.d("Log332", selectedChipText);

            }
        });


        // label the button depending on whether device admin is still active
        if (isActiveAdmin()) {
            btn_uninstall.setText("Deactivate Device Admin");
        } else {
            btn_uninstall.setText("Uninstall App");
        }


        //uninstall feature
        btn_uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (isActiveAdmin()) {
                        Log.d("Log123", "1");
                        //if active, then remove admin
                        mgr.removeActiveAdmin(cn);
                        // The code does not treat removal as immediate. The dialog covers a fixed
                        // 2000 ms wait, and the admin state is read again after it.
                        ProgressDialog progressDialog = new ProgressDialog(UninstallActivity.this);
                        progressDialog.setTitle(msg_deactivate);
                        progressDialog.show();

                        // The runnable relabels the button only if admin status is really gone.
                        // Otherwise the label stays "Deactivate Device Admin", and the next tap
                        // tries removal again.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                if (!isActiveAdmin()) {
                                    btn_uninstall.setText("Uninstall App");
                                }
                            }
                        }, 2000);


                    } else {
                        //if not active, then uninstall application
                        Log.d("Log123", "2");

                        // Android will not uninstall an app that is still an active device admin,
                        // which is why this branch is reached only after that status is gone.
                        Uri packageURI = Uri.parse("package:com.zenrarex.parental_control");
                        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                        startActivity(uninstallIntent);
                    }
                } catch (Exception ex) {
                    // A failure from removal or from starting the uninstall screen is only logged,
                    // and the button keeps its current label.
                    Log.d("Log", "" + ex.getMessage());
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * Queries the live admin state on every call rather than caching it, so labels follow changes
     * made outside this screen.
     */
    private boolean isActiveAdmin() {
        return mgr.isAdminActive(cn);
    }
}
