/*
 * Searches place names with Geocoder and turns the matches into SearchAddressBeans. search checks
 * its input, builds the query, and asks for enough results to cover the requested page; deliver
 * then keeps only that page's slice. Both deliver and fail post to the main looper. The callback
 * is therefore read when the result arrives, and no result is reported while it is null.
 */
package com.solvolio.common.address;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.solvolio.tool.string.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keyword search of places with the platform's Geocoder. Answers reach the callback on the main
 * thread.
 */
public class SearchAddress {

    /**
     * Codes passed to onSearchFail: an empty keyword, a device without a Geocoder, and a lookup
     * that failed.
     */
    public static final int ERROR_EMPTY_KEYWORD = 1;
    public static final int ERROR_NO_GEOCODER = 2;
    public static final int ERROR_SEARCH = 3;
    private static final int DEFAULT_PAGE_SIZE = 20;

    final Geocoder geocoder;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IOnSearchAddressCallBack mCallBack;

    public SearchAddress(Context context) {
        geocoder = new Geocoder(context, Locale.CHINA);
    }

    public void setOnSearchAddressCallBack(IOnSearchAddressCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Searches the keyword, within the city when one is given. pageNum counts from 0; a pageSize
     * of 0 means 20 places a page.
     */
    public void search(String keyword, String city, int pageNum, int pageSize) {
        if (StringUtil.isEmpty(keyword)) {
            fail(ERROR_EMPTY_KEYWORD, "keyword is empty");
            return;
        }
        if (!Geocoder.isPresent()) {
            fail(ERROR_NO_GEOCODER, "no geocoder on this device");
            return;
        }
        // A city goes in front of the keyword, separated by a space. For example, city "Hangzhou"
        // and keyword "West Lake" search for "Hangzhou West Lake".
        final String query = StringUtil.isEmpty(city) ? keyword : city + " " + keyword;
        final int size = pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE;
        // Geocoder has no paging, so the first from + size results are requested and deliver skips
        // the first from of them. For example, pageNum 2 with size 20 asks for 60 and keeps
        // indices 40 to 59. A negative pageNum counts as 0.
        final int from = Math.max(pageNum, 0) * size;
        // From API 33 the listener form of the call is used. Earlier versions use the blocking
        // call, which runs on a new thread here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(query, from + size, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    deliver(addresses, from);
                }

                @Override
                public void onError(String errorMessage) {
                    fail(ERROR_SEARCH, errorMessage);
                }
            });
        } else {
            new Thread(() -> {
                try {
                    deliver(geocoder.getFromLocationName(query, from + size), from);
                } catch (IOException e) {
                    fail(ERROR_SEARCH, e.getMessage());
                }
            }, "SearchAddress").start();
        }
    }

    private void deliver(List<Address> addresses, int from) {
        final List<SearchAddressBean> beans = new ArrayList<>();
        // When there are no more than from results, the list is empty and is still reported as a
        // success.
        for (int i = from; addresses != null && i < addresses.size(); i++) {
            Address a = addresses.get(i);
            // Takes the first address line, or an empty string if there is none. The feature name
            // is preferred as the display name, with the line as its fallback.
            String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
            String name = StringUtil.isEmpty(a.getFeatureName()) ? line : a.getFeatureName();
            beans.add(new SearchAddressBean(name, line, a.getLocality(),
                    a.hasLatitude() ? a.getLatitude() : 0, a.hasLongitude() ? a.getLongitude() : 0));
        }
        mMainHandler.post(() -> {
            if (mCallBack != null) {
                mCallBack.onSearchAddress(beans);
            }
        });
    }

    private void fail(final int code, final String description) {
        mMainHandler.post(() -> {
            if (mCallBack != null) {
                mCallBack.onSearchFail(code, description);
            }
        });
    }
}
