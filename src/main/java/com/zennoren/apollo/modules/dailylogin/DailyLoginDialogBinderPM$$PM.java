/*
 * Exposes a DailyLoginDialogBinderPM to RoboBinding by reporting six simple property names, one
 * list property name and three event methods, then building a property or function on request by
 * matching the requested name against those same strings. Each property reads its value by calling
 * the matching getter on the wrapped model. Each function casts its first argument and forwards it
 * to the model method of the same name. The name sets and the if-chains must list the same
 * strings, because a name that no branch handles resolves to null. The wrapped model is fixed at
 * construction and shared by every property and function built here.
 */
package com.zennoren.apollo.modules.dailylogin;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.itempresentationmodel.RefreshableItemPresentationModel;
import org.robobinding.itempresentationmodel.RefreshableItemPresentationModelFactory;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.ListDataSet;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;
import org.robobinding.widget.view.ClickEvent;

public class DailyLoginDialogBinderPM$$PM extends AbstractPresentationModelObject
{
    /**
     * Model instance that every getter and function below reads from or calls into; the
     * constructor also hands it to the superclass.
     */
    final DailyLoginDialogBinderPM presentationModel;
    
    public DailyLoginDialogBinderPM$$PM(DailyLoginDialogBinderPM dailyLoginDialogBinderPM)
    {
        super(dailyLoginDialogBinderPM);
        presentationModel = dailyLoginDialogBinderPM;
    }
    
    @Override
    public Set<String> propertyNames()
    {
        // Names here must match the branches in tryToCreateProperty, since a listed name with no
        // branch there resolves to null.
        return Sets.newHashSet(new String[] { 
            "specialAwardDesc", "specialAwardIcon", "specialAwardTitle", "specialHaveGotVisiable", "specialTodayBgUrl", "timeDescTxt"
        });
    }
    
    @Override
    public Set<String> dataSetPropertyNames()
    {
        // The single list-valued property, which tryToCreateDataSetProperty builds instead of
        // tryToCreateProperty.
        return Sets.newHashSet(new String[] { "dailyAwardList" });
    }
    
    @Override
    public Set<MethodDescriptor> eventMethods()
    {
        // Each descriptor pairs a method name with its exact parameter types, and
        // tryToCreateFunction compares against descriptors built the same way, so a change to a
        // model method's parameter type must be made in both places.
        return Sets.newHashSet(new MethodDescriptor[] { 
            createMethodDescriptor("firePropertyChange", new Class[] { String.class }), createMethodDescriptor("doAction", new Class[] { ClickEvent.class }), createMethodDescriptor("closeSelf", new Class[] { ClickEvent.class })
        });
    }
    
    @Override
    public Map<String, Set<String>> propertyDependencies()
    {
        // Left empty, so no property is treated as changed because another one changed;
        // DailyLoginDialogBinderPM.setContent fires every name itself instead.
        Map<String, Set<String>> dependencies = Maps.newHashMap();
        return dependencies;
    }
    
    @Override
    public SimpleProperty tryToCreateProperty(String name)
    {
        // Stays null when the name matches none of the branches below.
        SimpleProperty property = null;
        if (name.equals("timeDescTxt"))
        {
            // This and every other simple property supply only getValue, so values flow from the
            // model to the view.
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, name, true, false);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(descriptor) {
                @Override
                public String getValue()
                {
                    return presentationModel.getTimeDescTxt();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        else if (name.equals("specialTodayBgUrl"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, name, true, false);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(descriptor) {
                @Override
                public String getValue()
                {
                    return presentationModel.getSpecialTodayBgUrl();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        else if (name.equals("specialHaveGotVisiable"))
        {
            // Declared as Boolean while the model getter returns a primitive boolean, which
            // getValue autoboxes.
            PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, name, true, false);
            AbstractGetSet<Boolean> getSet = new AbstractGetSet<Boolean>(descriptor) {
                @Override
                public Boolean getValue()
                {
                    return presentationModel.isSpecialHaveGotVisiable();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        else if (name.equals("specialAwardTitle"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, name, true, false);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(descriptor) {
                @Override
                public String getValue()
                {
                    return presentationModel.getSpecialAwardTitle();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        else if (name.equals("specialAwardDesc"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, name, true, false);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(descriptor) {
                @Override
                public String getValue()
                {
                    return presentationModel.getSpecialAwardDesc();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        else if (name.equals("specialAwardIcon"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, name, true, false);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(descriptor) {
                @Override
                public String getValue()
                {
                    return presentationModel.getSpecialAwardIcon();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        return property;
    }
    
    @Override
    public DataSetProperty tryToCreateDataSetProperty(String name)
    {
        DataSetProperty property = null;
        if (name.equals("dailyAwardList"))
        {
            // Described by the raw List type; each element is shown through the item model that
            // the factory below creates.
            PropertyDescriptor descriptor = createDataSetPropertyDescriptor(List.class, name);
            AbstractGetSet<List> getSet = new AbstractGetSet<List>(descriptor) {
                @Override
                public List getValue()
                {
                    return presentationModel.getDailyAwardList();
                }
            };
            // Ignores itemViewType and makes a new item model for every call, each wrapping its
            // own new DailyLoginGridItemBinderPM.
            RefreshableItemPresentationModelFactory factory = new RefreshableItemPresentationModelFactory() {
                @Override
                public RefreshableItemPresentationModel create(int itemViewType)
                {
                    return new DailyLoginGridItemBinderPM$$IPM(new DailyLoginGridItemBinderPM());
                }
            };
            // ListDataSet obtains the items through getSet and builds one item model per item with
            // the factory.
            property = new DataSetProperty(this, descriptor, new ListDataSet(factory, getSet), org.robobinding.annotation.PreInitializingViews.DEFAULT);
        }
        return property;
    }
    
    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor)
    {
        Function function = null;
        // Descriptors are compared by name and parameter types, and one that matches none of the
        // three branches leaves function null.
        if (methodDescriptor.equals(createMethodDescriptor("firePropertyChange", String.class))) 
        {
            function = new Function() {
                @Override
                public Object call(Object... args)
                {
                    // The cast assumes the first argument is a String; any further arguments are
                    // ignored.
                    presentationModel.firePropertyChange((String) args[0]);
                    return null;
                }
            };
        } 
        else if (methodDescriptor.equals(createMethodDescriptor("doAction", ClickEvent.class))) 
        {
            function = new Function() {
                @Override
                public Object call(Object... args)
                {
                    presentationModel.doAction((ClickEvent) args[0]);
                    return null;
                }
            };
        } 
        else if (methodDescriptor.equals(createMethodDescriptor("closeSelf", ClickEvent.class))) 
        {
            function = new Function() {
                @Override
                public Object call(Object... args)
                {
                    presentationModel.closeSelf((ClickEvent) args[0]);
                    return null;
                }
            };
        }
        return function;
    }
}
