/*
 * Exposes LArenaRealTimePModel to the RoboBinding framework by name. It lists the fourteen simple
 * properties, the single data-set property and the two event methods a layout may bind, then
 * builds each one when asked for it by name. Each property wraps an anonymous AbstractGetSet whose
 * getValue and setValue call the held model's getter or setter at the moment of the call, so no
 * value is kept here. The framework reads the three listing methods and then calls the matching
 * tryToCreate method; any name or descriptor those methods do not handle yields null.
 */
package com.zennoren.apollo.modules.limitedarena.pmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.zennoren.apollo.protocol.protobuf.rank.GetArenaRankListRsp;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.itempresentationmodel.RefreshableItemPresentationModel;
import org.robobinding.itempresentationmodel.RefreshableItemPresentationModelFactory;
import org.robobinding.itempresentationmodel.ViewTypeSelectable;
import org.robobinding.itempresentationmodel.ViewTypeSelectionContext;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.ListDataSet;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;
import org.robobinding.widget.view.ClickEvent;

public class LArenaRealTimePModel$$PM extends AbstractPresentationModelObject {
	/**
	 * The wrapped model, also handed to the superclass; every getter, setter, item factory,
	 * view-type selector and function built below delegates to this one instance.
	 */
	final LArenaRealTimePModel presentationModel;
	
	public LArenaRealTimePModel$$PM(LArenaRealTimePModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}
	
	@Override
	public Set<String> propertyNames() {
		// Each name here must match a branch in tryToCreateProperty exactly, since a listed name
		// with no branch falls through to a null property.
		return Sets.newHashSet("coinDesc", "coinRes", "coinTextColor", "descTextColor", "headUrl", "info", "name", "ownerLevel", "rank", "rankScore", "rankTextColor", "response", "sex", "userBg");
	}

	@Override
	public Set<String> dataSetPropertyNames() {
		// rankList is listed apart from the simple properties because it is built as a
		// DataSetProperty in tryToCreateDataSetProperty.
		return Sets.newHashSet("rankList");
	}

	@Override
	public Set<MethodDescriptor> eventMethods() {
		// These descriptors are rebuilt and compared with equals in tryToCreateFunction, so the
		// method name and parameter type must agree in both places.
		return Sets.newHashSet(
			createMethodDescriptor("onSelfUserIconClick", ClickEvent.class),
			createMethodDescriptor("firePropertyChange", String.class)
		);
	}

	@Override
	public Map<String, Set<String>> propertyDependencies() {
		// The map stays empty, so no property is refreshed because another one changed;
		// LArenaRealTimePModel.setResponse fires every property name itself instead.
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		
		
		return dependencies;
	}

	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		SimpleProperty property;

		if (propertyName.equals("ownerLevel")) {
			// The two flags mark this property readable and not writable, so only getValue is
			// overridden; the read-only branches below follow the same pattern.
			PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(descriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getOwnerLevel();
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("rank")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getRank();
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("headUrl")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getHeadUrl();
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("rankTextColor")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(descriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getRankTextColor();
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("rankScore")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getRankScore();
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("info")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getInfo();
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("coinTextColor")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(descriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getCoinTextColor();
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("coinDesc")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getCoinDesc();
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("sex")) {
			// Sex is the only property flagged both readable and writable, so its getSet also
			// overrides setValue and routes bound writes into setSex.
			PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, propertyName, true, true);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(descriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getSex();
				}
	
				@Override
				public void setValue(Integer newValue) {
					presentationModel.setSex(newValue);
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("coinRes")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(descriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getCoinRes();
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("name")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getName();
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("response")) {
			// Response is flagged not readable and writable: a binding can push a
			// GetArenaRankListRsp into setResponse, but there is no getValue to read it back.
			PropertyDescriptor descriptor = createPropertyDescriptor(GetArenaRankListRsp.class, propertyName, false, true);
			AbstractGetSet<?> getSet = new AbstractGetSet<GetArenaRankListRsp>(descriptor) {
				@Override
				public void setValue(GetArenaRankListRsp newValue) {
					presentationModel.setResponse(newValue);
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("userBg")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(descriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getUserBg();
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("descTextColor")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(descriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getDescTextColor();
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else {
			// Null tells the caller this object has no simple property by that name.
			property = null;
		}
		return property;
	}

	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		DataSetProperty property;
		
		if (propertyName.equals("rankList")) {
			// The descriptor uses the raw List type, so items are not type-checked here.
			PropertyDescriptor descriptor = createDataSetPropertyDescriptor(List.class, propertyName);
			AbstractGetSet<?> getSet = new AbstractGetSet<List>(descriptor) {
				@Override
				public List getValue() {
					// getRankList returns a copy padded with placeholder records, so the bound
					// list has at least ten items.
					return presentationModel.getRankList();
				}
			};
            RefreshableItemPresentationModelFactory factory = new RefreshableItemPresentationModelFactory() {
				@Override
                public RefreshableItemPresentationModel create(int itemViewType) {
                    return new LArenaRealTimeItemPModel$$IPM(presentationModel.createItemPM());
                }
            };
            ViewTypeSelectable viewTypeSelector = new ViewTypeSelectable() {
                @Override
                public int selectViewType(ViewTypeSelectionContext context) {
                    // The model returns 1 for placeholder records (inner_id -1) and 0 for real
                    // ones, which lets the adapter pick a different layout for each.
                    return presentationModel.getViewType(context);
                }
            };
            // ListDataSet pairs the item factory with the list getter, and the view-type selector
            // is passed alongside it; PreInitializingViews.DEFAULT keeps the library's default
            // view pre-initialisation.
            property = new DataSetProperty(this, descriptor, new ListDataSet(factory, getSet), viewTypeSelector, org.robobinding.annotation.PreInitializingViews.DEFAULT);
		} else {
			property = null;
		}
		return property;
	}

	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		// Matching compares against a freshly created descriptor, so both the name and the
		// ClickEvent parameter type must be equal.
		if (methodDescriptor.equals(createMethodDescriptor("onSelfUserIconClick", ClickEvent.class))) {
			return new Function() {
			   @Override
			   public Object call(Object... args) {
			      // The event is expected as the first argument; any other type there fails the
			      // cast with a ClassCastException.
			      presentationModel.onSelfUserIconClick((ClickEvent)args[0]);
			      return null;
			   }
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("firePropertyChange", String.class))) {
			return new Function() {
			   @Override
			   public Object call(Object... args) {
			      // firePropertyChange is bound as an event taking one property-name String, cast
			      // from the first argument.
			      presentationModel.firePropertyChange((String)args[0]);
			      return null;
			   }
			};
		}
		// Null signals that no function matches the descriptor.
		return null;
	}
}
