/*
 * An empty type and a named ArrayList subclass holding it.
 */
package com.lannoren.appmakerstorenative.data.entity;

import java.util.ArrayList;

public class SearchItem {

    public static class SearchItemsList extends ArrayList<SearchItem> {
    }
}
