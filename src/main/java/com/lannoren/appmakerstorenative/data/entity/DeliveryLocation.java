/*
 * An empty type plus a named ArrayList subclass that holds it.
 */
package com.lannoren.appmakerstorenative.data.entity;

import java.util.ArrayList;

public class DeliveryLocation {

    public static class DeliveryLocationList extends ArrayList<DeliveryLocation> {
    }
}
