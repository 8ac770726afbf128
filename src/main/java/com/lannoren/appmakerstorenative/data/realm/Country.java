/*
 * An empty type plus a named ArrayList subclass holding it.
 */
package com.lannoren.appmakerstorenative.data.realm;

import java.util.ArrayList;

public class Country {

    public static class CountryList extends ArrayList<Country> {
    }
}
