/*
 * Exposes one daily-login grid cell model, DailyLoginGridItemBinderPM, to RoboBinding as an item
 * presentation model. It lists seven read-only properties and one click event, and on request
 * builds accessor or function objects that forward to the wrapped item model. The binding layer
 * asks for names first and then creates each property or function by name or descriptor; anything
 * unrecognised returns null. The only state is the wrapped model, which is read again on every
 * getValue, so values reflect the item most recently passed to updateData.
 */
package com.zennoren.apollo.modules.dailylogin;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractItemPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;
import org.robobinding.widget.view.ClickEvent;

public class DailyLoginGridItemBinderPM$$IPM extends AbstractItemPresentationModelObject {
	/**
	 * Every accessor and the click function delegate to this instance, which is fixed for the
	 * adapter's lifetime.
	 */
	final DailyLoginGridItemBinderPM itemPresentationModel;

	public DailyLoginGridItemBinderPM$$IPM(DailyLoginGridItemBinderPM itemPresentationModel) {
		// The base class gets the same model, and the typed field lets the accessors call its
		// getters without a cast.
		super(itemPresentationModel);
		this.itemPresentationModel = itemPresentationModel;
	}

	@Override
	public Set<String> propertyNames() {
		// Each name must have a matching branch in tryToCreateProperty with identical spelling; a
		// listed name without one would come back as null.
		return Sets.newHashSet("coinDescVisiable", "couponDescVisiable", "desc", "havegotVisiable", "iconUrl", "title", "todayWaitingVisiable");
	}

	@Override
	public Set<String> dataSetPropertyNames() {
		// No list-valued properties exist, which matches tryToCreateDataSetProperty returning
		// null.
		return Sets.newHashSet();
	}

	@Override
	public Set<MethodDescriptor> eventMethods() {
		// This descriptor must equal the one built in tryToCreateFunction, with the same name and
		// the same ClickEvent parameter type.
		return Sets.newHashSet(createMethodDescriptor("clickSelf", ClickEvent.class));
	}

	@Override
	public Map<String, Set<String>> propertyDependencies() {
		// Nothing is declared as derived from another property, so a change to one name does not
		// refresh any other.
		Map<String, Set<String>> dependencies = com.google.common.collect.Maps.newHashMap();
		return dependencies;
	}

	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		if ( propertyName.equals("couponDescVisiable") ) {
			// Readable and not writable, matching an accessor that overrides only getValue.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet< Boolean >(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					return itemPresentationModel.isCouponDescVisiable();
				}
			};
			// The property is owned by this adapter, and its value is computed from the item model
			// on each read.
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if ( propertyName.equals("title") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet< String >(propertyDescriptor) {
				@Override
				public String getValue() {
					return itemPresentationModel.getTitle();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if ( propertyName.equals("desc") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet< String >(propertyDescriptor) {
				@Override
				public String getValue() {
					return itemPresentationModel.getDesc();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if ( propertyName.equals("coinDescVisiable") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet< Boolean >(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					// isCoinDescVisiable returns a primitive, so the boxed value is never null.
					return itemPresentationModel.isCoinDescVisiable();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if ( propertyName.equals("havegotVisiable") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet< Boolean >(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					return itemPresentationModel.isHavegotVisiable();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if ( propertyName.equals("iconUrl") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet< String >(propertyDescriptor) {
				@Override
				public String getValue() {
					return itemPresentationModel.getIconUrl();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if ( propertyName.equals("todayWaitingVisiable") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet< Boolean >(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					return itemPresentationModel.isTodayWaitingVisiable();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		}
		// Reached for any unhandled name, and equals is case-sensitive, so "Title" returns null
		// here too.
		return null;
	}

	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		// Every name yields null because the item has no data-set properties.
		return null;
	}

	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		// Matching is by descriptor equality, so a "clickSelf" descriptor with a different
		// parameter class returns null.
		if ( methodDescriptor.equals(createMethodDescriptor("clickSelf", ClickEvent.class)) ) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// Expects exactly one ClickEvent argument, otherwise the cast throws; it
					// returns null because clickSelf is void.
					itemPresentationModel.clickSelf((ClickEvent) args[0]);
					return null;
				}
			};
		}
		return null;
	}
}
