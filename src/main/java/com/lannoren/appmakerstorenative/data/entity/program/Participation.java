/*
 * A participation whose program_data key carries its Program, plus a named ArrayList subclass of
 * participations.
 */
package com.lannoren.appmakerstorenative.data.entity.program;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Participation {

    @SerializedName("program_data")
    public Program programData;

    public static class ParticipationsList extends ArrayList<Participation> {
    }
}
