/*
 * Adapts GamePractiseResultBinderPM to RoboBinding. It declares which property names and event
 * methods a layout may bind to. When the framework asks by name or by method descriptor, it builds
 * property accessors or callable functions that forward to the wrapped model. Each property name
 * and event method listed here has a matching branch in the factory methods below. A name or
 * descriptor not listed produces null.
 */
package com.zennoren.apollo.modules.gamepractise;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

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

public class GamePractiseResultBinderPM$$PM extends AbstractPresentationModelObject  {
    /**
     * The wrapped model. Every accessor and function created below reads from or writes to this
     * one instance.
     */
    final GamePractiseResultBinderPM presentationModel;
    
    public GamePractiseResultBinderPM$$PM(GamePractiseResultBinderPM presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }
    
    @Override
    public Set<String> propertyNames() {
        // Five bindable names, each handled by one branch of tryToCreateProperty. Renaming a model
        // getter or setter requires changing both places.
        return Sets.newHashSet("gameInfo", "gameScore", "resultScore", "scoreBeyondTips", "scoreBeyondTipsPK");
    }
    
    
    @Override
    public Set<String> dataSetPropertyNames() {
        // The model exposes no list properties, which is consistent with
        // tryToCreateDataSetProperty returning null.
        return Sets.newHashSet();
    }
    
    @Override
    public Set<MethodDescriptor> eventMethods() {
        // Three event methods, each identified by name plus parameter type. tryToCreateFunction
        // must build an equal descriptor for a binding to resolve.
        return Sets.newHashSet(
                createMethodDescriptor("gotoPK", ClickEvent.class), 
                createMethodDescriptor("firePropertyChange", String.class), 
                createMethodDescriptor("tryOnceMore", ClickEvent.class));
    }
    
    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // No derived-property dependencies are declared. The model's setGameScore announces the
        // three dependent strings itself.
        Map<String, Set<String>> dependencies = Maps.newHashMap();
        return dependencies;
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        final SimpleProperty property;
        if (propertyName.equals("gameScore")) {
            // Readable false and writable true, because the model has a setter but no getter for
            // the score. Only setValue is overridden.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, false, true);
            AbstractGetSet<?> gsValue = new AbstractGetSet<Integer>(
                    propertyDescriptor) {
                @Override
                public void setValue(Integer newValue) {
                    presentationModel.setGameScore(newValue);
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, gsValue);
        } else if (propertyName.equals("scoreBeyondTipsPK")) {
            // Read-only string. Only getValue is overridden, forwarding to the model's getter.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> gsValue = new AbstractGetSet<String>(
                    propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getScoreBeyondTipsPK();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, gsValue);
        } else
        if (propertyName.equals("resultScore")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> gsValue = new AbstractGetSet<String>(
                    propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getResultScore();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, gsValue);
        } else
        if (propertyName.equals("gameInfo")) {
            // Write-only like gameScore. The layout can push a GameInfo in but cannot read it
            // back.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(GameInfo.class, propertyName, false, true);
            AbstractGetSet<?> gsValue = new AbstractGetSet<GameInfo>(
                    propertyDescriptor) {
                @Override
                public void setValue(GameInfo newValue) {
                    presentationModel.setGameInfo(newValue);
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, gsValue);
        } else
        if (propertyName.equals("scoreBeyondTips")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> gsValue = new AbstractGetSet<String>(
                    propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getScoreBeyondTips();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, gsValue);
        } else {
            // Any name outside the five above yields null.
            property = null;
        }
        return property;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        return null;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        // Chained ternaries compare against freshly built descriptors, so name and parameter type
        // must both match. For example, "gotoPK" taking a String falls through to null.
        return methodDescriptor.equals(createMethodDescriptor("gotoPK", ClickEvent.class)) ? new Function() {
            @Override
            public Object call(Object... params) {
                // The single argument is cast to ClickEvent, the parameter type in the matching
                // descriptor. Every function returns null because the model methods are void.
                presentationModel.gotoPK((ClickEvent) params[0]);
                return null;
            }
        } : methodDescriptor.equals(createMethodDescriptor("firePropertyChange", String.class)) ? new Function() {
            @Override
            public Object call(Object... params) {
                // Exposes the model's one-argument firePropertyChange as a bindable event that
                // takes a property name.
                presentationModel.firePropertyChange((String) params[0]);
                return null;
            }
        } : methodDescriptor.equals(createMethodDescriptor("tryOnceMore", ClickEvent.class)) ? new Function() {
            @Override
            public Object call(Object... params) {
                presentationModel.tryOnceMore((ClickEvent) params[0]);
                return null;
            }
        } : null;
    }
}
