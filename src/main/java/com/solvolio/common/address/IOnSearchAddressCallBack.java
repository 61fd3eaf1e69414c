package com.solvolio.common.address;

import java.util.List;

/**
 * The answer of a SearchAddress search, on the main thread.
 */
public interface IOnSearchAddressCallBack {

    /**
     * SearchAddress always passes a list, possibly empty.
     */
    void onSearchAddress(List<SearchAddressBean> addressBeanList);

    /**
     * From SearchAddress the code is one of its ERROR_ constants.
     */
    void onSearchFail(int errorCode, String errorDescription);
}
