/*
 * Connects the app to the consent library. checkConsent reports whether the user is in the EEA or
 * at an unknown location, and getAdRequest builds ad requests that ask for non-personalised ads
 * when personalised consent is missing there.
 */
package best.hh.musicplayerapp.consent;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {
    private final ConsentInformation information;
    private final String publisherId;

    public ConsentSDK(Context context, String publisherId) {
        information = ConsentInformation.getInstance(context);
        this.publisherId = publisherId;
    }

    public interface ConsentCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    /**
     * The callback gets the same location flag whether the update succeeded or failed, so a failed
     * lookup never holds up the caller.
     */
    public void checkConsent(final ConsentCallback callback) {
        information.requestConsentInfoUpdate(new String[]{publisherId}, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                callback.onResult(information.isRequestLocationInEeaOrUnknown());
            }

            @Override
            public void onFailedToUpdateConsentInfo(String reason) {
                callback.onResult(information.isRequestLocationInEeaOrUnknown());
            }
        });
    }

    public static AdRequest getAdRequest(Context context) {
        ConsentInformation information = ConsentInformation.getInstance(context);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Example: status UNKNOWN with an unknown location adds npa=1, the AdMob extra for
        // non-personalised ads. Status PERSONALIZED, or a location known to be outside the EEA,
        // gives a plain request.
        if (information.getConsentStatus() != ConsentStatus.PERSONALIZED && information.isRequestLocationInEeaOrUnknown()) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }
}
