/*
 * Loads one calendar entry for a widget and works out which program step it belongs to. It fetches
 * the calendar data first, then reads the id of the gadget stored under key "program" in the
 * default Realm. That id and the entry's linked participation are used to fetch the participation
 * and its program details. The step whose form elements include the linked element id is packed
 * with the participation and calendar data into one wrapper for the step screen.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import com.lannoren.appmakerstorenative.data.entity.CalendarDataModel;
import com.lannoren.appmakerstorenative.data.entity.program.FormElement;
import com.lannoren.appmakerstorenative.data.entity.program.Participation;
import com.lannoren.appmakerstorenative.data.entity.program.Program;
import com.lannoren.appmakerstorenative.data.entity.program.Step;
import com.lannoren.appmakerstorenative.data.network.BaseRetrofitRequest;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.gadgets.program.ProgramStepFragment;

import io.realm.Realm;

public class CalendarGetDataRequest extends BaseRetrofitRequest<ProgramStepFragment.CalendarDataWrapper> {

    private long addedWidgetId;
    private long calendarDataId;

    public CalendarGetDataRequest(long addedWidgetId, long calendarDataId) {
        this.addedWidgetId = addedWidgetId;
        this.calendarDataId = calendarDataId;
    }

    @Override
    public ProgramStepFragment.CalendarDataWrapper loadDataFromNetwork() throws Exception {
        CalendarDataModel.CalendarData calendarData = getService().calendarGetData(addedWidgetId, calendarDataId);
        Realm realm = Realm.getDefaultInstance();
        // If no gadget with key "program" is stored, gadgetId stays 0, and that 0 is passed to
        // both later service calls.
        RealmGadget program = realm.where(RealmGadget.class).equalTo("key", "program").findFirst();
        long gadgetId = 0;
        if (program != null) {
            gadgetId = program.getId();
        }
        // Only the primitive id is copied out before closing, so nothing managed by this Realm is
        // used afterwards.
        realm.close();
        Participation participationFull = getService().getProgramParticipation(gadgetId, calendarData.calendarLinkedTo.participationId);
        Program details = getService().getProgramDetails(gadgetId, participationFull.programData.id, null);
        // The last step containing the linked form element wins
        Step step = null;
        for (Step s : details.steps) {
            for (FormElement formElement : s.formElements) {
                if (formElement.id == calendarData.calendarLinkedTo.elementId) {
                    step = s;
                }
            }
        }
        return new ProgramStepFragment.CalendarDataWrapper(step, participationFull, calendarData);
    }
}
