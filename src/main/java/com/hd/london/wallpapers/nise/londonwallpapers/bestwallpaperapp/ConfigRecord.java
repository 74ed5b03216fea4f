package com.hd.london.wallpapers.nise.londonwallpapers.bestwallpaperapp;

/**
 * Pairs one AdConfig record with a long. nguyen stays null until assigned.
 */
public class ConfigRecord {

    public AdConfig nguyen;
    public long subal;
}
