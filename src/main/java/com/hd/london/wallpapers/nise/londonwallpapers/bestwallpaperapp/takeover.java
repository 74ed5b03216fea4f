package com.hd.london.wallpapers.nise.londonwallpapers.bestwallpaperapp;

/**
 * Parses a comma-separated line of at least 8 fields. Shorter or malformed input leaves every
 * number at 0 and every string empty.
 */
public class takeover {
    String radical,rasul;

    long nylons,archived,classify,horoscopes,textbooks,itinerary;
    /**
     * Spaces are removed from each field before parsing, and fields after the eighth are ignored.
     */
    public takeover(String params){
       String merc[] = params.split(",");
       if (merc.length > 7){
           // the first six fields must be numbers, otherwise everything is reset
           if (isNumeric(merc[0].replace(" ","")) && isNumeric(merc[1].replace(" ",""))
                   && isNumeric(merc[2].replace(" ","")) && isNumeric(merc[3].replace(" ",""))
                   && isNumeric(merc[4].replace(" ","")) && isNumeric(merc[5].replace(" ",""))){
               nylons = Long.parseLong(merc[0].replace(" ",""));
               archived = Long.parseLong(merc[1].replace(" ",""));
               classify = Long.parseLong(merc[2].replace(" ",""));
               horoscopes = Long.parseLong(merc[3].replace(" ",""));
               textbooks = Long.parseLong(merc[4].replace(" ",""));
               // textbooks is kept at least 1, so "0" becomes 1; only the reset branches leave it
               // at 0.
               if (textbooks < 1) textbooks = 1;
               itinerary = Long.parseLong(merc[5].replace(" ",""));
               // Only rasul is lower-cased; radical keeps its case.
               rasul = merc[6].replace(" ","").toLowerCase();

               radical = merc[7].replace(" ","");
           }else {
               nylons = 0;archived = 0;classify = 0;horoscopes = 0;textbooks = 0;itinerary = 0;rasul = "";radical = "";
           }
       }else {
           nylons = 0;archived = 0;classify = 0;horoscopes = 0;textbooks = 0;itinerary = 0;rasul = "";radical = "";

       }
    }

    /**
     * Accepts an optionally signed integer in long range. An empty string or a value that
     * overflows returns false.
     */
    public boolean isNumeric(String strNum) {
        try {
            Long.parseLong(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
