/*
 * Holds one decoded barcode and the structured value it may carry: email, phone, SMS, Wi-Fi, URL
 * bookmark, geo point, calendar event, contact or driver licence. All of these are plain public
 * fields, and every type here can write itself in SafeParcel form. Each writeToParcel opens an
 * object header, writes each member under a fixed numeric field id starting at 2, then closes the
 * header so the object's size is filled in. Nested values are written as whole nested objects
 * inside the parent. Reading them back therefore depends on each type's CREATOR using the same
 * ids; AddressCreator shows this for Address2.
 */
package app.barcode;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class Barcode extends AbstractSafeParcelable {
    /**
     * Android uses CREATOR to rebuild a Barcode from a Parcel. Its reader must map ids 2 to 17
     * exactly as writeToParcel at the end of this class writes them.
     */
    @RecentlyNonNull
    public static final Creator<Barcode> CREATOR = new BarcodeCreator();
    public int format;
    public String rawValue;
    /**
     * rawBytes is kept beside rawValue and is written separately as id 16, so a barcode can carry
     * both the text form and the byte form of its content.
     */
    public byte[] rawBytes;
    public String displayValue;
    public int valueFormat;
    /**
     * cornerPoints holds android.graphics.Point values, which are Parcelable themselves, so they
     * go out as a typed array under id 6.
     */
    public Point[] cornerPoints;
    public boolean encrypted;
    /**
     * Each typed value field from here down to driverLicense may be null. With the false flag used
     * in writeToParcel, a null one writes no field at all and reads back as null.
     */
    public Email email;
    public Phone phone;
    public Sms sms;
    public WiFi wifi;
    public UrlBookmark urlBookmark;
    public GeoPoint geoPoint;
    public CalendarEvent calendarEvent;
    public ContactInfo contactInfo;
    public DriverLicense driverLicense;

    /**
     * A typed address made of its lines. AddressCreator reads field 2 into type and field 3 into
     * addressLines, and it passes them to this constructor in that order.
     */
    public static class Address2 extends AbstractSafeParcelable {
        @RecentlyNonNull
        public static final Parcelable.Creator<Barcode.Address2> CREATOR = new AddressCreator();
        public int type;
        public String[] addressLines;

        public Address2(int type, String[] lines) {
            this.type = type;
            addressLines = lines;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // i is the offset where the object header starts. finishObjectHeader must get this
            // same value so it can work out the object's size and write it back into the header.
            int i = SafeParcelWriter.beginObjectHeader(out);
            SafeParcelWriter.writeInt(out, 2, type);
            // With the final false, a null addressLines array is left out of the parcel rather
            // than written as a null marker.
            SafeParcelWriter.writeStringArray(out, 3, addressLines, false);
            SafeParcelWriter.finishObjectHeader(out, i);
        }
    }

    /**
     * A date-time split into separate int parts, plus a utc flag and the unparsed rawValue text.
     * Nothing here checks ranges, so out-of-range parts are kept as given.
     */
    public static class CalendarDateTime extends AbstractSafeParcelable {
        @RecentlyNonNull
        public static final Parcelable.Creator<Barcode.CalendarDateTime> CREATOR = new CalendarDateTimeCreator();
        public int year;
        public int month;
        public int day;
        public int hours;
        public int minutes;
        public int seconds;
        public boolean utc;
        public String rawValue;

        public CalendarDateTime(int year, int month, int day, int hours, int minutes, int seconds, boolean utc, String rawValue) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hours = hours;
            this.minutes = minutes;
            this.seconds = seconds;
            this.utc = utc;
            this.rawValue = rawValue;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Ids 2 to 9 follow the constructor's parameter order, year through rawValue. The
            // matching creator must read them in that mapping.
            int save = SafeParcelWriter.beginObjectHeader(out);
            SafeParcelWriter.writeInt(out, 2, year);
            SafeParcelWriter.writeInt(out, 3, month);
            SafeParcelWriter.writeInt(out, 4, day);
            SafeParcelWriter.writeInt(out, 5, hours);
            SafeParcelWriter.writeInt(out, 6, minutes);
            SafeParcelWriter.writeInt(out, 7, seconds);
            // writeBoolean writes a field even when utc is false, unlike the string fields, which
            // disappear when null.
            SafeParcelWriter.writeBoolean(out, 8, utc);
            SafeParcelWriter.writeString(out, 9, rawValue, false);
            SafeParcelWriter.finishObjectHeader(out, save);
        }
    }

    /**
     * A calendar entry with five text fields and start and end times. Each time is a full
     * CalendarDateTime rather than a flat value.
     */
    public static class CalendarEvent extends AbstractSafeParcelable {
        @RecentlyNonNull
        public static final Parcelable.Creator<Barcode.CalendarEvent> CREATOR = new CalendarEventCreator();
        public String summary;
        public String location;
        public String description;
        public String organizer;
        public String status;
        public Barcode.CalendarDateTime start;
        public Barcode.CalendarDateTime end;

        public CalendarEvent(String summary, String location, String description, String organizer, String status, Barcode.CalendarDateTime start, Barcode.CalendarDateTime end) {
            this.summary = summary;
            this.location = location;
            this.description = description;
            this.organizer = organizer;
            this.status = status;
            this.start = start;
            this.end = end;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int save = SafeParcelWriter.beginObjectHeader(out);
            SafeParcelWriter.writeString(out, 2, summary, false);
            SafeParcelWriter.writeString(out, 3, location, false);
            SafeParcelWriter.writeString(out, 4, description, false);
            SafeParcelWriter.writeString(out, 5, organizer, false);
            SafeParcelWriter.writeString(out, 6, status, false);
            // start and end go in as complete nested objects under ids 7 and 8, each with its own
            // header from CalendarDateTime.writeToParcel. A null one writes nothing, so an event
            // without an end keeps end null after reading.
            SafeParcelWriter.writeParcelable(out, 7, start, flags, false);
            SafeParcelWriter.writeParcelable(out, 8, end, flags, false);
            SafeParcelWriter.finishObjectHeader(out, save);
        }
    }

    /**
     * Groups a person's name with arrays of phones, emails, URLs and addresses. The elements of
     * each array are the nested types defined in this class.
     */
    public static class ContactInfo extends AbstractSafeParcelable {
        @RecentlyNonNull
        public static final Parcelable.Creator<Barcode.ContactInfo> CREATOR = new ContactInfoCreator();
        public Barcode.PersonName personName;
        public String title;
        public String organization;
        public Barcode.Phone[] phones;
        public Barcode.Email[] emails;
        public String[] urls;
        public Barcode.Address2[] addresses;

        public ContactInfo(Barcode.PersonName personName, String title, String organization, Barcode.Phone[] phones, Barcode.Email[] emails, String[] urls, Barcode.Address2[] addresses) {
            this.personName = personName;
            this.title = title;
            this.organization = organization;
            this.phones = phones;
            this.emails = emails;
            this.urls = urls;
            this.addresses = addresses;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int save = SafeParcelWriter.beginObjectHeader(out);
            // personName is nested as a PersonName object under id 2, so its own ids 2 to 8 sit
            // inside this object's header.
            SafeParcelWriter.writeParcelable(out, 2, personName, flags, false);
            SafeParcelWriter.writeString(out, 3, title, false);
            SafeParcelWriter.writeString(out, 4, organization, false);
            // writeTypedArray writes each Phone, and then each Email (id 6) and Address2 (id 8),
            // through that element's own writeToParcel. Changing a nested type's ids therefore
            // changes this layout too.
            SafeParcelWriter.writeTypedArray(out, 5, phones, flags, false);
            SafeParcelWriter.writeTypedArray(out, 6, emails, flags, false);
            // urls are plain strings, so they use a string array rather than a typed array.
            SafeParcelWriter.writeStringArray(out, 7, urls, false);
            SafeParcelWriter.writeTypedArray(out, 8, addresses, flags, false);
            SafeParcelWriter.finishObjectHeader(out, save);
        }
    }

    /**
     * A driver licence record with every field kept as text, dates included. No date parsing or
     * validation happens in this class.
     */
    public static class DriverLicense extends AbstractSafeParcelable {
        @RecentlyNonNull
        public static final Parcelable.Creator<Barcode.DriverLicense> CREATOR = new DriverLicenseCreator();
        public String firstName;
        public String middleName;
        public String lastName;
        public String gender;
        public String addressStreet;
        public String addressCity;
        public String addressState;
        public String addressZip;
        public String birthDate;
        public String issueDate;
        public String expiryDate;
        public String licenseNumber;
        public String issuingCountry;
        public String documentType;

        /**
         * The street, city, state and zip parameters fill the address-prefixed fields. The order
         * of all fourteen parameters matches ids 2 to 15 in writeToParcel.
         */
        public DriverLicense(String firstName, String middleName, String lastName, String gender, String street, String city, String state, String zip, String birthDate, String issueDate, String expiryDate, String licenseNumber, String issuingCountry, String documentType) {
            this.firstName = firstName;
            this.middleName = middleName;
            this.lastName = lastName;
            this.gender = gender;
            addressStreet = street;
            addressCity = city;
            addressState = state;
            addressZip = zip;
            this.birthDate = birthDate;
            this.issueDate = issueDate;
            this.expiryDate = expiryDate;
            this.licenseNumber = licenseNumber;
            this.issuingCountry = issuingCountry;
            this.documentType = documentType;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Each of these fields is a nullable string, so any subset may be missing from the
            // parcel and will read back as null.
            int save = SafeParcelWriter.beginObjectHeader(out);
            SafeParcelWriter.writeString(out, 2, firstName, false);
            SafeParcelWriter.writeString(out, 3, middleName, false);
            SafeParcelWriter.writeString(out, 4, lastName, false);
            SafeParcelWriter.writeString(out, 5, gender, false);
            SafeParcelWriter.writeString(out, 6, addressStreet, false);
            SafeParcelWriter.writeString(out, 7, addressCity, false);
            SafeParcelWriter.writeString(out, 8, addressState, false);
            SafeParcelWriter.writeString(out, 9, addressZip, false);
            SafeParcelWriter.writeString(out, 10, birthDate, false);
            SafeParcelWriter.writeString(out, 11, issueDate, false);
            SafeParcelWriter.writeString(out, 12, expiryDate, false);
            SafeParcelWriter.writeString(out, 13, licenseNumber, false);
            SafeParcelWriter.writeString(out, 14, issuingCountry, false);
            SafeParcelWriter.writeString(out, 15, documentType, false);
            SafeParcelWriter.finishObjectHeader(out, save);
        }
    }

    /**
     * An email with an int type plus address, subject and body, written as ids 2 to 5 in
     * constructor order.
     */
    public static class Email extends AbstractSafeParcelable {
        @RecentlyNonNull
        public static final Parcelable.Creator<Barcode.Email> CREATOR = new EmailCreator();
        public int type;
        public String address;
        public String subject;
        public String body;

        public Email(int type, String address, String subject, String body) {
            this.type = type;
            this.address = address;
            this.subject = subject;
            this.body = body;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int save = SafeParcelWriter.beginObjectHeader(out);
            SafeParcelWriter.writeInt(out, 2, type);
            SafeParcelWriter.writeString(out, 3, address, false);
            SafeParcelWriter.writeString(out, 4, subject, false);
            SafeParcelWriter.writeString(out, 5, body, false);
            SafeParcelWriter.finishObjectHeader(out, save);
        }
    }

    /**
     * A coordinate pair stored as doubles under ids 2 and 3. Nothing here checks that latitude or
     * longitude lies in range.
     */
    public static class GeoPoint extends AbstractSafeParcelable {
        @RecentlyNonNull
        public static final Parcelable.Creator<Barcode.GeoPoint> CREATOR = new GeoPointCreator();
        public double latitude;
        public double longitude;

        public GeoPoint(double lat, double lng) {
            this.latitude = lat;
            this.longitude = lng;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int save = SafeParcelWriter.beginObjectHeader(out);
            SafeParcelWriter.writeDouble(out, 2, latitude);
            SafeParcelWriter.writeDouble(out, 3, longitude);
            SafeParcelWriter.finishObjectHeader(out, save);
        }
    }

    /**
     * The name parts of a person, with formattedName last under id 8. Parts are stored separately
     * and are not combined here.
     */
    public static class PersonName extends AbstractSafeParcelable {
        @RecentlyNonNull
        public static final Parcelable.Creator<Barcode.PersonName> CREATOR = new PersonNameCreator();
        public String firstName;
        public String middleName;
        public String lastName;
        public String prefix;
        public String pronunciation;
        public String suffix;
        public String formattedName;

        public PersonName(String first, String middle, String last, String prefix, String pronunciation, String suffix, String formatted) {
            this.firstName = first;
            this.middleName = middle;
            this.lastName = last;
            this.prefix = prefix;
            this.pronunciation = pronunciation;
            this.suffix = suffix;
            this.formattedName = formatted;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int save = SafeParcelWriter.beginObjectHeader(out);
            SafeParcelWriter.writeString(out, 2, firstName, false);
            SafeParcelWriter.writeString(out, 3, middleName, false);
            SafeParcelWriter.writeString(out, 4, lastName, false);
            SafeParcelWriter.writeString(out, 5, prefix, false);
            SafeParcelWriter.writeString(out, 6, pronunciation, false);
            SafeParcelWriter.writeString(out, 7, suffix, false);
            SafeParcelWriter.writeString(out, 8, formattedName, false);
            SafeParcelWriter.finishObjectHeader(out, save);
        }
    }

    /**
     * A phone entry with an int type under id 2 and the number text under id 3.
     */
    public static class Phone extends AbstractSafeParcelable {
        @RecentlyNonNull
        public static final Parcelable.Creator<Barcode.Phone> CREATOR = new PhoneCreator();
        public int type;
        public String number;

        public Phone(int type, String number) {
            this.type = type;
            this.number = number;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int save = SafeParcelWriter.beginObjectHeader(out);
            SafeParcelWriter.writeInt(out, 2, type);
            SafeParcelWriter.writeString(out, 3, number, false);
            SafeParcelWriter.finishObjectHeader(out, save);
        }
    }

    /**
     * An SMS target with a phone number and message body under ids 2 and 3. Either one may be null
     * and left out.
     */
    public static class Sms extends AbstractSafeParcelable {
        @RecentlyNonNull
        public static final Parcelable.Creator<Barcode.Sms> CREATOR = new SmsCreator();
        public String phoneNumber;
        public String message;

        public Sms(String phoneNumber, String message) {
            this.phoneNumber = phoneNumber;
            this.message = message;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int save = SafeParcelWriter.beginObjectHeader(out);
            SafeParcelWriter.writeString(out, 2, phoneNumber, false);
            SafeParcelWriter.writeString(out, 3, message, false);
            SafeParcelWriter.finishObjectHeader(out, save);
        }
    }

    /**
     * A bookmark with a title under id 2 and the URL text under id 3.
     */
    public static class UrlBookmark extends AbstractSafeParcelable {
        @RecentlyNonNull
        public static final Parcelable.Creator<Barcode.UrlBookmark> CREATOR = new UrlBookmarkCreator();
        public String title;
        public String url;

        public UrlBookmark(String title, String url) {
            this.title = title;
            this.url = url;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int save = SafeParcelWriter.beginObjectHeader(out);
            SafeParcelWriter.writeString(out, 2, title, false);
            SafeParcelWriter.writeString(out, 3, url, false);
            SafeParcelWriter.finishObjectHeader(out, save);
        }
    }

    /**
     * Network credentials with ssid and password as strings under ids 2 and 3. The int
     * encryptionType comes last as id 4 and is written even when it is 0.
     */
    public static class WiFi extends AbstractSafeParcelable {
        @RecentlyNonNull
        public static final Parcelable.Creator<Barcode.WiFi> CREATOR = new WiFiCreator();
        public String ssid;
        public String password;
        public int encryptionType;

        public WiFi(String ssid, String password, int encryptionType) {
            this.ssid = ssid;
            this.password = password;
            this.encryptionType = encryptionType;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int save = SafeParcelWriter.beginObjectHeader(out);
            SafeParcelWriter.writeString(out, 2, ssid, false);
            SafeParcelWriter.writeString(out, 3, password, false);
            SafeParcelWriter.writeInt(out, 4, encryptionType);
            SafeParcelWriter.finishObjectHeader(out, save);
        }
    }

    /**
     * The parameter order differs from both the field order and the parcel order. rawBytes and
     * encrypted come last here and are written last as ids 16 and 17, although rawBytes is
     * declared third among the fields. A creator calling this must pass values by parameter
     * position.
     */
    public Barcode(int format, String rawValue, String displayValue, int valueFormat, Point[] cornerPoints, Barcode.Email email, Barcode.Phone phone, Barcode.Sms sms, Barcode.WiFi wifi, Barcode.UrlBookmark urlBookmark, Barcode.GeoPoint geoPoint, Barcode.CalendarEvent calendarEvent, Barcode.ContactInfo contactInfo, Barcode.DriverLicense driverLicense, byte[] rawBytes, boolean encrypted) {
        this.format = format;
        this.rawValue = rawValue;
        this.rawBytes = rawBytes;
        this.displayValue = displayValue;
        this.valueFormat = valueFormat;
        this.cornerPoints = cornerPoints;
        this.encrypted = encrypted;
        this.email = email;
        this.phone = phone;
        this.sms = sms;
        this.wifi = wifi;
        this.urlBookmark = urlBookmark;
        this.geoPoint = geoPoint;
        this.calendarEvent = calendarEvent;
        this.contactInfo = contactInfo;
        this.driverLicense = driverLicense;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int save = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 2, format);
        SafeParcelWriter.writeString(out, 3, rawValue, false);
        SafeParcelWriter.writeString(out, 4, displayValue, false);
        SafeParcelWriter.writeInt(out, 5, valueFormat);
        // A null cornerPoints array is left out, so the reader's default applies.
        SafeParcelWriter.writeTypedArray(out, 6, cornerPoints, flags, false);
        SafeParcelWriter.writeParcelable(out, 7, email, flags, false);
        SafeParcelWriter.writeParcelable(out, 8, phone, flags, false);
        SafeParcelWriter.writeParcelable(out, 9, sms, flags, false);
        SafeParcelWriter.writeParcelable(out, 10, wifi, flags, false);
        SafeParcelWriter.writeParcelable(out, 11, urlBookmark, flags, false);
        SafeParcelWriter.writeParcelable(out, 12, geoPoint, flags, false);
        SafeParcelWriter.writeParcelable(out, 13, calendarEvent, flags, false);
        SafeParcelWriter.writeParcelable(out, 14, contactInfo, flags, false);
        SafeParcelWriter.writeParcelable(out, 15, driverLicense, flags, false);
        // rawBytes goes out as a raw byte array under id 16; a null array writes no field.
        SafeParcelWriter.writeByteArray(out, 16, rawBytes, false);
        // Like every writeBoolean here, this field is written whatever the value, so encrypted is
        // present in each parcel.
        SafeParcelWriter.writeBoolean(out, 17, encrypted);
        SafeParcelWriter.finishObjectHeader(out, save);
    }
}
