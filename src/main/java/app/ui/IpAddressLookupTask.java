package app.ui;

import android.app.Activity;
import android.os.AsyncTask;

import com.galbeto.we2.We2App;
import com.galbeto.we2.api_helpers.APIInterface;
import com.galbeto.we2.model_classes.IPDetailsBean;

import app.network.client.RetrofitProvider;

/**
 * Looks up where the device is from its IP address and keeps it in We2App, which the sign-up
 * screens send to the server. A failed lookup leaves the fields as they were.
 */
public class IpAddressLookupTask extends AsyncTask<Void, Void, IPDetailsBean> {

    public Activity activity;

    public IpAddressLookupTask() {
    }

    public IpAddressLookupTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public IPDetailsBean doInBackground(Void... params) {
        try {
            APIInterface service = RetrofitProvider.getRetrofit(AppConstants.getBaseUrl()).create(APIInterface.class);
            return service.apiIPDetails(AppConstants.getIpLookupUrl()).execute().body();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(IPDetailsBean details) {
        if (details == null) {
            return;
        }
        We2App.ipAddress = details.getIp();
        We2App.city = details.getCity();
        We2App.region = details.getRegion();
        We2App.country = details.getCountry();
        We2App.countryNameCode = details.getCountry_code();
        // The same two-letter code picks the country's premium plans (DialogHelper).
        We2App.countryCode = details.getCountry_code();
        We2App.zipCode = details.getZip();
        We2App.latitude = details.getLatitude();
        We2App.longitude = details.getLongitude();
    }
}
