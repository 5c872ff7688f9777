/*
 * Binds LArenaPrizeResultDialogBinderPM for RoboBinding. It announces two read-only String
 * properties and three one-argument event methods, then resolves each requested name or descriptor
 * to an accessor or function that calls the wrapped model directly. Nothing is cached; each get
 * reads the model, so shown values follow the model's change notices. The name sets and the
 * if-chains must stay in step, since a name missing from a chain resolves to null.
 */
package com.zennoren.apollo.modules.limitedarena.pmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;
import org.robobinding.widget.view.ClickEvent;

public class LArenaPrizeResultDialogBinderPM$$PM extends AbstractPresentationModelObject {
    /**
     * Model that all accessors and functions below call into.
     */
    final LArenaPrizeResultDialogBinderPM presentationModel;

    public LArenaPrizeResultDialogBinderPM$$PM(LArenaPrizeResultDialogBinderPM presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    @Override
    public Set<String> propertyNames() {
        // Must match the names tested in tryToCreateProperty and the names fired by the model's
        // setContent.
        return Sets.newHashSet("myPrize", "myRank");
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet();
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        // Three handlers: shareResult and closeSelf take the click event, firePropertyChange takes
        // a property name.
        return Sets.newHashSet(createMethodDescriptor("shareResult", ClickEvent.class), createMethodDescriptor("closeSelf", ClickEvent.class), createMethodDescriptor("firePropertyChange", String.class));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // No dependencies, so myRank and myPrize each refresh only when named directly in a change
        // notice.
        Map<String, Set<String>> map = Maps.newHashMap();
        return map;
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        if(propertyName.equals("myPrize")) {
            // Readable, not writable: only getValue is supplied, and it returns the model's text,
            // which is "0" before content arrives.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return LArenaPrizeResultDialogBinderPM$$PM.this.presentationModel.getMyPrize();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }	else if(propertyName.equals("myRank")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return LArenaPrizeResultDialogBinderPM$$PM.this.presentationModel.getMyRank();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        // Null for any name outside the two above.
        return null;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        // No list properties are declared.
        return null;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        if(methodDescriptor.equals(createMethodDescriptor("shareResult", ClickEvent.class))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    // Casts the first argument, so the binding must pass a ClickEvent or this
                    // throws.
                    LArenaPrizeResultDialogBinderPM$$PM.this.presentationModel.shareResult((ClickEvent) args[0]);
                    return null;
                }
            };
        }	else if(methodDescriptor.equals(createMethodDescriptor("closeSelf", ClickEvent.class))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    LArenaPrizeResultDialogBinderPM$$PM.this.presentationModel.closeSelf((ClickEvent) args[0]);
                    return null;
                }
            };
        }	else if(methodDescriptor.equals(createMethodDescriptor("firePropertyChange", String.class))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    LArenaPrizeResultDialogBinderPM$$PM.this.presentationModel.firePropertyChange((String) args[0]);
                    return null;
                }
            };
        }
        // Null for descriptors not offered by eventMethods.
        return null;
    }

}
