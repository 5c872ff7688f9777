/*
 * Connects GoldBoxDrawPrizeBinderPM to the RoboBinding framework by name. It declares no simple
 * properties, one list property "prizeList" and three event methods. When the framework asks by
 * name or descriptor, it builds the matching property or function object. The prizeList property
 * reads the wrapped model's getPrizeList on each get, and each row gets a new
 * GoldDrawPrizeGridItemBinderPM$$IPM. Each event function casts its first argument to the declared
 * parameter type, calls the same-named method on the wrapped model and returns null. The name sets
 * and the branches in the tryToCreate methods must stay in step, because a listed name that no
 * branch matches yields null.
 */
package com.zennoren.apollo.modules.shop.goldbox;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.itempresentationmodel.RefreshableItemPresentationModel;
import org.robobinding.itempresentationmodel.RefreshableItemPresentationModelFactory;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.ListDataSet;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;
import org.robobinding.widget.adapterview.ItemClickEvent;
import org.robobinding.widget.view.ClickEvent;

public class GoldBoxDrawPrizeBinderPM$$PM extends AbstractPresentationModelObject {

    /**
     * The model that every property getter and event function delegates to; it is the same object
     * handed to the superclass.
     */
    final GoldBoxDrawPrizeBinderPM presentationModel;

    public GoldBoxDrawPrizeBinderPM$$PM(GoldBoxDrawPrizeBinderPM presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    @Override
    public Set<String> propertyNames() {
        // Empty set, because the model has no single-value bindable properties, so
        // tryToCreateProperty never builds one.
        return Sets.newHashSet();
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        // The only list property; tryToCreateDataSetProperty recognises exactly this name.
        return Sets.newHashSet("prizeList");
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        // Each descriptor pairs a method name with its single parameter type, and
        // tryToCreateFunction compares against descriptors built the same way, so a renamed method
        // or changed type must change in both places.
        return Sets.newHashSet(
                createMethodDescriptor("closeSelf", ClickEvent.class),
                createMethodDescriptor("firePropertyChange", String.class),
                createMethodDescriptor("onItemClick", ItemClickEvent.class));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // No property depends on another, so no change notifications are chained.
        Map<String, Set<String>> dependencies = Maps.newHashMap();
        return dependencies;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        // Always null, which matches the empty propertyNames set.
        SimpleProperty property = null;
        return property;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        DataSetProperty property = null;
        if (propertyName.equals("prizeList")) {
            PropertyDescriptor propertyDescriptor = createDataSetPropertyDescriptor(List.class, propertyName);
            AbstractGetSet getSet = new AbstractGetSet<List<GoldDrawPrizeItemInfo>>(propertyDescriptor) {
                @Override
                public List<GoldDrawPrizeItemInfo> getValue() {
                    // Returns the model's own field, so cells added by setDrawPrizeResponse show
                    // up once it fires the prizeList change.
                    return presentationModel.getPrizeList();
                }
            };
            RefreshableItemPresentationModelFactory factory = new RefreshableItemPresentationModelFactory() {
                @Override
                public RefreshableItemPresentationModel create(int index) {
                    // The index is not used; every row gets a new, empty item model wrapper.
                    return new GoldDrawPrizeGridItemBinderPM$$IPM(new GoldDrawPrizeGridItemBinderPM());
                }
            };
            // Combines the item factory and the getter into a list-backed data set with the
            // default pre-initializing-views setting.
            property = new DataSetProperty(this, propertyDescriptor, new ListDataSet(factory, getSet), org.robobinding.annotation.PreInitializingViews.DEFAULT);
        }
        return property;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        Function function = null;
        // Descriptors are compared by equality, so the name and the parameter type must both match
        // the ones listed in eventMethods.
        if (methodDescriptor.equals(createMethodDescriptor("closeSelf", ClickEvent.class))) {
            function = new Function() {
                public Object call(Object... params) {
                    // Expects the click event as the first and only argument.
                    presentationModel.closeSelf((ClickEvent) params[0]);
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("firePropertyChange", String.class))) {
            function = new Function() {
                public Object call(Object... params) {
                    presentationModel.firePropertyChange((String) params[0]);
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onItemClick", ItemClickEvent.class))) {
            function = new Function() {
                public Object call(Object... params) {
                    presentationModel.onItemClick((ItemClickEvent) params[0]);
                    return null;
                }
            };
        }
        // Null for any descriptor that no branch above matches.
        return function;
    }

}
