package com.zennoren.apollo.modules.common;

import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * Base of the RoboBinding presentation models: the generated $$PM reads the change support from
 * here, so a fired property refreshes the views bound to it.
 */
public class BasePresentationModel implements HasPresentationModelChangeSupport {

    private final PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

    /**
     * An empty name refreshes every bound property.
     */
    public void firePropertyChange(String propertyName) {
        if (propertyName.isEmpty()) {
            changeSupport.refreshPresentationModel();
            return;
        }
        changeSupport.firePropertyChange(propertyName);
    }

    /**
     * With no names every bound property is refreshed.
     */
    public void firePropertyChange(String... propertyNames) {
        if (propertyNames.length == 0) {
            changeSupport.refreshPresentationModel();
            return;
        }
        for (String propertyName : propertyNames) {
            changeSupport.firePropertyChange(propertyName);
        }
    }
}
