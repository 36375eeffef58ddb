/*
 * Pairs an Android Address with an integer score and exposes the Address through getAddress.
 */
package geo;

import android.location.Address;

public class AddressResult
{
    private Address address;
    private int score;

    public AddressResult(Address address, int score) {
        this.address = address;
        this.score = score;
    }

    public Address getAddress() {
        return address;
    }
}
