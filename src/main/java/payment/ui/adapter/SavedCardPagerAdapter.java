/*
 * Builds the pages of a ViewPager of saved cards. Page 0 is an add-new-card page and each later
 * page n shows card n-1, so there is always one more page than there are cards. Each page inflates
 * saved_card_item and fills in the bank name, card type and formatted number. It also requests a
 * bank logo through AssetDownloadManager.g.a and a card-network image through
 * AssetDownloadManager.g.b, and every image callback drops its bitmap once the hosting Activity is
 * finishing. Clicks go to the listener cast to PaymentFragment. Because getItemPosition returns
 * POSITION_NONE, notifyDataSetChanged rebuilds every page, and the rebuilt pages show the
 * highlight from selectedPosition.
 */
package payment.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.payumoney.core.entity.CardDetail;
import com.payumoney.core.response.BinDetail;
import com.payumoney.graphics.AssetDownloadManager;
import com.payumoney.graphics.AssetsHelper;
import com.payumoney.sdkui.ui.widgets.CustomDrawableTextView;

import lib.gateway.core.validation.CvvValidator;
import payment.sdk.graphics.BitmapCallback;
import com.galbeto.we2.R;
import app.cvv.PaymentFragment;
import app.core.util.PaymentUtils;

import java.util.HashMap;
import java.util.List;

public class SavedCardPagerAdapter extends PagerAdapter {
    /**
     * Indexed by page position minus one, because page 0 is the add-new-card page.
     */
    public final List<CardDetail> cards;
    /**
     * Computed once in the constructor: 3 cards give 4 pages, and later changes to the list do not
     * change the page count.
     */
    public final int count;
    /**
     * Holds a page position, not a card index, and is -1 until the first saved-card click;
     * previousPosition keeps the value it had before the latest click.
     */
    public int selectedPosition = -1;
    public int previousPosition = -1;
    /**
     * Must be an Activity, because every image callback casts it to call isFinishing.
     */
    public Context context;
    public LayoutInflater inflater;
    /**
     * Declared as the empty CardSelectionListener but cast to PaymentFragment on every click.
     */
    public CardSelectionListener listener;
    /**
     * Keyed by the first six characters of a card's c() value; it may be null and may lack a key,
     * and both cases fall back to the card's own fields.
     */
    public HashMap<String, BinDetail> binDetails;

    public SavedCardPagerAdapter(Context context, List<CardDetail> cards, HashMap<String, BinDetail> binDetails, CardSelectionListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.cards = cards;
        this.count = cards.size() + 1;
        this.binDetails = binDetails;
    }

