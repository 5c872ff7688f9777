/*
 * Tells RoboBinding that "dbUrl" and "dbImageRes" are one-way properties of BindNetworkImageView,
 * each pushed into the view through its matching setter. It then lets the custom binding object
 * add any further mappings.
 */
package com.zennoren.apollo.common.robobinding;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;
import org.robobinding.viewbinding.BindingAttributeMappings;
import org.robobinding.viewbinding.ViewBinding;

/**
 * @Package com.zennoren.apollo.common.robobinding
 *
 */
public class BindNetworkImageViewBinding$$VB implements ViewBinding<BindNetworkImageView> {

	final BindNetworkImageViewBinding customViewBinding;

	public BindNetworkImageViewBinding$$VB(BindNetworkImageViewBinding customViewBinding) {
		this.customViewBinding = customViewBinding;
	}

	@Override
	public void mapBindingAttributes(BindingAttributeMappings<BindNetworkImageView> bindingAttributeMappings) {
		bindingAttributeMappings.mapOneWayProperty(DbUrlAttribute.class, "dbUrl");
		bindingAttributeMappings.mapOneWayProperty(DbImageResAttribute.class, "dbImageRes");

		// call custom mapBindingAttributes
		customViewBinding.mapBindingAttributes(bindingAttributeMappings);
	}


	/**
	 * Called when the bound "dbUrl" value changes and forwards it to setDbUrl, which does the
	 * splitting and loading.
	 */
	public static class DbUrlAttribute implements OneWayPropertyViewAttribute<BindNetworkImageView, String> {
		@Override
		public void updateView(BindNetworkImageView bindNetworkImageView, String value) {
			bindNetworkImageView.setDbUrl(value);
		}
	}

	public static class DbImageResAttribute implements OneWayPropertyViewAttribute<BindNetworkImageView, Integer> {
		@Override
		public void updateView(BindNetworkImageView bindNetworkImageView, Integer value) {
			// The Integer is unboxed for setDbImageRes, so a null bound value throws a
			// NullPointerException.
			bindNetworkImageView.setDbImageRes(value);
		}
	}

}
