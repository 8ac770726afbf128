/*
 * Nested Gson types for calendar entries: each entry's calendar_linked_to object gives a
 * participation id, which may be null, and an element id, which stays 0 when absent.
 */
package com.lannoren.appmakerstorenative.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CalendarDataModel {

    public static class CalendarData {
        @SerializedName("calendar_linked_to")
        public CalendarLinkedTo calendarLinkedTo;
    }

    public static class CalendarLinkedTo {
        @SerializedName("participation_id")
        public Long participationId;
        @SerializedName("element_id")
        public long elementId;
    }

    public static class CalendarDataList extends ArrayList<CalendarData> {
    }
}
