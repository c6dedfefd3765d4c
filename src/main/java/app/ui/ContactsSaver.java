package app.ui;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.galbeto.we2.model_classes.ContactStorage;
import com.google.gson.Gson;

import app.network.request.RequestBuilder;
import app.network.request.RequestConfig;
import app.network.request.ResponseCallback;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Sends the phone's address book to "save_user_contacts": param "contacts" is a JSON array of
 * ContactStorage (name and first phone number of each contact). The activity must be a
 * ResponseCallback; the reply reaches it under request code 169, where HomeActivity sets
 * "is_all_contact_sent". Needs READ_CONTACTS.
 */
public class ContactsSaver {

    public ContactsSaver(Activity activity) {
        ArrayList<ContactStorage> contacts = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // One entry per contact, with the first number the book lists for it.
                if (seen.add(cursor.getString(0))) {
                    ContactStorage contact = new ContactStorage();
                    contact.setName(cursor.getString(1) == null ? "" : cursor.getString(1));
                    contact.setPhoneNo1(cursor.getString(2) == null ? "" : cursor.getString(2));
                    contacts.add(contact);
                }
            }
            cursor.close();
        }
        RequestBuilder requestBuilder = new RequestBuilder(activity, (ResponseCallback) activity);
        RequestConfig config = new RequestConfig();
        config.code = 169;
        config.method = 2;
        config.url = "save_user_contacts";
        requestBuilder.addParam("contacts", new Gson().toJson(contacts));
        requestBuilder.config = config;
        requestBuilder.executeInBackground();
    }
}
