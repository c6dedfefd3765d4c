// Stand-in for the PayUmoney SDK's saved-card CVV screen, which can't be had here: the card, a
// CVV field and Pay (PayClickListener), hosted by a BaseActivity. PaymentApi answers every
// payment unpaid.
package app.cvv;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbeto.we2.R;
import com.payumoney.core.entity.CardDetail;
import com.payumoney.graphics.AssetDownloadManager;
import com.payumoney.graphics.AssetsHelper;

import app.core.util.PaymentUtils;
import lib.gateway.core.validation.CvvValidator;

public class CvvFragment extends Fragment {

    public ImageView bannerView;

    public ImageView iconView;

    public EditText cvvView;

    public TextView errorView;

    /** When Pay was last tapped (SystemClock.elapsedRealtime). */
    public long lastClickTime;

    public CardDetail savedCard;

    /** The amount to pay. */
    public String payment;

    public static CvvFragment newInstance(CardDetail savedCard, String amount) {
        CvvFragment fragment = new CvvFragment();
        fragment.savedCard = savedCard;
        fragment.payment = amount;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AssetDownloadManager.g.init(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cvv, container, false);
        bannerView = (ImageView) view.findViewById(R.id.cvv_card_banner);
        iconView = (ImageView) view.findViewById(R.id.cvv_bank_icon);
        cvvView = (EditText) view.findViewById(R.id.cvv_input);
        errorView = (TextView) view.findViewById(R.id.cvv_error);
        ((TextView) view.findViewById(R.id.cvv_card_number)).setText(PaymentUtils.formatCardNumber(savedCard.c(), savedCard.f()));
        view.findViewById(R.id.cvv_pay_button).setOnClickListener(new PayClickListener(this));
        AssetDownloadManager.g.b(AssetsHelper.getCard(CvvValidator.getCardIssuer(savedCard.f())), new BannerCallback(this));
        AssetDownloadManager.g.a("CID000", new IconCallback(this));
        return view;
    }

    public String getCvv() {
        return cvvView.getText().toString();
    }

    public void hideKeyboard() {
        PaymentUtils.hideKeyboard(getActivity(), cvvView.getWindowToken());
    }

    public void showError(String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }
}
