/*
 * Wraps a list of ReactMessageModel entries; the constructor keeps the caller's list itself, not a
 * copy.
 */
package com.zennoren.apollo.business.event.competition;

import com.zennoren.apollo.io.database.model.ReactMessageModel;

import java.util.ArrayList;

public class NewReactMessageEvent {
    public ArrayList<ReactMessageModel> models;

    public NewReactMessageEvent(ArrayList<ReactMessageModel> models) {
        this.models = models;
    }
}
