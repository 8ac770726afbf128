/*
 * A fragment class with no behaviour of its own, used here as the home of CalendarDataWrapper, an
 * immutable holder that bundles a step, a participation and a calendar entry, each set once by its
 * constructor.
 */
package com.lannoren.appmakerstorenative.gadgets.program;

import androidx.fragment.app.Fragment;

import com.lannoren.appmakerstorenative.data.entity.CalendarDataModel;
import com.lannoren.appmakerstorenative.data.entity.program.Participation;
import com.lannoren.appmakerstorenative.data.entity.program.Step;

public class ProgramStepFragment extends Fragment {

    public static class CalendarDataWrapper {
        public final Step step;
        public final Participation participation;
        public final CalendarDataModel.CalendarData calendarData;

        /**
         * No argument is checked, so any of the three may be null.
         */
        public CalendarDataWrapper(Step step, Participation participation, CalendarDataModel.CalendarData calendarData) {
            this.step = step;
            this.participation = participation;
            this.calendarData = calendarData;
        }
    }
}
