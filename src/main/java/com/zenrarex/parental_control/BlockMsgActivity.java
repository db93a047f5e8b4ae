/*
 * Shows the full-screen notice displayed for a blocked website. It colours the status bar magenta,
 * loads the block image into the background view through Glide, and sets the block message text.
 * Both the go-back button and the back key leave by opening a web page in a new task, with a retry
 * path if the first start finds no handler. The request-unblock text has a click listener with an
 * empty body.
 */
package com.zenrarex.parental_control;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Browser;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class BlockMsgActivity extends AppCompatActivity {
    TextView txt_msg, txt_request_unblock;
    ImageView btn_go_back,imgv_bg_anim;
    String captureUrl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the status bar colour needs API 21 or later. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // must be set, and the translucent status flag cleared, for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.magenta));
        }
        setContentView(R.layout.activity_block_msg);
        imgv_bg_anim = findViewById(R.id.imgv_bg_anim);
        txt_request_unblock = findViewById(R.id.txt_request_unblock);
        txt_msg = findViewById(R.id.txt_msg);
        txt_msg.setText(getResources().getString(R.string.blocksitemsg));
        Glide.with(this).load(R.drawable.website_block).into(imgv_bg_anim);

        btn_go_back = findViewById(R.id.btn_go_back);
        btn_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://www.google.com";
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.putExtra(Browser.EXTRA_APPLICATION_ID, "com.android.chrome");
                // NEW_TASK opens the browser page in its own task instead of on top of this
                // screen.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // If no activity is found, the package is cleared and the start is tried once
                    // more. A second failure is not caught here.
                    i.setPackage(null);
                    startActivity(i);
                }

            }
        });

        txt_request_unblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never simply returns to the previous screen; it opens the
        // same page as the go-back button.
        String url = "http://www.google.com";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        i.putExtra(Browser.EXTRA_APPLICATION_ID, "com.android.chrome");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            i.setPackage(null);
            startActivity(i);
        }
    }
}