    /**
     * The object here is the page view that instantiateItem added and returned, so removing it
     * undoes that add.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the view
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        // The view is inflated without attaching, then added to the container at the end and
        // returned as the page key, which isViewFromObject compares by identity.
        final View view = inflater.inflate(R.layout.saved_card_item, container, false);
        final RelativeLayout savedCardHighlighterLayout = (RelativeLayout) view.findViewById(R.id.saved_card_highlighter_layout);
        LinearLayout layoutAddNewCard = (LinearLayout) view.findViewById(R.id.layout_saved_item_add_new_card);
        RelativeLayout layoutSavedCard = (RelativeLayout) view.findViewById(R.id.saved_card_inner_layout);
        View highlightSavedCard = view.findViewById(R.id.highlight_view_saved_card);
        TextView cardNumber = (TextView) view.findViewById(R.id.card_cardNumber);
        TextView cardHolderName = (TextView) view.findViewById(R.id.card_bank_name);
        TextView cardType = (TextView) view.findViewById(R.id.card_type);
        final ImageView bankImage = (ImageView) view.findViewById(R.id.bank_logo);
        CustomDrawableTextView addNewCard = (CustomDrawableTextView) view.findViewById(R.id.add_new_card);
        final ImageView cardImage = (ImageView) view.findViewById(R.id.card_cardType_image);

        // Tags the highlighter layout with its page position, so page 0 is tagged 0 and card n-1
        // is tagged n.
        savedCardHighlighterLayout.setTag(position);
        // View.setBackground needs API 16; on older versions the highlight view keeps the
        // background from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            highlightSavedCard.setBackground(PaymentUtils.createHighlightDrawable(context, PaymentUtils.getPrimaryColor(context), true, 1, 10, true));
        }

        if (position == 0) {
            // Both the whole page and the add-new-card text call onAddNewCardClicked.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PaymentFragment) listener).onAddNewCardClicked();
                }
            });
            addNewCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PaymentFragment) listener).onAddNewCardClicked();
                }
            });
            cardHolderName.setText(context.getString(R.string.default_bank_name));
            // The add-new-card page asks for the bank logo under "CID000", the same code saved
            // cards use when no bank name is known.
            AssetDownloadManager.g.a("CID000", new BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // Images can arrive after the Activity starts finishing; in that case the
                    // bitmap is dropped instead of being set on a view.
                    if (!((Activity) context).isFinishing()) {
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        bankImage.setImageDrawable(drawable);
                    }
                }

                @Override
                public void onDefaultBitmapLoaded(Bitmap bitmap) {
                    if (!((Activity) context).isFinishing()) {
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        bankImage.setImageDrawable(drawable);
                    }
                }
            });
            if (!cards.isEmpty()) {
                CardDetail cardDetail = cards.get(position);
                cardHolderName.setText(context.getString(R.string.default_bank_name));
                cardNumber.setText(PaymentUtils.formatCardNumber(cardDetail.c(), cardDetail.f()));
                AssetDownloadManager.g.b(AssetsHelper.getCard(CvvValidator.getCardIssuer(cardDetail.f())), new BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (!((Activity) context).isFinishing()) {
                            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                            cardImage.setImageDrawable(drawable);
                        }
                    }

                    @Override
                    public void onDefaultBitmapLoaded(Bitmap bitmap) {
                        if (!((Activity) context).isFinishing()) {
                            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                            cardImage.setImageDrawable(drawable);
                        }
                    }
                });
            }
            // INVISIBLE rather than GONE keeps the saved-card layout's space, so this page keeps
            // the same size as card pages.
            layoutAddNewCard.setVisibility(View.VISIBLE);
            layoutSavedCard.setVisibility(View.INVISIBLE);
        } else {
            // Nothing here hides the highlight, but each page is freshly inflated, so unselected
            // pages keep the visibility set in the layout.
            if (selectedPosition == position) {
                highlightSavedCard.setVisibility(View.VISIBLE);
            }
            // The old selection is saved before the new one is stored, so onSavedCardSelected gets
            // both; for example, clicking page 2 after page 1 passes (2, 1).
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previousPosition = selectedPosition;
                    selectedPosition = position;
                    ((PaymentFragment) listener).onSavedCardSelected(selectedPosition, previousPosition);
                }
            });
            // Removes the offset of the add-new-card page: page 2 shows cards.get(1).
            CardDetail cardDetail = cards.get(position - 1);
            String cardBankCode = null;
            String cardBankName = null, cardType_bins = null, cardCategoryImageName = null;
            // c() must have at least six characters or substring throws; a value starting "512345"
            // gives the key "512345".
            String bin = cardDetail.c().substring(0, 6);

            // When the bin entry has a b() that is not null, the text "null" or empty, that name
            // is shown and also used as the logo code; otherwise the default name is shown and the
            // code is "CID000".
            if (binDetails != null && binDetails.get(bin) != null) {
                if (binDetails.get(bin).b() != null && !binDetails.get(bin).b().equalsIgnoreCase("null") && !binDetails.get(bin).b().isEmpty()) {
                    cardBankName = binDetails.get(bin).b();
                    cardHolderName.setText(cardBankName);
                    cardBankCode = cardBankName;
                } else {
                    cardBankName = context.getString(R.string.default_bank_name);
                    cardHolderName.setText(cardBankName);
                    cardBankCode = "CID000";
                }
                // Only d() equal to "cc", ignoring case, gives the credit label; any other value
                // gives the debit label.
                if (binDetails.get(bin).d().equalsIgnoreCase("cc")) {
                    cardType_bins = context.getResources().getString(R.string.payu_credit);
                } else {
                    cardType_bins = context.getResources().getString(R.string.payu_debit);
                }

                // The image name prefers the entry's c() and falls back to the card's own f()
                // under the same null, "null" and empty rule.
                if (binDetails.get(bin).c() != null && !binDetails.get(bin).c().equalsIgnoreCase("null") && !binDetails.get(bin).c().isEmpty()) {
                    cardCategoryImageName = binDetails.get(bin).c();
                } else {
                    cardCategoryImageName = cardDetail.f();
                }

            } else {
                // Without a bin entry, the card's own d() and f() decide the type and image name,
                // and the logo code is "CID000".
                cardBankName = context.getString(R.string.default_bank_name);
                cardHolderName.setText(cardBankName);
                if (cardDetail.d().equalsIgnoreCase("cc")) {
                    cardType_bins = context.getResources().getString(R.string.payu_credit);
                } else {
                    cardType_bins = context.getResources().getString(R.string.payu_debit);
                }
                cardCategoryImageName = cardDetail.f();
                cardBankCode = "CID000";
            }

            // The type label is wrapped in parentheses, for example "(" + credit label + ")".
            cardType.setText("(" + cardType_bins + ")");
            // The number is formatted with the same image name that picks the card-network image
            // below.
            cardNumber.setText(PaymentUtils.formatCardNumber(cardDetail.c(), cardCategoryImageName));
            // The logo request is keyed by cardBankCode, which is either the bank name found above
            // or "CID000".
            AssetDownloadManager.g.a(cardBankCode, new BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (!((Activity) context).isFinishing()) {
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        bankImage.setImageDrawable(drawable);
                    }
                }

                @Override
                public void onDefaultBitmapLoaded(Bitmap bitmap) {
                    if (!((Activity) context).isFinishing()) {
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        bankImage.setImageDrawable(drawable);
                    }
                }
            });

            // The name is upper-cased before getCardIssuer, while page 0 passes f() unchanged; the
            // image for that issuer is then requested through g.b.
            AssetDownloadManager.g.b(AssetsHelper.getCard(CvvValidator.getCardIssuer(cardCategoryImageName.toUpperCase())), new BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (!((Activity) context).isFinishing()) {
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        cardImage.setImageDrawable(drawable);
                    }
                }

                @Override
                public void onDefaultBitmapLoaded(Bitmap bitmap) {
                    if (!((Activity) context).isFinishing()) {
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        cardImage.setImageDrawable(drawable);
                    }
                }
            });
            // Card pages reverse page 0's visibilities, and the hidden add-new-card layout still
            // keeps its space.
            layoutAddNewCard.setVisibility(View.INVISIBLE);
            layoutSavedCard.setVisibility(View.VISIBLE);
        }
        // The page must be in the container before the ViewPager uses the returned key.
        container.addView(view);

        return view;
    }

    /**
     * Comparing by identity works because instantiateItem returns the page view itself as the key.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        //Determines whether a page View is associated with a specific key object as returned
        // by instantiateItem(ViewGroup, int). This method is required for a PagerAdapter to
        // function properly.
        return view == object;
    }

    /**
     * Each rebuild runs instantiateItem again, which also requests every page's logo and card
     * image again.
     */
    @Override
    public int getItemPosition(Object object) {
        // Causes adapter to recreate all pages when
        // notifyDataSetChanged is called

        return POSITION_NONE;
    }

    /**
     * Has no methods; callers must pass a PaymentFragment because every click casts the listener
     * to it.
     */
    public interface CardSelectionListener {
    }

}
