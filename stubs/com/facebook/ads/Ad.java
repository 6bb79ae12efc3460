// Stand-in for Meta's Audience Network SDK, an ad service. See README.md.
package com.facebook.ads;

public interface Ad {
}
