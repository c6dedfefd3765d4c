package app.ui;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.galbeto.we2.model_classes.api_response_model_classes.GetAppUpdateApiResponse;
import com.galbeto.we2.model_classes.api_response_model_classes.IsPremiumApiResponse;
import com.galbeto.we2.model_classes.api_response_model_classes.SentChatMessageResponse;
import com.galbeto.we2.model_classes.api_response_model_classes.VisitorsApiResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the app keeps in memory while it runs: the lists and replies screens reuse, the premium
 * state and ads data from the start, the order being bought and the billing processor. One
 * shared instance; getInstance() returns it.
 */
public final class DataManager {

    public static DataManager instance;
    public static BillingProcessor billingProcessor;

    public ArrayList<VisitorsApiResponse.DataBean> likeYouUserList = new ArrayList<>();
    public ArrayList<VisitorsApiResponse.DataBean> visitYouUserList = new ArrayList<>();
    public ArrayList<VisitorsApiResponse.DataBean> mutualLikeUserList = new ArrayList<>();
    public HashMap<String, ArrayList<SentChatMessageResponse.DataBean>> chatMessageCache = new HashMap<>();
    /** Other users' replies, by their public access token. */
    public HashMap<String, Object> otherUserMatchCache = new HashMap<>();
    public HashMap<String, Object> blockedUserCache = new HashMap<>();
    public HashMap<String, Object> photoAlbumCache = new HashMap<>();
    public HashMap<String, Object> relationshipCache = new HashMap<>();
    public HashMap<String, Object> educationCache = new HashMap<>();
    public HashMap<String, Object> friendSearchCache = new HashMap<>();
    /** Tokens whose album view or profile view was recorded. */
    public HashMap<String, Boolean> albumViewCache = new HashMap<>();
    public HashMap<String, Boolean> profileViewCache = new HashMap<>();

    public IsPremiumApiResponse isPremiumApiResponse;
    public GetAppUpdateApiResponse.DataBean.AdsDataBean adsData;

    public String productId;
    public String transactionId;
    public String amount;

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public void setPremium(IsPremiumApiResponse response) {
        isPremiumApiResponse = response;
    }

    public void setAdsData(GetAppUpdateApiResponse.DataBean.AdsDataBean data) {
        adsData = data;
    }
}
