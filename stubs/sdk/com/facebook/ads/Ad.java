package com.facebook.ads;

/**
 * Stand-in for Audience Network's Ad (the served SDK cannot run here: its code is a dex file).
 */
public interface Ad {
}
