/*
 * Serializable customer record. It derives display strings from name, birth and address fields,
 * and resolves CountryId against the shared State.Instance.countries list. It also checks whether
 * the record is complete enough for invoicing, using Settings.Instance values. Many helpers unbox
 * IsLegalPerson directly, so it must be set before getBirthInfo or getMainInfo is called. A new
 * instance starts with a random ContactId and the current time as CreateTime.
 */
package com.example.bbc.dataModels;

import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class Contact implements Serializable {
    public UUID ContactId = UUID.randomUUID();
    public String FirstName;
    public String LastName;
    public String FullName;
    public Date BirthDate;
    public String BirthCity;
    public String Gender;
    public int NumericId;
    public String StreetName;
    public String StreetNumber;
    public String VatCode;
    public String FiscalCode;
    public String PostalCode;
    public String City;
    public Integer CountryId;
    public String RegionCode;
    public String Tel;
    public String Mobile;
    public String Fax;
    public String Email;
    public String Notes;
    public Date LastPurchaseDate;
    public int DefaultDeliveryAlternativeAddressId;
    public Boolean IsLegalPerson;
    public String PublicAdministrativeCode;
    public Date PublicAdministrativeActivationDate;
    public Integer CountryVatId;
    public String EIDestinationCode;
    public String Address;
    public String ExternalCode;
    public Boolean IsUE;
    public Boolean RestrictedTrafficZone;
    public Boolean Lift;
    public String ApartmentNumber;
    public String FacebookId;
    public Integer CreateStoreId;
    public Boolean AuthSensitiveData;
    public Boolean AuthMarketingAnalysis;
    public Boolean AuthMarketingNotifications;
    public FidelityCard FidelityCard;
    public Date CreateTime = Calendar.getInstance().getTime();

    /**
     * A legal person returns FirstName alone, which may be null or empty. Otherwise, the non-empty
     * first and last names are joined by a space, or the method returns null when both are empty.
     * Example: "Ann" and "Lee" give "Ann Lee", and only "Lee" gives "Lee".
     */
    public String getFullName() {
        if (IsLegalPerson != null && IsLegalPerson){
            return FirstName;
        }
        String result = null;
        if (FirstName != null && !FirstName.isEmpty()) {
            result = FirstName;
        }
        if (LastName != null && !LastName.isEmpty()) {
            if (result != null) {
                result += " " + LastName;
            } else {
                result = LastName;
            }
        }

        return result;
    }

    /**
     * Joins gender, short birth date and birth city with ", ", skipping missing parts. The city is
     * parenthesized only when something precedes it. Example: "F", a birth date and "Milan" give
     * "F, <date>, (Milan)", while the city alone gives "Milan". Legal persons get null.
     */
    public String getBirthInfo() {
        if (IsLegalPerson) {
            return null;
        }
        String result = null;
        if (Gender != null && !Gender.isEmpty()) {
            result = Gender;
        }
        if (BirthDate != null) {
            String date = Util.dateToShortDateString(BirthDate);
            if (result != null) {
                result += ", " + date;
            } else {
                result = date;
            }
        }
        if (BirthCity != null && !BirthCity.isEmpty()) {
            if (result != null) {
                result += ", (" + BirthCity + ")";
            } else {
                result = BirthCity;
            }
        }

        return result;
    }

    /**
     * The street number is appended only after a street name, so a number alone yields null.
     */
    public String getStreetInfo() {
        String result = null;
        if (StreetName != null && !StreetName.isEmpty()) {
            result = StreetName;

            if (StreetNumber != null && !StreetNumber.isEmpty()) {
                result += ", " + StreetNumber;
            }
        }

        return result;
    }

    /**
     * Joins postal code, city and region code with ", ", skipping empty parts. Returns null when
     * all three are empty, for example "20100, Milan, MI".
     */
    public String getAddressInfo() {
        String result = null;
        if (PostalCode != null && !PostalCode.isEmpty()) {
            result = PostalCode;
        }
        if (City != null && !City.isEmpty()) {
            if (result != null) {
                result += ", " + City;
            } else {
                result = City;
            }
        }
        if (RegionCode != null && !RegionCode.isEmpty()) {
            if (result != null) {
                result += ", " + RegionCode;
            } else {
                result = RegionCode;
            }
        }

        return result;
    }

    /**
     * Does a linear search of the shared country list. Returns null when CountryId is null, the
     * list is not loaded or no entry matches. Each list entry's CountryId must be non-null, since
     * equals is called on it.
     */
    public String getCountry() {
        if (CountryId != null && State.Instance.countries != null) {
            for (Country country : State.Instance.countries) {
                if (country.CountryId.equals(CountryId)) {
                    return country.Name;
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getCountry, but returns the matching Country object instead of its name.
     */
    public Country Country() {
        if (CountryId != null && State.Instance.countries != null) {
            for (Country country : State.Instance.countries) {
                if (country.CountryId.equals(CountryId)) {
                    return country;
                }
            }
        }
        return null;
    }

    /**
     * Reads the id at an index of the shared list, which reverses getCountryPosition. Returns null
     * for a null position, an unloaded list, or a position not below the list size.
     */
    public Integer getCountryIdAtPosition(Integer position) {
        if (State.Instance.countries != null && position != null && State.Instance.countries.size() > position) {
            return State.Instance.countries.get(position).CountryId;
        }
        return null;
    }

    /**
     * Returns the index of the matching country. It also returns 0 when CountryId is null, the
     * list is missing or no entry matches, so 0 cannot be told apart from "first country".
     */
    public Integer getCountryPosition() {
        Integer result = 0;
        if (CountryId != null && State.Instance.countries != null) {
            for (int i = 0; i < State.Instance.countries.size(); i++) {
                if (CountryId.equals(State.Instance.countries.get(i).CountryId)) {
                    return i;
                }
            }
        }

        return result;
    }

    /**
     * A legal person gets just City. Otherwise gender, the age from Util.getAge (skipped when
     * null) and city are joined with ", ". Example: "M", age "42" and "Turin" give "M, 42, Turin",
     * and the result is null when all are missing.
     */
    public String getMainInfo() {
        if (IsLegalPerson) {
            return City;
        }
        String result = null;
        if (Gender != null && !Gender.isEmpty()) {
            result = Gender;
        }
        String age = Util.getAge(BirthDate);
        if (age != null) {
            if (result != null) {
                result += ", " + age;
            } else {
                result = age;
            }
        }
        if (City != null && !City.isEmpty()) {
            if (result != null) {
                result += ", " + City;
            } else {
                result = City;
            }
        }

        return result;
    }

    /**
     * A null IsLegalPerson fails at once. A legal person needs a non-empty FirstName and VatCode
     * and a non-null IsUE. A private person needs non-empty first and last names, a non-null IsUE
     * and a non-null FiscalCode. The FiscalCode must also be non-empty only when IsUE is true.
     * Both kinds then need a non-empty City and a CountryId. Example: a private person with IsUE
     * false and FiscalCode "" passes the person checks.
     */
    public boolean isValidForInvoicing() {
        if (IsLegalPerson == null) {
            return false;
        }

        if (IsLegalPerson) {
            if (FirstName == null || FirstName.isEmpty() || IsUE == null || VatCode == null || VatCode.isEmpty()) {
                return false;
            }
            // For a legal person, EIDestinationCode becomes required only when the store flag is
            // on and both the user's and the contact's CountryId are 1. This reads
            // Settings.Instance.storeSetup and userSettings, which must already be loaded.
            if (Settings.Instance.storeSetup.IsEIDestinationCodeMandatory &&
                    Settings.Instance.userSettings.CountryId == 1 && CountryId != null && CountryId == 1) {
                if (EIDestinationCode == null || EIDestinationCode.isEmpty()) {
                    return false;
                }
            }
        } else {
            if (FirstName == null || FirstName.isEmpty() || LastName == null || LastName.isEmpty() || IsUE == null || FiscalCode == null || IsUE && FiscalCode.isEmpty()) {
                return false;
            }
        }
        if (City == null || City.isEmpty() || CountryId == null) {
            return false;
        }

        return true;
    }

    /**
     * Unlike isValidForInvoicing, this check ignores the store's mandatory flag and IsLegalPerson.
     * It is true only when both country ids are 1 and the code is null or empty.
     */
    public boolean isEIDestinationCodeMissing() {
        return Settings.Instance.userSettings.CountryId == 1 && CountryId != null && CountryId == 1 && (EIDestinationCode == null || EIDestinationCode.isEmpty());
    }
}
