package com.bun.miitmdid.interfaces;

/** Stand-in for the device OAID SDK: the ids that it read from the device. */
public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
