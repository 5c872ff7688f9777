/*
 * Adapts NewerLoginGetRewardDialogBinderPM to RoboBinding by listing its bindable members and
 * building accessors for them on request. The framework reads propertyNames and eventMethods, then
 * calls tryToCreateProperty or tryToCreateFunction with each name or descriptor. Each accessor
 * forwards to the wrapped model on every call, so bound values follow its current state. No
 * data-set properties or dependencies are declared, so views refresh only when the model fires
 * change events, as its setContent does for all four properties.
 */
package com.zennoren.apollo.modules.dailylogin.newer;

import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.widget.view.ClickEvent;

public class NewerLoginGetRewardDialogBinderPM$$PM extends AbstractPresentationModelObject {
    /**
     * The wrapped model; every getter and function below reads or calls it at call time rather
     * than caching values.
     */
    final NewerLoginGetRewardDialogBinderPM presentationModel;

    public NewerLoginGetRewardDialogBinderPM$$PM(NewerLoginGetRewardDialogBinderPM presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    /**
     * These four names must match the branches of tryToCreateProperty, since a listed name with no
     * branch there gets null back.
     */
    public java.util.Set<String> propertyNames() {
        return com.google.common.collect.Sets
                .newHashSet(new String[] { "coinLayoutVisiable", "couponLayoutVisiable", "rewardIcon", "rewardName" });
    }

    public java.util.Set<String> dataSetPropertyNames() {
        return com.google.common.collect.Sets.newHashSet();
    }

    /**
     * The same descriptors are rebuilt with createMethodDescriptor in tryToCreateFunction and
     * compared with equals, so the name and parameter types must stay identical in both places.
     */
    public java.util.Set<org.robobinding.function.MethodDescriptor> eventMethods() {
        return com.google.common.collect.Sets
                .newHashSet(new org.robobinding.function.MethodDescriptor[] { createMethodDescriptor("firePropertyChange", new Class<?>[] { String.class }), 
                        createMethodDescriptor("doAction", new Class<?>[] { ClickEvent.class }) });
    }

    /**
     * An empty map means no property is re-read because another one changed.
     */
    public java.util.Map<String, java.util.Set<String>> propertyDependencies() {
        java.util.Map<String, java.util.Set<String>> dependencies = com.google.common.collect.Maps.newHashMap();
        return dependencies;
    }

    /**
     * Checks the name against each known property in turn and returns null for any other name;
     * equals is exact, so a case variant also gets null.
     */
    public org.robobinding.property.SimpleProperty tryToCreateProperty(String propertyName) {
        if (propertyName.equals("rewardIcon")) {
            // Typed String, and only getValue is overridden here, so the binding reads the value
            // from the model.
            org.robobinding.property.PropertyDescriptor pd = createPropertyDescriptor(String.class, propertyName, true, false);
            org.robobinding.property.AbstractGetSet<?> mutator = new org.robobinding.property.AbstractGetSet<String>(pd) {
                public String getValue() {
                    return presentationModel.getRewardIcon();
                }
            };
            return new org.robobinding.property.SimpleProperty(this, pd, mutator);
        }
        if (propertyName.equals("rewardName")) {
            org.robobinding.property.PropertyDescriptor pd = createPropertyDescriptor(String.class, propertyName, true, false);
            org.robobinding.property.AbstractGetSet<?> mutator = new org.robobinding.property.AbstractGetSet<String>(pd) {
                public String getValue() {
                    return presentationModel.getRewardName();
                }
            };
            return new org.robobinding.property.SimpleProperty(this, pd, mutator);
        }
        if (propertyName.equals("couponLayoutVisiable")) {
            // The model's primitive boolean is boxed, so an isCouponLayoutVisiable result of false
            // comes back as Boolean.FALSE.
            org.robobinding.property.PropertyDescriptor pd = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            org.robobinding.property.AbstractGetSet<?> mutator = new org.robobinding.property.AbstractGetSet<Boolean>(pd) {
                public Boolean getValue() {
                    return presentationModel.isCouponLayoutVisiable();
                }
            };
            return new org.robobinding.property.SimpleProperty(this, pd, mutator);
        }
        if (propertyName.equals("coinLayoutVisiable")) {
            org.robobinding.property.PropertyDescriptor pd = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            org.robobinding.property.AbstractGetSet<?> mutator = new org.robobinding.property.AbstractGetSet<Boolean>(pd) {
                public Boolean getValue() {
                    return presentationModel.isCoinLayoutVisiable();
                }
            };
            return new org.robobinding.property.SimpleProperty(this, pd, mutator);
        }

        return null;
    }

    public org.robobinding.property.DataSetProperty tryToCreateDataSetProperty(String propertyName) {

        return null;
    }

    /**
     * Each branch builds a fresh descriptor and compares it with the requested one; a descriptor
     * that matches neither gets null.
     */
    public org.robobinding.function.Function tryToCreateFunction(org.robobinding.function.MethodDescriptor methodDescriptor) {
        if (methodDescriptor.equals(createMethodDescriptor("firePropertyChange", new Class<?>[] { String.class }))) {
            return new org.robobinding.function.Function() {
                public Object call(Object[] args) {
                    // args[0] is cast to String, so the caller must pass one argument of that
                    // type; the model method is void, so null is returned.
                    presentationModel.firePropertyChange(((String) args[0]));
                    return null;
                }
            };
        }
        if (methodDescriptor.equals(createMethodDescriptor("doAction", new Class<?>[] { ClickEvent.class }))) {
            return new org.robobinding.function.Function() {
                public Object call(Object[] args) {
                    // Passes the click event on unchanged; the model then dismisses the dialog and
                    // plays a sound.
                    presentationModel.doAction(((ClickEvent) args[0]));
                    return null;
                }
            };
        }
        return null;
    }
}
