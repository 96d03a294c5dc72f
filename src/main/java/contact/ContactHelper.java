/*
 * Reads phone and photo details for a device contact through a ContentResolver and normalises
 * numbers with libphonenumber, using the SIM's country as the default region. formatPhone and
 * findMobileNumber both go through parsePhone, which turns a parse failure into null.
 * findMobileNumber then keeps the first number that is both valid and of MOBILE type and formats
 * it internationally. The single instance is created lazily through InstanceHolder and takes the
 * application context from AppState; instance methods fall back on it when no resolver is passed.
 */
package contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import app.pay.CommonUtils2;
import app.context.AppState;

public class ContactHelper {
	/**
	 * Shared libphonenumber utility used by every parse, validation and format call here.
	 */
	public static PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

	public static final class InstanceHolder {
		public static final ContactHelper INSTANCE = new ContactHelper();
	}

	private ContactHelper() {
		// mContext supplies getContentResolver() whenever an instance method is called with a null
		// resolver.
		mContext = AppState.application;
	}

	public static final String[] contactProjection = new String[] {"_id",
		"display_name",  "contact_last_updated_timestamp"};
	public static final String[] phoneProjection = new String[] {"1", ""};
	public static final String[] idNameProjection = new String[]{"_id", "display_name"};

	/**
	 * When ccc is non-empty it is combined with "+" and the number before parsing; otherwise the
	 * number is parsed alone against the SIM region. A failed parse yields "".
	 */
	public static String formatPhone(String ccc, String number) {
		Phonenumber.PhoneNumber phoneNumber = ContactHelper.parsePhone(
				!TextUtils.isEmpty(ccc) ? CommonUtils2.concatThreeStrings("+", ccc, number) : number);
		if(phoneNumber == null) return "";
		return phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
	}

	public static Phonenumber.PhoneNumber parsePhone(String number) {
		try {
			PhoneNumberUtil phoneUtil2 = phoneUtil;
			// The SIM country ISO, e.g. "us" upper-cased to "US", is the default region for
			// numbers written without a leading +.
			TelephonyManager tm = (TelephonyManager) AppState.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			String countryRegion;
			if(tm != null) {
				countryRegion = tm.getSimCountryIso();
				if(countryRegion != null && !TextUtils.isEmpty(countryRegion)) {
					countryRegion = countryRegion.toUpperCase();
				}
			} else {
				// With no telephony service the region is empty, so a number without a leading +
				// fails to parse and null is returned.
				countryRegion = "";
			}

			return phoneUtil2.parseAndKeepRawInput(number, countryRegion);
		} catch (NumberParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns "" for an empty id, a null cursor, or a contact with no valid mobile number.
	 */
	public final String findMobileNumber(@NonNull String contactId, @Nullable ContentResolver resolver) {
		if(TextUtils.isEmpty(contactId))
			return "";
		if(resolver == null)
			resolver = mContext.getContentResolver();
		// Reads all phone rows of the contact; for Phone rows the number is stored in the data1
		// column.
		Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=?", new String[] {contactId}, null);
		String result = "";
		try {
			if(cursor != null) {
				while(cursor.moveToNext()) {
					int columNo = cursor.getColumnIndex("data1");
					String phoneNumber = cursor.getString(columNo);

					Phonenumber.PhoneNumber ogphoneNumber = parsePhone(phoneNumber);
					boolean isValid = ogphoneNumber != null && phoneUtil.isValidNumber(ogphoneNumber);

					// A number must be valid and typed exactly MOBILE, so FIXED_LINE_OR_MOBILE and
					// fixed-line numbers are skipped; the first match wins through break.
					if(isValid) {
						Phonenumber.PhoneNumber ogphoneNumber2 = parsePhone(phoneNumber);
						if(ogphoneNumber2 != null && phoneUtil.getNumberType(ogphoneNumber2) == PhoneNumberUtil.PhoneNumberType.MOBILE) {
							Phonenumber.PhoneNumber phoneNumber2 = parsePhone(phoneNumber);
							if(phoneNumber2 == null) return "";
							result = phoneUtil.format(phoneNumber2, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
							break;
						}
					}
				}
			}
		}
		finally {
			// The cursor is closed on every path, including the early return inside the loop.
			if(cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * 查询是否有头像 如果有头像返回Uri 没有返回null
	 */
	public Uri findContactPhotoUri(@NonNull String contactId, @Nullable ContentResolver resolver) {
		// Returns null for an empty id, a failed query, or a contact without a photo row.
		if (TextUtils.isEmpty(contactId))
			return null;

		if (null == resolver)
			resolver = mContext.getContentResolver();

		Cursor cursor = null;
		boolean hasPhoto = false;
		try {
			cursor = resolver.query(ContactsContract.Data.CONTENT_URI, null, "contact_id=? AND mimetype=" + "'vnd.android.cursor.item/photo'", new String[] {contactId}, null);
			if (cursor != null) {
				// moveToFirst() is true when at least one photo data row exists.
				hasPhoto = cursor.moveToFirst();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (!hasPhoto) {
			return null;
		}
		// parsed outside the try so an invalid id is not swallowed
		Uri uri = ContentUris.withAppendedId(android.provider.ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
		return uri;

	}


	public Context mContext = null;

	public long mLastQueryId = 0;
}
