/*
 * Adapts GameRankPM to the RoboBinding runtime. It declares which property names, data-set
 * property names and event methods the binding layer may ask for, then builds on demand a
 * SimpleProperty, DataSetProperty or Function that forwards each read, write or call to the
 * wrapped model. Each tryToCreate method matches the request against fixed names with equals and
 * returns null for anything it does not know, so the name sets and the branches must be kept in
 * step. The rank list is bound as a list data set whose row models come from
 * GameRankPM.createItemPM and whose row types come from GameRankPM.getViewType. Every getter reads
 * the model on each call, so no value is cached in this class.
 */
package com.zennoren.apollo.modules.gamerank.presentationmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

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

public class GameRankPM$$PM extends AbstractPresentationModelObject {

	/**
	 * The single model that every getter, setter, row factory and function below delegates to; it
	 * is also handed to the superclass.
	 */
	final GameRankPM presentationModel;
	
	public GameRankPM$$PM(GameRankPM presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	/**
	 * Each of these 14 names has a matching branch in tryToCreateProperty; a name added here
	 * without a branch there would get null back. Matching is case-sensitive because equals is
	 * used.
	 */
	public Set<String> propertyNames() {
		return Sets.newHashSet("coinDesc", "coinRes", "coinTextColor", "coinVisible", "descTextColor", "headUrl", "info", "name", "ownerLevel", "rank", "rankScore", "rankTextColor", "sex", "userBg");
	}
	
	/**
	 * rankList is listed apart from the simple properties because only tryToCreateDataSetProperty
	 * can build it.
	 */
	public Set<String> dataSetPropertyNames() {
	    return Sets.newHashSet("rankList");
	}
	
	/**
	 * These descriptors must match, by name and parameter type, the ones checked in
	 * tryToCreateFunction, or the lookup there returns null.
	 */
	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(
			createMethodDescriptor("firePropertyChange", String.class),
			createMethodDescriptor("onSelfUserIconClick", ClickEvent.class));
	}
	
	/**
	 * The map is left empty, so no property is refreshed as a side effect of another; every change
	 * has to be announced by name, as GameRankPM.setResponse does.
	 */
	public Map<String, Set<String>> propertyDependencies() {
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		
		return dependencies;
	}
	
	/**
	 * Tries each known name in turn and returns null when none matches; a null propertyName throws
	 * NullPointerException at the first equals. The two flags passed to createPropertyDescriptor
	 * mark the property readable and writable, and the writable flag is true only for sex.
	 */
	public SimpleProperty tryToCreateProperty(String propertyName) {
		if ( propertyName.equals("coinVisible") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			// The Boolean comes from autoboxing isCoinVisible, so it is never null.
			AbstractGetSet<?> state = new AbstractGetSet<Boolean>(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					return presentationModel.isCoinVisible();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, state);
		}
		
		if ( propertyName.equals("headUrl") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> state = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getHeadUrl();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, state);
		}
		
		if ( propertyName.equals("descTextColor") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> state = new AbstractGetSet<Integer>(propertyDescriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getDescTextColor();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, state);
		}
		
		if ( propertyName.equals("sex") ) {
			// sex is the only property that overrides setValue, which forwards to setSex. After
			// setResponse the value read back is a drawable resource id chosen from the user's
			// sex, not a raw sex code.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, true);
			AbstractGetSet<?> state = new AbstractGetSet<Integer>(propertyDescriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getSex();
				}
				
				@Override
				public void setValue(Integer value) {
					presentationModel.setSex(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor, state);
		}
		
		if ( propertyName.equals("rank") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> state = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getRank();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, state);
		}
		
		if ( propertyName.equals("info") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> state = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getInfo();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, state);
		}
		
		if ( propertyName.equals("name") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> state = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getName();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, state);
		}
		
		if ( propertyName.equals("rankScore") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> state = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getRankScore();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, state);
		}
		
		if ( propertyName.equals("ownerLevel") ) {
			// ownerLevel carries the response's player_rank, copied in GameRankPM.setResponse.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> state = new AbstractGetSet<Integer>(propertyDescriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getOwnerLevel();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, state);
		}
		
		if ( propertyName.equals("coinDesc") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> state = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getCoinDesc();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, state);
		}
		
		if ( propertyName.equals("coinTextColor") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> state = new AbstractGetSet<Integer>(propertyDescriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getCoinTextColor();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, state);
		}
		
		if ( propertyName.equals("userBg") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> state = new AbstractGetSet<Integer>(propertyDescriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getUserBg();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, state);
		}
		
		if ( propertyName.equals("coinRes") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> state = new AbstractGetSet<Integer>(propertyDescriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getCoinRes();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, state);
		}
		
		if ( propertyName.equals("rankTextColor") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> state = new AbstractGetSet<Integer>(propertyDescriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getRankTextColor();
				}
			};
			return new SimpleProperty(this, propertyDescriptor, state);
		}
		
		// Reached for any name not handled above.
		return null;
	}
	
	/**
	 * Only rankList is handled; any other name returns null.
	 */
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
	    if (propertyName.equals("rankList")) {
	        PropertyDescriptor propertyDescriptor = createDataSetPropertyDescriptor(List.class, propertyName);
	        // getRankList builds a new padded copy on every call, so the data set always sees at
	        // least 30 rows.
	        AbstractGetSet<?> state = new AbstractGetSet<List>(propertyDescriptor) {
	            @Override
	            public List getValue() {
	                return presentationModel.getRankList();
	            }
	        };

	        // The viewType argument is ignored: real and placeholder rows alike get a
	        // GameRankItemPM wrapped in GameRankItemPM$$IPM. createItemPM reads the model's
	        // isHistory when each row model is created.
	        RefreshableItemPresentationModelFactory factory = new RefreshableItemPresentationModelFactory() {
	            @Override
	            public RefreshableItemPresentationModel create(int viewType) {
	                return new GameRankItemPM$$IPM(presentationModel.createItemPM());
	            }
	        };
	        
	        // Delegates to getViewType, which yields 1 for padding rows (inner_id -1) and 0 for
	        // real records.
	        ViewTypeSelectable viewTypeSelector = new ViewTypeSelectable() {
	            @SuppressWarnings("rawtypes")
	            @Override
	            public int selectViewType(ViewTypeSelectionContext context) {
	                return presentationModel.getViewType(context);
	            }
	        };
	        
	        // The ListDataSet pairs the row factory with the list getter, and the selector decides
	        // each row's view type.
	        return new DataSetProperty(this, propertyDescriptor, new ListDataSet(factory, state), viewTypeSelector, org.robobinding.annotation.PreInitializingViews.DEFAULT);
	    }
	    
	    return null;
	}
	
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		// A new descriptor is built for each check, so the match depends on
		// MethodDescriptor.equals rather than identity.
		if ( methodDescriptor.equals(createMethodDescriptor("firePropertyChange", String.class)) ) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// args[0] is cast without checks: no argument throws
					// ArrayIndexOutOfBoundsException and a non-String throws ClassCastException.
					// null is returned because the model method has no result.
					presentationModel.firePropertyChange((String)args[0]);
					return null;
				}
			};
		}
		
		if ( methodDescriptor.equals(createMethodDescriptor("onSelfUserIconClick", ClickEvent.class)) ) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// Same contract as above: args[0] must be the ClickEvent the view fired.
					presentationModel.onSelfUserIconClick((ClickEvent)args[0]);
					return null;
				}
			};
		}
		
		// Reached for any descriptor not listed in eventMethods.
		return null;
	}
}
