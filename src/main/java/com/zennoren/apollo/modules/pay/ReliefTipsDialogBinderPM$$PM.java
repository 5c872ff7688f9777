/*
 * Adapts ReliefTipsDialogBinderPM for RoboBinding. It declares two String properties, coinNumTxt
 * and retainCountTxt, plus two event methods, doAction(ClickEvent) and firePropertyChange(String).
 * It declares no data-set properties and no dependencies between properties. The binder looks up
 * properties and functions by these names, and each lookup returns a small wrapper that forwards
 * to the model. The names must match the model's getters and methods exactly.
 */
package com.zennoren.apollo.modules.pay;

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

public class ReliefTipsDialogBinderPM$$PM extends AbstractPresentationModelObject {
    final ReliefTipsDialogBinderPM presentationModel;

    public ReliefTipsDialogBinderPM$$PM(ReliefTipsDialogBinderPM presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    public Set<String> propertyNames() {
        return Sets.newHashSet(new String[]{"coinNumTxt", "retainCountTxt"});
    }

    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet();
    }

    public Set<MethodDescriptor> eventMethods() {
        // Each descriptor pairs a method name with its parameter type; tryToCreateFunction matches
        // against the same pairs.
        return Sets.newHashSet(new MethodDescriptor[]{this.createMethodDescriptor("doAction", ClickEvent.class), this.createMethodDescriptor("firePropertyChange", String.class)});
    }

    public Map<String, Set<String>> propertyDependencies() {
        Map<String, Set<String>> dependencies = Maps.newHashMap();
        return dependencies;
    }

    /**
     * Each property's getSet overrides only getValue, so the view reads the model's current text
     * on each refresh. Any other name yields null.
     */
    public SimpleProperty tryToCreateProperty(String name) {
        final PropertyDescriptor descriptor;
        AbstractGetSet<?> getSet;
        if(name.equals("retainCountTxt")) {
            descriptor = this.createPropertyDescriptor(String.class, name, true, false);
            getSet = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return ReliefTipsDialogBinderPM$$PM.this.presentationModel.getRetainCountTxt();
                }
            };
            return new SimpleProperty(this, descriptor, getSet);
        } else if(name.equals("coinNumTxt")) {
            descriptor = this.createPropertyDescriptor(String.class, name, true, false);
            getSet = new AbstractGetSet<String>(descriptor) {
                public String getValue() {
                    return ReliefTipsDialogBinderPM$$PM.this.presentationModel.getCoinNumTxt();
                }
            };
            return new SimpleProperty(this, descriptor, getSet);
        } else {
            return null;
        }
    }

    public DataSetProperty tryToCreateDataSetProperty(String name) {
        return null;
    }

    /**
     * Matching uses MethodDescriptor equality on both name and parameter type. An unmatched
     * descriptor returns null. Each function casts args[0] to the declared parameter type and
     * returns null.
     */
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        return methodDescriptor.equals(this.createMethodDescriptor("doAction", ClickEvent.class))?new Function() {
            public Object call(Object... args) {
                ReliefTipsDialogBinderPM$$PM.this.presentationModel.doAction((ClickEvent)args[0]);
                return null;
            }
        }:(methodDescriptor.equals(this.createMethodDescriptor("firePropertyChange", String.class))?new Function() {
            public Object call(Object... args) {
                ReliefTipsDialogBinderPM$$PM.this.presentationModel.firePropertyChange((String)args[0]);
                return null;
            }
        }:null);
    }
}
