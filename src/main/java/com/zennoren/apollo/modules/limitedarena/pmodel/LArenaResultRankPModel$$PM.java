/*
 * Adapts LArenaResultRankPModel to RoboBinding by declaring the bindable names and building, for
 * each name, a read-only property, the rankList data set or a callable function. Each of these
 * delegates to the wrapped model. The name sets returned by propertyNames, dataSetPropertyNames
 * and eventMethods must agree with the if-chains in the tryToCreate methods, because a name
 * missing from a chain yields null. Values are read from the model each time getValue runs and are
 * not stored here, so the view changes only when the model fires the matching names.
 */
package com.zennoren.apollo.modules.limitedarena.pmodel;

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

/**
 * Binding wrapper that exposes the model's getters, the rankList data set and the click handlers
 * to the RoboBinding layout. Each name here must match a layout attribute and a name fired by the
 * model, or that binding is not found or not refreshed.
 */
public class LArenaResultRankPModel$$PM extends AbstractPresentationModelObject {

	/**
	 * The wrapped model that every getter, the data set and every function call into. This object
	 * holds no copy of its values.
	 */
	final LArenaResultRankPModel presentationModel;


	public LArenaResultRankPModel$$PM(final LArenaResultRankPModel presentationModel) {
		// The same instance is handed to the base class and kept here, so both refer to one model.
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	@Override
	public Set<String> propertyNames() {
		// The simple read-only properties. rankList is listed separately as a data set, and
		// shareGameName is not bound at all.
		return Sets.newHashSet(new String[] {
		"coin", "coinDesc", "coinDescTextColor", "coinTextColor", "coinVisible", "headUrl", "name", "rank", "rankDesc", "rankDescTextColor", "rankScore", "rankTextColor", "score", "scoreDesc", "scoreDescTextColor", "scoreTextColor", "sex", "shareButtonVisible", "userBg"		});
	}
	@Override
	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet(new String[] {
		"rankList"		});
	}
	@Override
	public Set<MethodDescriptor> eventMethods() {
		// Methods the layout may call as events. firePropertyChange is included with a single
		// String argument.
		return Sets.newHashSet(new MethodDescriptor[] {
		createMethodDescriptor("onShareButtonClick", new Class<?>[] { ClickEvent.class }),
		createMethodDescriptor("onSelfUserIconClick", new Class<?>[] { ClickEvent.class }),
		createMethodDescriptor("firePropertyChange", new Class<?>[] { String.class })		});
	}
	@Override
	public Map<String, Set<String>> propertyDependencies() {
		// There are no derived properties. Every refresh depends on the model firing each name
		// explicitly.
		Map<String, Set<String>> superMap = Maps.newHashMap();
		return superMap;
	}
	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		if(propertyName.equals("score")) {
			// Every branch below follows one pattern: a descriptor built with the flags true and
			// false, and an AbstractGetSet that overrides only getValue. None of these properties
			// is written from the view.
			PropertyDescriptor desc = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(desc) {
				@Override
				public String getValue() {
					return presentationModel.getScore();
				}
			};
			// The SimpleProperty ties the descriptor and the getter to this object, so a new one
			// is built each time a name is resolved.
			return new SimpleProperty(this, desc, getSet);
		} else if(propertyName.equals("headUrl")) {
			PropertyDescriptor desc = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(desc) {
				@Override
				public String getValue() {
					return presentationModel.getHeadUrl();
				}
			};
			return new SimpleProperty(this, desc, getSet);
		} else if(propertyName.equals("rankDescTextColor")) {
			// The model's int colours, such as 0xFF5A7170, are boxed to Integer here. Opaque
			// colours with the top bit set are negative ints, and this boxing keeps them
			// unchanged.
			PropertyDescriptor desc = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(desc) {
				@Override
				public Integer getValue() {
					return presentationModel.getRankDescTextColor();
				}
			};
			return new SimpleProperty(this, desc, getSet);
		} else if(propertyName.equals("name")) {
			PropertyDescriptor desc = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(desc) {
				@Override
				public String getValue() {
					return presentationModel.getName();
				}
			};
			return new SimpleProperty(this, desc, getSet);
		} else if(propertyName.equals("coinVisible")) {
			// The model's boolean getter is boxed to Boolean for binding.
			PropertyDescriptor desc = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(desc) {
				@Override
				public Boolean getValue() {
					return presentationModel.isCoinVisible();
				}
			};
			return new SimpleProperty(this, desc, getSet);
		} else if(propertyName.equals("userBg")) {
			// userBg holds a drawable resource id that setResponse or setData picks, not a colour
			// value.
			PropertyDescriptor desc = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(desc) {
				@Override
				public Integer getValue() {
					return presentationModel.getUserBg();
				}
			};
			return new SimpleProperty(this, desc, getSet);
		} else if(propertyName.equals("coinDesc")) {
			PropertyDescriptor desc = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(desc) {
				@Override
				public String getValue() {
					return presentationModel.getCoinDesc();
				}
			};
			return new SimpleProperty(this, desc, getSet);
		} else if(propertyName.equals("rankDesc")) {
			PropertyDescriptor desc = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(desc) {
				@Override
				public String getValue() {
					return presentationModel.getRankDesc();
				}
			};
			return new SimpleProperty(this, desc, getSet);
		} else if(propertyName.equals("scoreTextColor")) {
			PropertyDescriptor desc = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(desc) {
				@Override
				public Integer getValue() {
					return presentationModel.getScoreTextColor();
				}
			};
			return new SimpleProperty(this, desc, getSet);
		} else if(propertyName.equals("coin")) {
			// The value can be null. setResponse assigns coin only when a prize rank matches, so
			// before any match the field keeps its default.
			PropertyDescriptor desc = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(desc) {
				@Override
				public String getValue() {
					return presentationModel.getCoin();
				}
			};
			return new SimpleProperty(this, desc, getSet);
		} else if(propertyName.equals("rankTextColor")) {
			PropertyDescriptor desc = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(desc) {
				@Override
				public Integer getValue() {
					return presentationModel.getRankTextColor();
				}
			};
			return new SimpleProperty(this, desc, getSet);
		} else if(propertyName.equals("rankScore")) {
			PropertyDescriptor desc = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(desc) {
				@Override
				public String getValue() {
					return presentationModel.getRankScore();
				}
			};
			return new SimpleProperty(this, desc, getSet);
		} else if(propertyName.equals("coinTextColor")) {
			PropertyDescriptor desc = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(desc) {
				@Override
				public Integer getValue() {
					return presentationModel.getCoinTextColor();
				}
			};
			return new SimpleProperty(this, desc, getSet);
		} else if(propertyName.equals("shareButtonVisible")) {
			PropertyDescriptor desc = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(desc) {
				@Override
				public Boolean getValue() {
					return presentationModel.isShareButtonVisible();
				}
			};
			return new SimpleProperty(this, desc, getSet);
		} else if(propertyName.equals("sex")) {
			// Despite the name, the model stores a drawable resource id here (icon_boy or
			// icon_girl), not the raw sex code from UserManager.
			PropertyDescriptor desc = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(desc) {
				@Override
				public Integer getValue() {
					return presentationModel.getSex();
				}
			};
			return new SimpleProperty(this, desc, getSet);
		} else if(propertyName.equals("scoreDescTextColor")) {
			PropertyDescriptor desc = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(desc) {
				@Override
				public Integer getValue() {
					return presentationModel.getScoreDescTextColor();
				}
			};
			return new SimpleProperty(this, desc, getSet);
		} else if(propertyName.equals("rank")) {
			PropertyDescriptor desc = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(desc) {
				@Override
				public String getValue() {
					return presentationModel.getRank();
				}
			};
			return new SimpleProperty(this, desc, getSet);
		} else if(propertyName.equals("coinDescTextColor")) {
			PropertyDescriptor desc = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(desc) {
				@Override
				public Integer getValue() {
					return presentationModel.getCoinDescTextColor();
				}
			};
			return new SimpleProperty(this, desc, getSet);
		} else if(propertyName.equals("scoreDesc")) {
			PropertyDescriptor desc = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(desc) {
				@Override
				public String getValue() {
					return presentationModel.getScoreDesc();
				}
			};
			return new SimpleProperty(this, desc, getSet);
		}
		// An unknown name returns null, which lets the framework report that the property does not
		// exist.
		return null;
	}

	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		if(propertyName.equals("rankList")) {
			// The raw List type matches the raw List that getRankList returns, a list of
			// RankRecord.
			PropertyDescriptor desc = createDataSetPropertyDescriptor(List.class, propertyName);
			AbstractGetSet<?> aggregatedGetSet = new AbstractGetSet<List>(desc) {
				@Override
				public List getValue() {
					// getRankList builds a new list on every call and pads it to at least 10 rows.
					// For example, 4 records come back as 10 rows, the last 6 of them placeholders
					// with inner_id -1.
					return presentationModel.getRankList();
				}
			};
			// The index argument is not used. Every row gets a new, empty item model from
			// createItemPM, wrapped in its $$IPM binding class.
			RefreshableItemPresentationModelFactory factory = new RefreshableItemPresentationModelFactory() {
					@Override
					public RefreshableItemPresentationModel create(int index) {
						LArenaResultRankItemPModel model = presentationModel.createItemPM();
						return new LArenaResultRankItemPModel$$IPM(model);
					}
				};
			// The row layout is chosen by the model's getViewType, which returns 1 for placeholder
			// rows and 0 for real records. The layout needs a row view for each of these two
			// types.
			ViewTypeSelectable viewTypeSelector = new ViewTypeSelectable() {
					@Override
					public int selectViewType(ViewTypeSelectionContext viewTypeSelectionContext) {
						return presentationModel.getViewType(viewTypeSelectionContext);
					}
				};
			// ListDataSet joins the item factory with the list getter, so the row count and row
			// objects come from the padded list each time it is read.
			return new DataSetProperty(this, desc, new ListDataSet(factory, aggregatedGetSet), viewTypeSelector, org.robobinding.annotation.PreInitializingViews.DEFAULT);
		}
		// Any name other than rankList is not a data set of this model.
		return null;
	}

	@Override
	public Function tryToCreateFunction(final MethodDescriptor methodDescriptor) {
		// Descriptors are compared by name plus parameter types, so a handler with a different
		// signature in the model will not match.
		if(methodDescriptor.equals(createMethodDescriptor("onShareButtonClick", new Class<?>[] { ClickEvent.class }))) {
			return new Function() {
					@Override
					public Object call(Object... objects) {
						// objects[0] is assumed to be the ClickEvent the framework passes in.
						presentationModel.onShareButtonClick((ClickEvent)objects[0]);
						// Both click handlers return void in the model, so the function returns
						// null.
						return null;
					}
				};
		} else if(methodDescriptor.equals(createMethodDescriptor("onSelfUserIconClick", new Class<?>[] { ClickEvent.class }))) {
			return new Function() {
					@Override
					public Object call(Object... objects) {
						presentationModel.onSelfUserIconClick((ClickEvent)objects[0]);
						return null;
					}
				};
		} else if(methodDescriptor.equals(createMethodDescriptor("firePropertyChange", new Class<?>[] { String.class }))) {
			// This calls the model's firePropertyChange with exactly one name. The cast to String
			// throws ClassCastException if the first argument is anything else.
			return new Function() {
					@Override
					public Object call(Object... objects) {
						presentationModel.firePropertyChange((String)objects[0]);
						return null;
					}
				};
		}
		// A descriptor matching none of the three declared methods yields null.
		return null;
	}

}
