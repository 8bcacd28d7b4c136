/*
 * Singleton that counts the rows of the system Contacts table, using the application context from
 * ApplicationHolder.
 */
package helper;

import android.database.Cursor;
import android.provider.ContactsContract;

import util.ApplicationHolder;

public final class ContactsManager {
    private static final ContactsManager instance = new ContactsManager();

    public static ContactsManager getInstance() {
        return instance;
    }

    /**
     * The number of contacts.
     */
    public int getContactCount() {
        // try-with-resources closes the cursor and skips the close when query returns null, which
        // is counted as 0.
        try (Cursor cursor = ApplicationHolder.getContext().getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI, null, null, null, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }
}
