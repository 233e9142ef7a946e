/*
 * Reverse-geocodes a location into a single multi-line address string on IntentService's worker
 * thread. The caller puts a Location under LOCATION_DATA_EXTRA and a ResultReceiver under
 * RECEIVER. onHandleIntent asks Geocoder for at most one address and joins its lines with the
 * platform line separator. It sends that text with SUCCESS_RESULT, or an error text with
 * FAILURE_RESULT, in both cases under RESULT_DATA_KEY. The receiver field is read from each intent
 * before any delivery, and deliverResultToReceiver depends on that order.
 */
package com.example.bbc.ipos.activities;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FetchAddressIntentService extends IntentService {
    /**
     * Android creates declared services through a public no-argument constructor; this one gives
     * the worker thread an empty name.
     */
    public FetchAddressIntentService(){
        super("");
    }

    public FetchAddressIntentService(String name){
        super(name);
    }

    private static final String TAG = "FetchAddressService";

    protected ResultReceiver receiver;

    @Override
    protected void onHandleIntent(Intent intent) {

        /**
         * Receive the intent and get the latitude and longitude
         */
        String errorMessage = "";
        // Locale.getDefault makes the returned address lines follow the device language.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;

        // For a null intent nothing is sent, since there is no receiver to reply to.
        if (intent != null) {
            /**
             * Get the location passed to this service through an extra.
             */
            Location location = intent.getParcelableExtra(
                    Constants.LOCATION_DATA_EXTRA);
            receiver = intent.getParcelableExtra(Constants.RECEIVER);
            try {
                /**
                 * Call the geocoder to get address.
                 */
                addresses = geocoder.getFromLocation(
                        location.getLatitude(),
                        location.getLongitude(),
                        1);
            }catch (IOException ioException) {
                // errorMessage records which failure happened. It stays empty when the geocoder
                // returns no results without throwing, and in that case "No address found!" is
                // used below.
                errorMessage = "Service in not available!";
                Log.e(TAG, errorMessage, ioException);
            }catch (IllegalArgumentException illegalArgumentException) {
                errorMessage = "Invalid latitude or longitude values";
                Log.e(TAG, "Invalid latitude or longitude values. " +
                        "Latitude = " + location.getLatitude() +
                        ", Longitude = " +
                        location.getLongitude(), illegalArgumentException);
            }

            // Handle case where no address was found.
            if (addresses == null || addresses.size() == 0) {
                if (errorMessage.isEmpty()) {
                    errorMessage = "No address found!";
                    Log.e(TAG, errorMessage);
                }
                deliverResultToReceiver(Constants.FAILURE_RESULT, errorMessage);
            }else {
                Address address = addresses.get(0);
                ArrayList<String> addressFragments = new ArrayList<String>();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressFragments.add(address.getAddressLine(i));
                }

                deliverResultToReceiver(Constants.SUCCESS_RESULT, TextUtils.join(System.getProperty("line.separator"), addressFragments));
            }
        }
    }

    private void deliverResultToReceiver(int resultCode, String message){
        Bundle bundle = new Bundle();
        bundle.putString(Constants.RESULT_DATA_KEY, message);
        // The result code and the bundle go back to whatever receiver arrived with the current
        // intent.
        receiver.send(resultCode, bundle);
    }

    /**
     * Result codes and extra keys shared by the caller and the service; each key is prefixed with
     * the package name.
     */
    final class Constants {
        public static final int SUCCESS_RESULT = 0;
        public static final int FAILURE_RESULT = 1;
        public static final String PACKAGE_NAME = "com.example.bbc.ipos";
        public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
        public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
        public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
    }
}
