/*
 * Exposes DailyLoginGetRewardDialogBinderPM to RoboBinding by name. It advertises nine read-only
 * properties and two event methods, and on request builds a property or function object that
 * forwards each read or call to the wrapped model. The binding layer learns the names from
 * propertyNames and eventMethods, then asks tryToCreateProperty or tryToCreateFunction for each
 * one. Any name or descriptor that is not handled yields null. The only state is the wrapped
 * model, and every accessor reads it live, so bound values follow whatever setContent last stored
 * once a change is fired.
 */
package com.zennoren.apollo.modules.dailylogin;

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

public class DailyLoginGetRewardDialogBinderPM$$PM extends AbstractPresentationModelObject {
	/**
	 * The model that every accessor and function delegates to; it is final, so all properties
	 * built by this adapter read the same instance.
	 */
	final DailyLoginGetRewardDialogBinderPM presentationModel;

	public DailyLoginGetRewardDialogBinderPM$$PM(DailyLoginGetRewardDialogBinderPM presentationModel) {
		// The base class also receives the model, and the typed copy kept here lets the anonymous
		// accessors call the concrete getters without a cast.
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	@Override
	public Set<String> propertyNames() {
		// Each name must match a branch in tryToCreateProperty and be spelled exactly as there,
		// including "Visiable"; a listed name without a branch would make tryToCreateProperty
		// return null.
		return Sets.newHashSet("coinIcon", "coinLayoutVisiable", "coinName", "couponIcon", "couponLayoutVisiable", "couponName", "specialIcon", "specialLayoutVisiable", "specialName");
	}

	@Override
	public Set<String> dataSetPropertyNames() {
		// Empty because no list-valued property exists, which agrees with
		// tryToCreateDataSetProperty returning null for every name.
		return Sets.newHashSet();
	}

	@Override
	public Set<MethodDescriptor> eventMethods() {
		// Each descriptor pairs a method name with its single parameter type; tryToCreateFunction
		// matches by equality against descriptors built the same way, so both places must agree on
		// name and class.
		return Sets.newHashSet(createMethodDescriptor("doAction", ClickEvent.class), createMethodDescriptor("firePropertyChange", String.class));
	}

	@Override
	public Map<String, Set<String>> propertyDependencies() {
		// No property is declared to depend on another, so the model must fire every changed name
		// itself, as setContent does.
		Map<String, Set<String>> dependencies = com.google.common.collect.Maps.newHashMap();
		return dependencies;
	}

	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		if ( propertyName.equals("coinName") ) {
			// The two flags mark the property readable and not writable, which matches the
			// accessor overriding only getValue.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet< String >(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getCoinName();
				}
			};
			// Ties the descriptor and accessor to this object as the owning presentation model.
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if ( propertyName.equals("coinLayoutVisiable") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet< Boolean >(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					// The primitive boolean from the model is autoboxed, so this Boolean is never
					// null.
					return presentationModel.isCoinLayoutVisiable();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if ( propertyName.equals("couponIcon") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet< String >(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getCouponIcon();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if ( propertyName.equals("specialName") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet< String >(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getSpecialName();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if ( propertyName.equals("couponName") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet< String >(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getCouponName();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if ( propertyName.equals("couponLayoutVisiable") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet< Boolean >(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					return presentationModel.isCouponLayoutVisiable();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if ( propertyName.equals("specialLayoutVisiable") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet< Boolean >(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					return presentationModel.isSpecialLayoutVisiable();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if ( propertyName.equals("specialIcon") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet< String >(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getSpecialIcon();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if ( propertyName.equals("coinIcon") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet< String >(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getCoinIcon();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		}
		// Reached for any unhandled name; equals is case-sensitive, so "coinname" also ends here
		// and returns null.
		return null;
	}

	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		// No data-set properties exist, so every name yields null.
		return null;
	}

	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		// Matching is by descriptor equality, so a "doAction" descriptor with any parameter type
		// other than ClickEvent falls through to null.
		if ( methodDescriptor.equals(createMethodDescriptor("doAction", ClickEvent.class)) ) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// The binding must pass exactly one ClickEvent; any other first argument
					// throws ClassCastException, and null is returned because the model method is
					// void.
					presentationModel.doAction((ClickEvent) args[0]);
					return null;
				}
			};
		} else if ( methodDescriptor.equals(createMethodDescriptor("firePropertyChange", String.class)) ) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// Exposes the single-name firePropertyChange as an event, so a binding can ask
					// for one named property to be reread.
					presentationModel.firePropertyChange((String) args[0]);
					return null;
				}
			};
		}
		return null;
	}
}
