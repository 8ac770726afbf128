/*
 * An empty type and a named ArrayList subclass that holds it.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import java.util.ArrayList;

public class RealmAparatItem {

    public static class RealmAparatItemsWrapper extends ArrayList<RealmAparatItem> {
    }
}
