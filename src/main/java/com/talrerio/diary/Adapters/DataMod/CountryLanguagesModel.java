/*
 * Holds one country entry as a name, a code and an int flag value. The fields are public, so
 * callers can read or write them directly as well as through the accessors. The no-argument
 * constructor leaves both strings null and the flag 0.
 */
package com.talrerio.diary.Adapters.DataMod;

public class CountryLanguagesModel
{
    public String countryname;
    public String countrycode;
    public int countryflag;

    public CountryLanguagesModel() {
    }

    public String getCountrycode() {
        return countrycode;
    }

    public int getCountryflag() {
        return countryflag;
    }

    public String getCountryname() {
        return countryname;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public void setCountryflag(int countryflag) {
        this.countryflag = countryflag;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }


    public CountryLanguagesModel(String countryname, String countrycode, int countryflag) {
        this.countryname = countryname;
        this.countrycode = countrycode;
        this.countryflag = countryflag;
    }
}
