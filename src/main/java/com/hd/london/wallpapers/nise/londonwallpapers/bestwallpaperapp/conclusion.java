package com.hd.london.wallpapers.nise.londonwallpapers.bestwallpaperapp;

/**
 * Pairs one breeding record with a long. nguyen stays null until assigned.
 */
public class conclusion {

    public breeding nguyen;
    public long subal;
}
