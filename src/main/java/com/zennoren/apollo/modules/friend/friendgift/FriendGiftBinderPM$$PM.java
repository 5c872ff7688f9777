/*
 * Adapts FriendGiftBinderPM to RoboBinding's presentation-model contract. RoboBinding looks up
 * names through the name sets, then asks the tryToCreate methods to build accessors for them. Each
 * accessor forwards to the single wrapped model held in presentationModel. Two properties are
 * exposed: "response", which can only be written and is routed to setResponse, and "giftList",
 * which can only be read and backs the list adapter. One event method, firePropertyChange(String),
 * is also exposed.
 */
package com.zennoren.apollo.modules.friend.friendgift;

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

/** GENERATED CODE. MODIFICATION WILL LOST ON NEXT COMPILATION */
public class FriendGiftBinderPM$$PM extends AbstractPresentationModelObject {
    /**
     * The model every accessor and function below forwards to; it is fixed at construction and
     * shared by all of them.
     */
    final FriendGiftBinderPM presentationModel;
    public FriendGiftBinderPM$$PM(FriendGiftBinderPM presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }
    @Override
    public Set<String> propertyNames() {
        return Sets.newHashSet("response");
    }
    @Override
    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet("giftList");
    }
    @Override
    public Set<MethodDescriptor> eventMethods() {
        // The descriptor built here must match the one rebuilt in tryToCreateFunction, because
        // equals on the two is what selects the function.
        return Sets.newHashSet(createMethodDescriptor("firePropertyChange", String.class));
    }
    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // No property declares dependents, so a change to one property never triggers a refresh of
        // another through this map.
        Map<String, Set<String>> dependencies = Maps.newHashMap();
        return dependencies;
    }
    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        // Unknown names fall through and return null rather than throwing.
        SimpleProperty property = null;
        if (propertyName.equals("response")) {
            // The flags make "response" write-only, which is why the getter/setter pair overrides
            // only setValue.
            PropertyDescriptor descriptor = createPropertyDescriptor(List.class, propertyName, false, true);
            // Binding a list to "response" calls setResponse, which copies the items and fires a
            // "giftList" change.
            AbstractGetSet<?> getSet = new AbstractGetSet<List>(descriptor) {
                
                @Override
                public void setValue(List newValue) {
                    presentationModel.setResponse(newValue);
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        return property;
    }
    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        DataSetProperty property = null;
        if (propertyName.equals("giftList")) {
            // The data-set getter only reads getGiftList, so the adapter sees the model's own list
            // instance.
            PropertyDescriptor descriptor = createDataSetPropertyDescriptor(List.class, propertyName);
            AbstractGetSet<?> getSet = new AbstractGetSet<List>(descriptor) {
                
                @Override
                public List getValue() {
                    return presentationModel.getGiftList();
                }
            };
            // The factory ignores itemViewType and gives each created row a fresh item model
            // wrapped in its RoboBinding adapter.
            RefreshableItemPresentationModelFactory factory = new RefreshableItemPresentationModelFactory() {
                @Override
                public RefreshableItemPresentationModel create(int itemViewType) {
                    return new FriendGiftListItemBinderPM$$IPM(new FriendGiftListItemBinderPM());
                }
            };
            property = new DataSetProperty(this, descriptor, new ListDataSet(factory, getSet), org.robobinding.annotation.PreInitializingViews.DEFAULT);
        }
        return property;
    }
    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        Function function = null;
        // Only an exact match on name and the single String parameter yields a function; any other
        // descriptor returns null.
        if (methodDescriptor.equals(createMethodDescriptor("firePropertyChange", String.class))) {
            function = new Function() {
                @Override
                public Object call(Object... args) {
                    // Expects the first argument to be a String property name; a different type
                    // fails the cast.
                    presentationModel.firePropertyChange((String)args[0]);
                    return null;
                }
            };
        }
        return function;
    }
}
