/*
 * Declares an empty class and a nested ArrayList subclass typed to hold its instances.
 */
package com.lannoren.appmakerstorenative.gadgets.twitter.realm;

import java.util.ArrayList;

public class TwitterResponse {

    public static class TwitterResponseList extends ArrayList<TwitterResponse> {
    }
}
