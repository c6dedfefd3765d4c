/*
 * Screens read plan state through one shared instance. refresh copies two flags from the last
 * premium reply into We2App's static fields, and getPremiumInfo passes on the dialog type from
 * AppConstants.
 */
package app.ui;

import com.galbeto.we2.We2App;
import com.galbeto.we2.model_classes.api_response_model_classes.IsPremiumApiResponse;

/**
 * The signed-in user's plan state as the screens read it. One shared instance.
 */
public final class UserSession {

    public static final UserSession instance = new UserSession();

    /**
     * Takes the plan flags again from the last premium reply kept in DataManager (after a
     * purchase, say): isLoggedIn follows is_premium and isPremium follows is_true_list, as
     * HomeActivity sets them. Without a reply the flags stay as they are.
     */
    public void refresh() {
        IsPremiumApiResponse response = DataManager.getInstance().isPremiumApiResponse;
        if (response != null) {
            // Only an exact 1 sets a flag; a 0, a 2 or any other value clears it.
            We2App.isLoggedIn = response.getIs_premium() == 1;
            We2App.isPremium = response.getIs_true_list() == 1;
        }
    }

    /**
     * The kind of premium plans dialog to open.
     */
    public int getPremiumInfo() {
        return AppConstants.getPremiumDialogType();
    }
}
