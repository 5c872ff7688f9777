/*
 * Holds a list of ReceivedGreetModel entries; the constructor replaces the field's initial empty
 * list with the caller's list, even a null one.
 */
package com.zennoren.apollo.business.event.friend;

import com.zennoren.apollo.io.database.model.ReceivedGreetModel;

import java.util.ArrayList;

public class ReceivedGreetListEvent {
    public ArrayList<ReceivedGreetModel> validateModels = new ArrayList<ReceivedGreetModel>();

    public ReceivedGreetListEvent(ArrayList<ReceivedGreetModel> validateModels) {
        this.validateModels = validateModels;
    }
}
