package com.zenrarex.parental_control;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Simple admin receiver class to define the component we want to name
 */
public class AdminReceiver extends DeviceAdminReceiver {
    /**
     * The system instantiates receivers through a public no-argument constructor.
     */
    public AdminReceiver(){}

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
