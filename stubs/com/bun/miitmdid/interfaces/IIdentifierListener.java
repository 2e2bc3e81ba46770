package com.bun.miitmdid.interfaces;

/** Stand-in for the device OAID SDK: called with the ids once they are read. */
public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
