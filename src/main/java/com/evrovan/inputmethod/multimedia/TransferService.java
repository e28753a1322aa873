package com.evrovan.inputmethod.multimedia;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Helpers of the message transfer.
 */
public class TransferService {

    /** The contact's name for the address, or the address itself when none is found. */
    public static String getSenderName(Context context, String address) {
        if (address == null) {
            return "";
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address));
            cursor = context.getContentResolver().query(uri,
                    new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // no access to the contacts: the address stands for the sender
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return address;
    }
}
