/*
 * Reader calls for M775 authentication: a callback for inventory results, an inventory message
 * mode switch, and authentication with or without a filter.
 */
package com.rscja.custom.interfaces;

import com.rscja.custom.M775Authenticate;

public interface IM775Authenticate {
    void setInventoryCallback(M775Authenticate.IUHFInventoryCallback callback);

    boolean setInventoryMessageMode();

    M775Authenticate.AuthenticateInfo UHFAuthenticate();

    M775Authenticate.AuthenticateInfo UHFAuthenticate(int filterBank, int filterPtr, int filterDataLen, String filterData);
}
