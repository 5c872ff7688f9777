/*
 * Adapts GoldBoxBinderPM to RoboBinding by listing its bindable property names and event methods,
 * then building accessors and callable wrappers on demand when the binder asks for one by name or
 * descriptor. Every accessor and wrapper delegates straight to the wrapped model; names it does
 * not know yield null.
 */
package com.zennoren.apollo.modules.shop.goldbox;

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

public class GoldBoxBinderPM$$PM extends AbstractPresentationModelObject {
/**
 * The model that every property accessor and function below calls into.
 */
final GoldBoxBinderPM presentationModel;
public GoldBoxBinderPM$$PM(GoldBoxBinderPM presentationModel) {
super(presentationModel);
this.presentationModel = presentationModel;
}

/**
 * Each name here must match a string checked in tryToCreateProperty, otherwise the binder gets
 * null for it.
 */
public Set<String> propertyNames() {
return Sets.newHashSet(new String[]{ "couponNum", "couponNumString", "newGiftDotVisiable" });
}

public Set<String> dataSetPropertyNames() {
return Sets.newHashSet();
}

/**
 * A descriptor pairs a method name with its parameter types, and tryToCreateFunction matches
 * incoming descriptors against freshly created ones by equality, so both places must agree on the
 * types.
 */
public Set<MethodDescriptor> eventMethods() {
return Sets.newHashSet(new MethodDescriptor[]{ createMethodDescriptor("gotoMyGift", ClickEvent.class), createMethodDescriptor("gotoCoupon", ClickEvent.class), createMethodDescriptor("refreshNewGiftDot"), createMethodDescriptor("firePropertyChange", String.class) });
}

/**
 * Empty: no property is declared as derived from another.
 */
public Map<String, Set<String>> propertyDependencies() {
Map<String, Set<String>> dependents = Maps.newHashMap();
return dependents;
}

public SimpleProperty tryToCreateProperty(String propertyName) {
if (propertyName.equals("newGiftDotVisiable")) {
// Read-only, since only getValue is overridden; the value is read from ShopDataManager through the
// model on each access.
PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {

@Override
public Boolean getValue() {
return presentationModel.isNewGiftDotVisiable();
}
};
return new SimpleProperty(this, propertyDescriptor, getSet);
}
if (propertyName.equals("couponNum")) {
// Write-only, since only setValue is overridden; setValue unboxes, so a null Integer throws a
// NullPointerException.
PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, false, true);
AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {

@Override
public void setValue(Integer newValue) {
presentationModel.setCouponNum(newValue.intValue());
}
};
return new SimpleProperty(this, propertyDescriptor, getSet);
}
if (propertyName.equals("couponNumString")) {
PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {

@Override
public String getValue() {
return presentationModel.getCouponNumString();
}
};
return new SimpleProperty(this, propertyDescriptor, getSet);
}
return null;
}

public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
return null;
}

public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
// The first argument is cast to ClickEvent, so callers must pass the click event in position 0.
if (methodDescriptor.equals(createMethodDescriptor("gotoMyGift", ClickEvent.class))) {
return new Function() {

@Override
public Object call(Object... arguments) {
presentationModel.gotoMyGift((ClickEvent)arguments[0]);
return null;
}
};
}
if (methodDescriptor.equals(createMethodDescriptor("gotoCoupon", ClickEvent.class))) {
return new Function() {

@Override
public Object call(Object... arguments) {
presentationModel.gotoCoupon((ClickEvent)arguments[0]);
return null;
}
};
}
if (methodDescriptor.equals(createMethodDescriptor("refreshNewGiftDot"))) {
return new Function() {

@Override
public Object call(Object... arguments) {
presentationModel.refreshNewGiftDot();
return null;
}
};
}
if (methodDescriptor.equals(createMethodDescriptor("firePropertyChange", String.class))) {
return new Function() {

@Override
public Object call(Object... arguments) {
presentationModel.firePropertyChange((String)arguments[0]);
return null;
}
};
}
// Unknown descriptors yield null.
return null;
}
}
