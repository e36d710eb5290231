package com.facebook.ads;

/**
 * Stand-in for Audience Network's AdError; the stand-ins report none.
 */
public class AdError {
}
