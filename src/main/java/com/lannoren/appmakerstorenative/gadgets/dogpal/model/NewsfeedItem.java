/*
 * An empty type and a named ArrayList subclass holding it.
 */
package com.lannoren.appmakerstorenative.gadgets.dogpal.model;

import java.util.ArrayList;

public class NewsfeedItem {

    public static class RealmNewsfeedItemWrapper extends ArrayList<NewsfeedItem> {
    }
}
