// Stand-in for the PayUmoney SDK's payment activity, which can't be had here. It hosts the
// payment screens (CvvFragment, PaymentFragment); PaymentApi tells it how each payment ended,
// and with no payment gateway here every payment ends unpaid.
package com.payumoney.sdkui.ui.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galbeto.we2.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * Whether the device is online.
     */
    public boolean a(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * The payment asked for under tag was not made.
     */
    public void onPaymentFailed(String tag) {
        Toast.makeText(this, R.string.payment_not_completed, Toast.LENGTH_LONG).show();
    }
}
