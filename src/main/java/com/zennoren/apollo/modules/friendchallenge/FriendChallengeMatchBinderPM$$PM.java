/*
 * Adapts FriendChallengeMatchBinderPM to RoboBinding by naming its bindable members and building
 * accessors for them on request. It exposes one property, gameInfo, whose writes go to
 * setGameInfo. It also exposes one event method, firePropertyChange(String), which forwards to the
 * model. There are no data-set properties and no property dependencies. Members are matched by
 * name, so the strings here must stay in step with the layout's bindings and the wrapped model's
 * methods.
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

public class FriendChallengeMatchBinderPM$$PM extends
		AbstractPresentationModelObject {

	final FriendChallengeMatchBinderPM presentationModel;

	public FriendChallengeMatchBinderPM$$PM(
			FriendChallengeMatchBinderPM presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	@Override
	public Set<String> propertyNames() {
		// This name must match the one checked in tryToCreateProperty, which is the only place an
		// accessor for it is built.
		return Sets.newHashSet("gameInfo");
	}

	@Override
	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}

	@Override
	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(
				createMethodDescriptor("firePropertyChange", String.class));
	}

	@Override
	public Map<String, Set<String>> propertyDependencies() {
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		return dependencies;
	}

	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		if (propertyName.equals("gameInfo")) {
			// The false/true flags mark gameInfo as not readable but writable, so the accessor
			// below overrides only setValue.
			PropertyDescriptor descriptor = createPropertyDescriptor(
					GameInfo.class, propertyName, false, true);
			AbstractGetSet<?> getSet = new AbstractGetSet<GameInfo>(descriptor) {

				@Override
				public void setValue(GameInfo value) {
					presentationModel.setGameInfo(value);
				}
			};
			return new SimpleProperty(this, descriptor, getSet);
		}
		// Null tells the caller this object has no property by that name; any name other than
		// gameInfo ends here.
		return null;
	}

	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		return null;
	}

	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		if (methodDescriptor
				.equals(createMethodDescriptor("firePropertyChange", String.class))) {
			return new Function() {
				@Override
				public Object call(Object... parameters) {
					// The first argument is cast to String without checking the count or type, so
					// callers must pass a String first.
					presentationModel
							.firePropertyChange((String) parameters[0]);
					return null;
				}
			};
		}
		return null;
	}

}
