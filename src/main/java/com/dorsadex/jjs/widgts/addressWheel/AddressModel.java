package com.dorsadex.jjs.widgts.addressWheel;

/**
 * Root of the region data in the asset "address.txt".
 */
public class AddressModel {
    public AddressDtailsEntity Result;
}
