/*
 * Holds configuration values as public mutable fields with no methods or checks, so any code
 * holding an instance reads and writes them directly. The String fields include three numbered
 * runs of six, the others are longs, and unset fields stay null or zero.
 */
package com.hd.london.wallpapers.nise.londonwallpapers.bestwallpaperapp;

public class AdConfig {
    public String wikimedia;
    public long clouds;
    public long barb;
    public String decade;
    public long cruelty;
    public long master;
    public String tariff;
    public long quota;
    public String introduces11;
    public String introduces12;
    public String introduces13;
    public String introduces14;
    public String introduces15;
    public String introduces16;
    public String introduces21;
    public String introduces22;
    public String introduces23;
    public String introduces24;
    public String introduces25;
    public String introduces26;
    public String introduces31;
    public String introduces32;
    public String introduces33;
    public String introduces34;
    public String introduces35;
    public String introduces36;
    public String hashmat;
}
