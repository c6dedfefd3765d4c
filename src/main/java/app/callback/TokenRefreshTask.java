/*
 * A TimerTask that polls Firebase for the instance ID token. Once the token is non-null, it stores
 * it in CommonPreferences under "device_token" and cancels the timer reached through app.outer,
 * which ends the polling.
 */
package app.callback;

import app.common.CommonPreferences;

import com.galbeto.we2.We2App;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.TimerTask;

public class TokenRefreshTask extends TimerTask {

    public final We2App.DeviceTokenTask app;

    public TokenRefreshTask(We2App.DeviceTokenTask app){
        this.app = app;
    }

    // Stores the device token once it is available and then stops the timer.
    @Override
    public void run() {
        // Catching every exception keeps the Timer thread alive, so a failed poll is simply
        // retried on the next tick.
        try {
            if (FirebaseInstanceId.getInstance().getToken() != null) {
            CommonPreferences.putString("device_token", "" + FirebaseInstanceId.getInstance().getToken());
            app.outer.timer.cancel();
            }
        }catch (Exception e){
        }
    }
}
