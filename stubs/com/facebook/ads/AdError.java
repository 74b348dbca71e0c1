// Plain stand-in for Facebook's Audience Network: there is no ad network here.
package com.facebook.ads;

public class AdError {
}
