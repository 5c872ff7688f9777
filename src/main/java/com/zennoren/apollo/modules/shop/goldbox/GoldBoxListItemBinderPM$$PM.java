/*
 * Exposes GoldBoxListItemBinderPM to RoboBinding by name. A layout asks for a property or event by
 * string, and this class answers with a SimpleProperty or Function whose anonymous accessor
 * forwards straight to the wrapped model. "data" is write-only and feeds setData. boxIconUrl,
 * boxName and costGameCoin are read-only and re-read the model on every get. The two event
 * methods, onClick and firePropertyChange, are dispatched by comparing method descriptors.
 */
package com.zennoren.apollo.modules.shop.goldbox;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;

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

public class GoldBoxListItemBinderPM$$PM extends AbstractPresentationModelObject
{
	final GoldBoxListItemBinderPM presentationModel;

	public GoldBoxListItemBinderPM$$PM(GoldBoxListItemBinderPM presentationModel)
	{
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	/**
	 * These strings must match the branches in tryToCreateProperty exactly; a name listed here but
	 * not handled there would resolve to null.
	 */
	public Set<String> propertyNames()
	{
		return Sets.newHashSet("boxIconUrl", "boxName", "costGameCoin", "data");
	}

	public Set<String> dataSetPropertyNames()
	{
		return Sets.newHashSet();
	}

	public Set<MethodDescriptor> eventMethods()
	{
		return Sets.newHashSet(createMethodDescriptor("onClick", ClickEvent.class), createMethodDescriptor("firePropertyChange", String.class));
	}

	/**
	 * Empty map: no property is refreshed because another changed, so change notices come only
	 * from explicit firePropertyChange calls in the model.
	 */
	public Map<String, Set<String>> propertyDependencies()
	{
		Map<String, Set<String>> propertyDependencies = Maps.newHashMap();
		return propertyDependencies;
	}

	public SimpleProperty tryToCreateProperty(String propertyName)
	{
		SimpleProperty propertyObject;
		if (propertyName.equals("data"))
		{
			// The flags are the reverse of the other three properties and only setValue is
			// overridden, making data a write-only input that pushes a GiftInfo into the model.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(GiftInfo.class, propertyName, false, true);
			AbstractGetSet<GiftInfo> getSet = new AbstractGetSet<GiftInfo>(propertyDescriptor)
			{
				public void setValue(GiftInfo value)
				{
					GoldBoxListItemBinderPM$$PM.this.presentationModel.setData(value);
				}
			};
			propertyObject = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		else if (propertyName.equals("costGameCoin"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor)
			{
				public String getValue()
				{
					return GoldBoxListItemBinderPM$$PM.this.presentationModel.getCostGameCoin();
				}
			};
			propertyObject = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		else if (propertyName.equals("boxIconUrl"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor)
			{
				public String getValue()
				{
					return GoldBoxListItemBinderPM$$PM.this.presentationModel.getBoxIconUrl();
				}
			};
			propertyObject = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		else if (propertyName.equals("boxName"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor)
			{
				public String getValue()
				{
					return GoldBoxListItemBinderPM$$PM.this.presentationModel.getBoxName();
				}
			};
			propertyObject = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		else
		{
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
		Function function;
		// Matches by comparing against freshly built descriptors, so the name and the parameter
		// type must both agree; onClick with a ClickEvent matches, while an onClick with no
		// arguments would fall through to null.
		if (methodDescriptor.equals(createMethodDescriptor("onClick", ClickEvent.class)))
		{
			function = new Function()
			{
				public Object call(Object... args)
				{
					// The first argument must be a ClickEvent; anything else fails the cast.
					GoldBoxListItemBinderPM$$PM.this.presentationModel.onClick((ClickEvent) args[0]);
					return null;
				}
			};
		}
		else if (methodDescriptor.equals(createMethodDescriptor("firePropertyChange", String.class)))
		{
			function = new Function()
			{
				public Object call(Object... args)
				{
					GoldBoxListItemBinderPM$$PM.this.presentationModel.firePropertyChange((String) args[0]);
					return null;
				}
			};
		}
		else
		{
			function = null;
		}
		return function;
	}
}
