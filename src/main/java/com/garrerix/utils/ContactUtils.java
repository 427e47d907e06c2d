/*
 * Runs one query over all phone-number rows, then a second query for each row to fetch that
 * contact's note. It builds one MyContacts per number, so a contact with two numbers yields two
 * entries with the same name and note. A missing contacts permission stops the walk and returns
 * the entries read so far.
 */
package com.garrerix.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.belratro.common.entity.MyContacts;

import java.util.ArrayList;

/**
 * Reads the phone's address book (needs the contacts permission).
 */
public class ContactUtils {

    /**
     * Every contact phone number with the contact's name and note; spaces and dashes are removed
     * from the numbers. Empty when the address book cannot be read.
     */
    public static ArrayList<MyContacts> getAllContacts(Context context) {
        ArrayList<MyContacts> contacts = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        // The cursor is closed automatically; a null cursor is simply not closed.
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            if (cursor == null) {
                return contacts;
            }
            while (cursor.moveToNext()) {
                MyContacts contact = new MyContacts();
                // Column indexes follow the projection order: 0 id, 1 name, 2 number.
                String contactId = cursor.getString(0);
                contact.setName(cursor.getString(1));
                String number = cursor.getString(2);
                // For example, "12 34-56" becomes "123456"; a null number becomes an empty string.
                contact.setPhone(number == null ? "" : number.replace(" ", "").replace("-", ""));
                contact.setNote(getNote(resolver, contactId));
                contacts.add(contact);
            }
        } catch (SecurityException e) {
            return contacts;
        }
        return contacts;
    }

    private static String getNote(ContentResolver resolver, String contactId) {
        String[] projection = {ContactsContract.CommonDataKinds.Note.NOTE};
        // Limits the rows to note data of this one contact.
        String selection = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
        String[] args = {contactId, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE};
        try (Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, args, null)) {
            // Only the first note row is used; no row or a null note gives an empty string.
            if (cursor != null && cursor.moveToFirst()) {
                String note = cursor.getString(0);
                return note == null ? "" : note;
            }
        }
        return "";
    }
}
