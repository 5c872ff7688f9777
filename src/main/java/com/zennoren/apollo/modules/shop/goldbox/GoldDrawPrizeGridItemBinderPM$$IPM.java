/*
 * Lets RoboBinding bind one prize grid cell to GoldDrawPrizeGridItemBinderPM by name. All seven
 * properties are read-only. tryToCreateProperty builds a SimpleProperty whose getValue calls the
 * matching item-model getter at read time, so the values reflect the last updateData. The item
 * declares no events, data sets or property dependencies, so the function and data-set lookups
 * always return null.
 */
package com.zennoren.apollo.modules.shop.goldbox;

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

public class GoldDrawPrizeGridItemBinderPM$$IPM extends AbstractItemPresentationModelObject
{
	/**
	 * The item model whose updateData state every getter reads; this wrapper holds no state of its
	 * own.
	 */
	final GoldDrawPrizeGridItemBinderPM itemPresentationModel;

	public GoldDrawPrizeGridItemBinderPM$$IPM(GoldDrawPrizeGridItemBinderPM itemPresentationModel)
	{
		super(itemPresentationModel);
		this.itemPresentationModel = itemPresentationModel;
	}

	public Set<String> propertyNames()
	{
		// These strings, including the "Visable" spelling, are compared with equals in
		// tryToCreateProperty, so layout attributes must use them exactly as written.
		return Sets.newHashSet("costGameCoinNum", "couponIconUrl", "couponLayoutVisable", "couponNum", "drawPrizeLayoutVisable", "drawPrizeTutorialLayoutVisable", "retryLayoutVisable");
	}

	public Set<String> dataSetPropertyNames()
	{
		return Sets.newHashSet();
	}

	public Set<MethodDescriptor> eventMethods()
	{
		// Empty, which matches tryToCreateFunction returning null: cells declare no event methods
		// for binding.
		return Sets.newHashSet();
	}

	public Map<String, Set<String>> propertyDependencies()
	{
		Map<String, Set<String>> propertyDependencies = Maps.newHashMap();
		// Nothing is declared here, so no property is re-read because another one changed.
		return propertyDependencies;
	}

	public SimpleProperty tryToCreateProperty(String propertyName)
	{
		SimpleProperty propertyObject;
		if (propertyName.equals("couponIconUrl"))
		{
			// Every descriptor in this method uses the same read-only flags and no branch
			// overrides setValue, so a binding cannot write back into the cell.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor)
			{
				public String getValue()
				{
					return GoldDrawPrizeGridItemBinderPM$$IPM.this.itemPresentationModel.getCouponIconUrl();
				}
			};
			propertyObject = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		else if (propertyName.equals("costGameCoinNum"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor)
			{
				public String getValue()
				{
					return GoldDrawPrizeGridItemBinderPM$$IPM.this.itemPresentationModel.getCostGameCoinNum();
				}
			};
			propertyObject = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		else if (propertyName.equals("couponLayoutVisable"))
		{
			// Declared as Boolean while the model getter returns a primitive boolean; the return
			// in getValue autoboxes it.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<Boolean> getSet = new AbstractGetSet<Boolean>(propertyDescriptor)
			{
				public Boolean getValue()
				{
					return GoldDrawPrizeGridItemBinderPM$$IPM.this.itemPresentationModel.isCouponLayoutVisable();
				}
			};
			propertyObject = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		else if (propertyName.equals("drawPrizeTutorialLayoutVisable"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<Boolean> getSet = new AbstractGetSet<Boolean>(propertyDescriptor)
			{
				public Boolean getValue()
				{
					// Re-evaluated on each read, so the value follows the tutorial state at the
					// moment the binding asks, not at updateData time.
					return GoldDrawPrizeGridItemBinderPM$$IPM.this.itemPresentationModel.isDrawPrizeTutorialLayoutVisable();
				}
			};
			propertyObject = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		else if (propertyName.equals("drawPrizeLayoutVisable"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<Boolean> getSet = new AbstractGetSet<Boolean>(propertyDescriptor)
			{
				public Boolean getValue()
				{
					return GoldDrawPrizeGridItemBinderPM$$IPM.this.itemPresentationModel.isDrawPrizeLayoutVisable();
				}
			};
			propertyObject = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		else if (propertyName.equals("couponNum"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor)
			{
				public String getValue()
				{
					return GoldDrawPrizeGridItemBinderPM$$IPM.this.itemPresentationModel.getCouponNum();
				}
			};
			propertyObject = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		else if (propertyName.equals("retryLayoutVisable"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<Boolean> getSet = new AbstractGetSet<Boolean>(propertyDescriptor)
			{
				public Boolean getValue()
				{
					return GoldDrawPrizeGridItemBinderPM$$IPM.this.itemPresentationModel.isRetryLayoutVisable();
				}
			};
			propertyObject = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		else
		{
			// Any other name, such as a misspelled "couponLayoutVisible", returns null.
			propertyObject = null;
		}
		return propertyObject;
	}

	public DataSetProperty tryToCreateDataSetProperty(String propertyName)
	{
		return null;
	}

	public Function tryToCreateFunction(MethodDescriptor methodDescriptor)
	{
		return null;
	}
}
