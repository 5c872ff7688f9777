/*
 * Exposes LArenaForecastTipsDialogBinderPM to RoboBinding by name. The binding layer asks
 * propertyNames and eventMethods what the layout may bind, then calls tryToCreateProperty or
 * tryToCreateFunction for each name or descriptor it needs. Each of the nine properties is a
 * read-only String whose getter forwards straight to the wrapped model, so values are read fresh
 * on each get and nothing is kept here. The four event functions likewise forward to model methods
 * after casting their first argument. The name sets and the if-chains must list the same members,
 * or a name either never binds or resolves to null.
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

public class LArenaForecastTipsDialogBinderPM$$PM extends AbstractPresentationModelObject {
    /**
     * Model that every getter and handler delegates to; it is also handed to the superclass in the
     * constructor.
     */
    final LArenaForecastTipsDialogBinderPM presentationModel;

    public LArenaForecastTipsDialogBinderPM$$PM(LArenaForecastTipsDialogBinderPM presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    @Override
    public Set<String> propertyNames() {
        // Names here must match the string tests in tryToCreateProperty exactly; a name added here
        // without a branch there makes that method return null for it.
        return Sets.newHashSet("rank3PrizeNumber", "rank2PrizeUrl", "title", "rank4PrizeUrl", "rank1PrizeUrl", "rank3PrizeUrl", "rank2PrizeNumber", "rank4PrizeNumber", "rank1PrizeNumber");
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        // No list-backed properties are offered, which matches tryToCreateDataSetProperty
        // returning null.
        return Sets.newHashSet();
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        // Each descriptor pairs a method name with its single parameter type; tryToCreateFunction
        // compares against descriptors built the same way, so a model method with another
        // parameter type would not match.
        return Sets.newHashSet(createMethodDescriptor("gotoEnter", ClickEvent.class), createMethodDescriptor("viewRule", ClickEvent.class), createMethodDescriptor("firePropertyChange", String.class), createMethodDescriptor("closeSelf", ClickEvent.class));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // Empty map: no property is declared to change when another one does, so each name must be
        // refreshed on its own, as the model's setContent does by listing all nine.
        Map<String, Set<String>> map = Maps.newHashMap();
        return map;
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        // Linear chain of equals tests; an unknown name falls through to the null at the end.
        // Every branch builds the same shape: a String descriptor, a getter-only accessor and a
        // SimpleProperty owned by this object.
        if(propertyName.equals("rank3PrizeNumber")) {
            // The flags mark the property readable and not writable, which is why only getValue is
            // overridden and no setter reaches the model.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // Reads the model on every call, so the view shows a new value only after a
                    // change notice for this name.
                    return LArenaForecastTipsDialogBinderPM$$PM.this.presentationModel.getRank3PrizeNumber();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }	else if(propertyName.equals("rank2PrizeUrl")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // Yields the empty string when the stored response has no prize for rank 2 or
                    // has not been set.
                    return LArenaForecastTipsDialogBinderPM$$PM.this.presentationModel.getRank2PrizeUrl();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }	else if(propertyName.equals("title")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return LArenaForecastTipsDialogBinderPM$$PM.this.presentationModel.getTitle();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }	else if(propertyName.equals("rank4PrizeUrl")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return LArenaForecastTipsDialogBinderPM$$PM.this.presentationModel.getRank4PrizeUrl();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }	else if(propertyName.equals("rank1PrizeUrl")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return LArenaForecastTipsDialogBinderPM$$PM.this.presentationModel.getRank1PrizeUrl();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }	else if(propertyName.equals("rank3PrizeUrl")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return LArenaForecastTipsDialogBinderPM$$PM.this.presentationModel.getRank3PrizeUrl();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }	else if(propertyName.equals("rank2PrizeNumber")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return LArenaForecastTipsDialogBinderPM$$PM.this.presentationModel.getRank2PrizeNumber();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }	else if(propertyName.equals("rank4PrizeNumber")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return LArenaForecastTipsDialogBinderPM$$PM.this.presentationModel.getRank4PrizeNumber();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }	else if(propertyName.equals("rank1PrizeNumber")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return LArenaForecastTipsDialogBinderPM$$PM.this.presentationModel.getRank1PrizeNumber();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        // Null tells the caller this object has no property of that name.
        return null;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        // Matches the empty dataSetPropertyNames set.
        return null;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        // The match relies on descriptor equality by name and parameter type, since a new
        // descriptor is built for each comparison here.
        if(methodDescriptor.equals(createMethodDescriptor("gotoEnter", ClickEvent.class))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    // args[0] is cast to ClickEvent, so a call with no arguments or another type
                    // throws before reaching the model; the model method is void, hence the null
                    // return.
                    LArenaForecastTipsDialogBinderPM$$PM.this.presentationModel.gotoEnter((ClickEvent) args[0]);
                    return null;
                }
            };
        }	else if(methodDescriptor.equals(createMethodDescriptor("viewRule", ClickEvent.class))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    LArenaForecastTipsDialogBinderPM$$PM.this.presentationModel.viewRule((ClickEvent) args[0]);
                    return null;
                }
            };
        }	else if(methodDescriptor.equals(createMethodDescriptor("firePropertyChange", String.class))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    // Lets the view trigger the model's firePropertyChange with one property name.
                    LArenaForecastTipsDialogBinderPM$$PM.this.presentationModel.firePropertyChange((String) args[0]);
                    return null;
                }
            };
        }	else if(methodDescriptor.equals(createMethodDescriptor("closeSelf", ClickEvent.class))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    LArenaForecastTipsDialogBinderPM$$PM.this.presentationModel.closeSelf((ClickEvent) args[0]);
                    return null;
                }
            };
        }
        // Null for any descriptor not listed in eventMethods.
        return null;
    }

}
