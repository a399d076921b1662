// Stand-in for the AppLovin ad SDK: hears when an ad is shown and hidden.
package com.applovin.b;

public interface c {
    void adDisplayed(a ad);

    void adHidden(a ad);
}
