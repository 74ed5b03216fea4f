/*
 * Parses one comma-separated string into ad settings: six whole-number fields, a network name and
 * an ad unit, with spaces removed from each. Input with fewer than eight fields, or with any of
 * the first six not parsing as a long, leaves every number 0 and both strings empty; fields after
 * the eighth are ignored.
 */
package com.hd.london.wallpapers.nise.londonwallpapers.bestwallpaperapp;

public class takeover {
    String adUnit,network;

    long dailyShowCap,archived,dailyClickCap,firstShowAfter,showEvery,maxWaits;
    public takeover(String params){
       // Example: "3, 0, 2, 1, 0, 5, Net, Unit1" gives dailyShowCap 3, showEvery 1 (raised from
       // 0), maxWaits 5, network "net" and adUnit "Unit1".
       String fields[] = params.split(",");
       if (fields.length > 7){
           // the first six fields must be numbers, otherwise everything is reset
           if (isNumeric(fields[0].replace(" ","")) && isNumeric(fields[1].replace(" ",""))
                   && isNumeric(fields[2].replace(" ","")) && isNumeric(fields[3].replace(" ",""))
                   && isNumeric(fields[4].replace(" ","")) && isNumeric(fields[5].replace(" ",""))){
               dailyShowCap = Long.parseLong(fields[0].replace(" ",""));
               archived = Long.parseLong(fields[1].replace(" ",""));
               dailyClickCap = Long.parseLong(fields[2].replace(" ",""));
               firstShowAfter = Long.parseLong(fields[3].replace(" ",""));
               showEvery = Long.parseLong(fields[4].replace(" ",""));
               // showEvery is kept at least 1, so "0" becomes 1; only the reset branches leave it
               // at 0.
               if (showEvery < 1) showEvery = 1;
               maxWaits = Long.parseLong(fields[5].replace(" ",""));
               // Only network is lower-cased; adUnit keeps its case.
               network = fields[6].replace(" ","").toLowerCase();

               adUnit = fields[7].replace(" ","");
           }else {
               dailyShowCap = 0;archived = 0;dailyClickCap = 0;firstShowAfter = 0;showEvery = 0;maxWaits = 0;network = "";adUnit = "";
           }
       }else {
           dailyShowCap = 0;archived = 0;dailyClickCap = 0;firstShowAfter = 0;showEvery = 0;maxWaits = 0;network = "";adUnit = "";

       }
    }

    /**
     * Accepts a leading sign; an empty string, decimals or values beyond long range return false.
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
