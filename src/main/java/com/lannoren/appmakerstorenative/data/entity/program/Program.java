/*
 * A program with an id and its list of steps, plus a list subclass.
 */
package com.lannoren.appmakerstorenative.data.entity.program;

import java.util.ArrayList;
import java.util.List;

public class Program {

    public long id;
    public List<Step> steps;

    public static class ProgramsList extends ArrayList<Program> {
    }
}
