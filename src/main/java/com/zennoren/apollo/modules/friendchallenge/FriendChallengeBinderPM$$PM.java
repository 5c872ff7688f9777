/*
 * Describes FriendChallengeBinderPM to RoboBinding: one property, gameInfo, and one event method,
 * firePropertyChange(String), with no data-set properties and no property dependencies. The
 * tryToCreate methods build a property or function for a known name and return null for any other.
 * Setting gameInfo goes through the model's setGameInfo, so the change notification there fires
 * too.
 */
package com.zennoren.apollo.modules.friendchallenge;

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

public class FriendChallengeBinderPM$$PM extends AbstractPresentationModelObject {
    /**
     * The wrapped model; the setter and the function below both forward to it.
     */
    final FriendChallengeBinderPM presentationModel;

    public FriendChallengeBinderPM$$PM(FriendChallengeBinderPM presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    public Set<String> propertyNames() {
        return Sets.newHashSet(new String[]{"gameInfo"});
    }

    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet();
    }

    public Set<MethodDescriptor> eventMethods() {
        return Sets.newHashSet(new MethodDescriptor[]{this.createMethodDescriptor("firePropertyChange", String.class)});
    }

    public Map<String, Set<String>> propertyDependencies() {
        Map<String, Set<String>> dependencies = Maps.newHashMap();
        return dependencies;
    }

    public SimpleProperty tryToCreateProperty(String propertyName) {
        SimpleProperty property = null;
        if(propertyName.equals("gameInfo")) {
            // The two boolean flags are passed as-is to the descriptor; only setValue is supplied
            // on the accessor.
            PropertyDescriptor descriptor = this.createPropertyDescriptor(GameInfo.class, propertyName, false, true);
            AbstractGetSet<?> getSet = new AbstractGetSet<GameInfo>(descriptor) {
                @Override
                public void setValue(GameInfo newValue) {
                    FriendChallengeBinderPM$$PM.this.presentationModel.setGameInfo(newValue);
                }

            };
            property = new SimpleProperty(this, descriptor, getSet);
        }

        return property;
    }

    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        return null;
    }

    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        // Matches only the descriptor built the same way in eventMethods; the call passes args[0]
        // on as a String.
        return methodDescriptor.equals(this.createMethodDescriptor("firePropertyChange", String.class))?new Function() {
            public Object call(Object... args) {
                FriendChallengeBinderPM$$PM.this.presentationModel.firePropertyChange((String)args[0]);
                return null;
            }

        }:null;
    }
}
