/*
 * Adapts a LeaderboardPresentationModel to the RoboBinding framework so that layouts can bind to
 * it by name. The framework first asks for the sets of property, data-set and event-method names.
 * It then resolves each name through the matching tryToCreate method, which returns a wrapper that
 * reads from, writes to or calls into the wrapped model. All wrappers share the final
 * presentationModel field, so every binding made from one instance sees the same model state. The
 * name sets and the branches of the tryToCreate methods must list the same names, because an
 * undeclared or unmatched name yields null.
 */
package com.zennoren.apollo.modules.leaderboard;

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
 * Binding wrapper that exposes the model's getters, data set and event methods to the binding
 * framework by name.
 */
public class LeaderboardPresentationModel$$PM extends AbstractPresentationModelObject {
    /**
     * Held as the concrete model type so that the anonymous getters, setters and functions below
     * can call its specific methods.
     */
    final LeaderboardPresentationModel presentationModel;
    public LeaderboardPresentationModel$$PM(LeaderboardPresentationModel presentationModel) 
    {
        // The same object goes to the superclass and to the field, so both refer to one model for
        // the life of this wrapper.
        super(presentationModel);
        this.presentationModel = presentationModel;
    }
    /**
     * Each call returns a new HashSet, so a caller that changes it does not alter later results.
     * The twelve names match the twelve branches of tryToCreateProperty one for one.
     */
    @Override
    public Set<String> propertyNames() 
    {
        // These names must match the model getters; a name missing here cannot be bound from a
        // layout.
        return Sets.newHashSet("coinDescTextColor", "coinImageVisible", "coinRes", "coinTextColor", "descText", "descTextColor", "headUrl", "rank", "rankScore", "rankTextColor", "sex", "userBg");
    }
    @Override
    public Set<String> dataSetPropertyNames() 
    {
        // This must equal the only name tested in tryToCreateDataSetProperty. It is listed apart
        // from propertyNames because it binds as a list of item models rather than as a single
        // value.
        return Sets.newHashSet("rankList");
    }
    @Override
    public Set<MethodDescriptor> eventMethods() 
    {
        // firePropertyChange is exposed as an event method, so a layout can trigger a refresh of
        // one named property.
        return Sets.newHashSet(createMethodDescriptor("onSelfUserIconClick", ClickEvent.class), createMethodDescriptor("firePropertyChange", String.class));
    }
    @Override
    public Map<String, Set<String>> propertyDependencies() 
    {
        // No dependencies are declared, so each property refreshes only when it is named in a
        // change event.
        Map<String, Set<String>> propertyDependencies = Maps.newHashMap();
        // A new empty map is built on every call, so a caller that adds entries does not affect
        // any later call.
        return propertyDependencies;
    }
    /**
     * Returns null for a name it does not know, leaving the framework to report it.
     */
    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) 
    {
        // Starts as null and stays null when no branch matches, which is how an unknown name
        // reaches the final return.
        SimpleProperty property = null;
        // Names are compared with equals one branch after another, and the names are distinct, so
        // their order does not change the result. A null propertyName throws NullPointerException
        // here instead of returning null.
        if (propertyName.equals("descText")) 
        {
            // Read-only: the last flag is false, so no setter is offered.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            // The anonymous getter reads the model each time getValue runs, so a refresh shows the
            // model's current value rather than one captured when the property was created.
            AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor)
            {
                public String getValue() {
                    return presentationModel.getDescText();
                }
            };
            // A new SimpleProperty is built on every call, so two lookups of the same name give
            // two separate objects, each linked to this wrapper.
            property = new SimpleProperty(this, propertyDescriptor, getSet);
            
        }
        else if (propertyName.equals("sex")) 
        {
            // Declared writable because the model has a setSex method, which ignores the value, so
            // writes from the view have no effect.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, true);
            AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor)
            {
                public Integer getValue() {
                    return presentationModel.getSex();
                }
                // The boxed Integer from the view is forwarded to the model as it is, with no
                // conversion or null check in this wrapper.
                public void setValue(Integer value) {
                    presentationModel.setSex(value);
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
            
        }
        else if (propertyName.equals("coinDescTextColor")) 
        {
            // Colour and resource properties are typed Integer. Each read-only branch differs from
            // the others only in its declared type and the getter it delegates to.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor)
            {
                public Integer getValue() {
                    return presentationModel.getCoinDescTextColor();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
            
        }
        else if (propertyName.equals("headUrl")) 
        {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor)
            {
                public String getValue() {
                    return presentationModel.getHeadUrl();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
            
        }
        else if (propertyName.equals("descTextColor")) 
        {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor)
            {
                public Integer getValue() {
                    return presentationModel.getDescTextColor();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
            
        }
        else if (propertyName.equals("rankTextColor")) 
        {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor)
            {
                public Integer getValue() {
                    return presentationModel.getRankTextColor();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
            
        }
        else if (propertyName.equals("coinRes")) 
        {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor)
            {
                public Integer getValue() {
                    return presentationModel.getCoinRes();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
            
        }
        else if (propertyName.equals("coinImageVisible")) 
        {
            // coinImageVisible is the only Boolean property, and it reads through an is-prefixed
            // getter rather than a get-prefixed one.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet getSet = new AbstractGetSet<Boolean>(propertyDescriptor)
            {
                public Boolean getValue() {
                    return presentationModel.isCoinImageVisible();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
            
        }
        else if (propertyName.equals("rankScore")) 
        {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor)
            {
                public String getValue() {
                    return presentationModel.getRankScore();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
            
        }
        else if (propertyName.equals("coinTextColor")) 
        {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor)
            {
                public Integer getValue() {
                    return presentationModel.getCoinTextColor();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
            
        }
        else if (propertyName.equals("rank")) 
        {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor)
            {
                public String getValue() {
                    return presentationModel.getRank();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
            
        }
        else if (propertyName.equals("userBg")) 
        {
            // Writable like sex; setUserBg discards the value, so the background always comes from
            // the rank.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, true);
            AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor)
            {
                public Integer getValue() {
                    return presentationModel.getUserBg();
                }
                public void setValue(Integer value) {
                    presentationModel.setUserBg(value);
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
            
        }
        // Null here means no branch matched. A name listed in propertyNames without a matching
        // branch would also end up here.
        return property;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(final String propertyName) 
    {
        DataSetProperty property = null;
        // Only rankList is recognised, so any other name returns null, including the single-value
        // names from propertyNames.
        if (propertyName.equals("rankList")) 
        {
            // Each read calls getRankList, which builds a fresh padded list every time.
            PropertyDescriptor propertyDescriptor = createDataSetPropertyDescriptor(List.class, propertyName);
            // The descriptor uses the raw List type, so this wrapper does not check the type of
            // the list's elements.
            AbstractGetSet getSet = new AbstractGetSet<List>(propertyDescriptor)
            {
                public List getValue() {
                    return presentationModel.getRankList();
                }
            };
            // The factory is given a view type number and must return an item model that can
            // render that type. What each number means is decided by
            // presentationModel.createDifferentItemPM.
            RefreshableItemPresentationModelFactory factory = new RefreshableItemPresentationModelFactory()
            {
                public RefreshableItemPresentationModel create(int viewType) {
                    // Item models are created per view type through the model's factory method and
                    // wrapped for refreshing.
                    return new LeaderboardItemPresentationModel$$IPM(presentationModel.createDifferentItemPM(viewType));
                }
            };
            // The selector and factory work as a pair: the number selectViewType returns for a row
            // is the view type later used to create that row's item model. Both must therefore
            // agree on the same set of numbers.
            ViewTypeSelectable viewTypeSelector = new ViewTypeSelectable()
            {
                public int selectViewType(ViewTypeSelectionContext context) {
                    // The view type is taken from the record, so placeholders get a separate
                    // layout.
                    return presentationModel.selectViewType(context);
                }
            };
            // ListDataSet joins the item factory with the list getter, and
            // PreInitializingViews.DEFAULT leaves the pre-initialising of views to the framework's
            // default behaviour.
            property = new DataSetProperty(this, propertyDescriptor, new ListDataSet(factory, getSet), viewTypeSelector, org.robobinding.annotation.PreInitializingViews.DEFAULT);
            
        }
        return property;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) 
    {
        // Descriptors are matched by name and parameter type; an unknown method yields null.
        if (methodDescriptor.equals(createMethodDescriptor("onSelfUserIconClick", ClickEvent.class))) 
        {
            // A new Function is built on each lookup. Calling it with no arguments throws
            // ArrayIndexOutOfBoundsException, a first argument that is not a ClickEvent throws
            // ClassCastException, and any further arguments are ignored.
            return new Function()
            {
                @SuppressWarnings("unchecked") 
                public Object call(Object... args)
                {
                    // The framework passes the click event as the only argument.
                    presentationModel.onSelfUserIconClick((ClickEvent)args[0]);
                    // Always returns null, so no result from the model method is passed back to
                    // the framework.
                    return null;
                }
            };
        }
        else if (methodDescriptor.equals(createMethodDescriptor("firePropertyChange", String.class))) 
        {
            // Has the same shape as the click handler. A first argument that is not a String
            // throws ClassCastException before the model is reached.
            return new Function()
            {
                @SuppressWarnings("unchecked") 
                public Object call(Object... args)
                {
                    // The single argument is the name of the property to refresh.
                    presentationModel.firePropertyChange((String)args[0]);
                    return null;
                }
            };
        }
        // Reached for any descriptor other than the two declared in eventMethods, including a
        // known method name with a different parameter type.
        return null;
    }

}
