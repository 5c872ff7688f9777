/*
 * Adapts NewerLoginDialogBinderPM to RoboBinding's presentation model object contract, so that a
 * layout can bind to it by name. It advertises fifteen simple property names, one data-set
 * property name and three event methods. The binder then asks the tryToCreate methods to build a
 * property or function for each name or descriptor it uses. Every property getter reads through to
 * the wrapped model on each call, and every function calls the matching model method. The view
 * therefore sees whatever the model returns at that moment. Refreshes are triggered by the model's
 * firePropertyChange, which setContent calls with every bound name.
 */
package com.zennoren.apollo.modules.dailylogin.newer;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.zennoren.apollo.modules.dailylogin.DailyLoginGridItemBinderPM;
import com.zennoren.apollo.modules.dailylogin.DailyLoginGridItemBinderPM$$IPM;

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

public class NewerLoginDialogBinderPM$$PM extends AbstractPresentationModelObject {

    /**
     * The wrapped model. Every getter and function below delegates to it, so this wrapper keeps no
     * data of its own.
     */
    final NewerLoginDialogBinderPM presentationModel;

    /**
     * The same object is handed to the superclass, which uses it for change notification, and kept
     * here for the delegating getters.
     */
    public NewerLoginDialogBinderPM$$PM(NewerLoginDialogBinderPM theOnlyPresentationModelObject){
        super(theOnlyPresentationModelObject);
        this.presentationModel = theOnlyPresentationModelObject;
    }

    @Override
    public Set<String> propertyNames() {
        // Each of these fifteen names has a matching branch in tryToCreateProperty; a name added
        // here without a branch there would get a null property back.
        return Sets.newHashSet("awardDesc1","awardDesc2","awardDesc3","awardIcon1","awardIcon2","awardIcon3","awardTitle1","awardTitle2","awardTitle3","haveGotVisiable1","haveGotVisiable2","haveGotVisiable3","todayWaitingVisiable1","todayWaitingVisiable2","todayWaitingVisiable3");
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        // dailyAwardList is listed apart from the simple properties because it binds to a list of
        // item models rather than to a single value.
        return Sets.newHashSet("dailyAwardList");
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        // firePropertyChange(String) is listed alongside the two click handlers, so a layout can
        // bind to it as an event just like doAction and closeSelf.
        return Sets.newHashSet(createMethodDescriptor("doAction", ClickEvent.class),createMethodDescriptor("firePropertyChange", String.class),createMethodDescriptor("closeSelf", ClickEvent.class));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // The map is left empty: no property is declared to depend on another. Each refresh must
        // therefore name every affected property itself, as the model's setContent does with its
        // full list of sixteen names.
        Map<String, Set<String>> dependencies = Maps.newHashMap();
        return dependencies;
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        // This stays null when no branch matches, which tells the caller that the name is not a
        // simple property of this model.
        SimpleProperty property = null;
        if(propertyName.equals("awardTitle1")) {
            // The flags make the property readable but not writable, which matches the anonymous
            // get/set overriding only getValue.
            final PropertyDescriptor awardTitle1 = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(awardTitle1) {
                @Override
                public String getValue() {
                    // The getter is called afresh on every read, with no caching, so a refresh
                    // shows the model's current slot item.
                    return NewerLoginDialogBinderPM$$PM.this.presentationModel.getAwardTitle1();
                }
            };
            // The property is built with this wrapper as its owner, so change events fired through
            // the wrapper reach it.
            property = new SimpleProperty(this, awardTitle1, getSet);
        } else if(propertyName.equals("awardIcon1")) {
            final PropertyDescriptor awardIcon1 = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(awardIcon1) {
                @Override
                public String getValue() {
                    return NewerLoginDialogBinderPM$$PM.this.presentationModel.getAwardIcon1();
                }
            };
            property = new SimpleProperty(this, awardIcon1, getSet);
        } else if(propertyName.equals("awardDesc3")) {
            final PropertyDescriptor awardDesc3 = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(awardDesc3) {
                @Override
                public String getValue() {
                    return NewerLoginDialogBinderPM$$PM.this.presentationModel.getAwardDesc3();
                }
            };
            property = new SimpleProperty(this, awardDesc3, getSet);
        } else if(propertyName.equals("awardDesc1")) {
            final PropertyDescriptor awardDesc1 = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(awardDesc1) {
                @Override
                public String getValue() {
                    return NewerLoginDialogBinderPM$$PM.this.presentationModel.getAwardDesc1();
                }
            };
            property = new SimpleProperty(this, awardDesc1, getSet);
        } else if(propertyName.equals("todayWaitingVisiable3")) {
            // The model returns a primitive boolean, which is autoboxed to Boolean to match the
            // descriptor type.
            final PropertyDescriptor todayWaitingVisiable3 = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(todayWaitingVisiable3) {
                @Override
                public Boolean getValue() {
                    // The three todayWaitingVisiable and three haveGotVisiable branches differ
                    // only in which of the model's three slot getters they call.
                    return NewerLoginDialogBinderPM$$PM.this.presentationModel.isTodayWaitingVisiable3();
                }
            };
            property = new SimpleProperty(this, todayWaitingVisiable3, getSet);
        } else if(propertyName.equals("haveGotVisiable3")) {
            final PropertyDescriptor haveGotVisiable3 = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(haveGotVisiable3) {
                @Override
                public Boolean getValue() {
                    return NewerLoginDialogBinderPM$$PM.this.presentationModel.isHaveGotVisiable3();
                }
            };
            property = new SimpleProperty(this, haveGotVisiable3, getSet);
        } else if(propertyName.equals("haveGotVisiable1")) {
            final PropertyDescriptor haveGotVisiable1 = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(haveGotVisiable1) {
                @Override
                public Boolean getValue() {
                    return NewerLoginDialogBinderPM$$PM.this.presentationModel.isHaveGotVisiable1();
                }
            };
            property = new SimpleProperty(this, haveGotVisiable1, getSet);
        } else if(propertyName.equals("awardIcon3")) {
            final PropertyDescriptor awardIcon3 = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(awardIcon3) {
                @Override
                public String getValue() {
                    return NewerLoginDialogBinderPM$$PM.this.presentationModel.getAwardIcon3();
                }
            };
            property = new SimpleProperty(this, awardIcon3, getSet);
        } else if(propertyName.equals("todayWaitingVisiable1")) {
            final PropertyDescriptor todayWaitingVisiable1 = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(todayWaitingVisiable1) {
                @Override
                public Boolean getValue() {
                    return NewerLoginDialogBinderPM$$PM.this.presentationModel.isTodayWaitingVisiable1();
                }
            };
            property = new SimpleProperty(this, todayWaitingVisiable1, getSet);
        } else if(propertyName.equals("todayWaitingVisiable2")) {
            final PropertyDescriptor todayWaitingVisiable2 = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(todayWaitingVisiable2) {
                @Override
                public Boolean getValue() {
                    return NewerLoginDialogBinderPM$$PM.this.presentationModel.isTodayWaitingVisiable2();
                }
            };
            property = new SimpleProperty(this, todayWaitingVisiable2, getSet);
        } else if(propertyName.equals("haveGotVisiable2")) {
            final PropertyDescriptor haveGotVisiable2 = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(haveGotVisiable2) {
                @Override
                public Boolean getValue() {
                    return NewerLoginDialogBinderPM$$PM.this.presentationModel.isHaveGotVisiable2();
                }
            };
            property = new SimpleProperty(this, haveGotVisiable2, getSet);
        } else if(propertyName.equals("awardTitle3")) {
            final PropertyDescriptor awardTitle3 = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(awardTitle3) {
                @Override
                public String getValue() {
                    return NewerLoginDialogBinderPM$$PM.this.presentationModel.getAwardTitle3();
                }
            };
            property = new SimpleProperty(this, awardTitle3, getSet);
        } else if(propertyName.equals("awardIcon2")) {
            final PropertyDescriptor awardIcon2 = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(awardIcon2) {
                @Override
                public String getValue() {
                    return NewerLoginDialogBinderPM$$PM.this.presentationModel.getAwardIcon2();
                }
            };
            property = new SimpleProperty(this, awardIcon2, getSet);
        } else if(propertyName.equals("awardTitle2")) {
            final PropertyDescriptor awardTitle2 = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(awardTitle2) {
                @Override
                public String getValue() {
                    return NewerLoginDialogBinderPM$$PM.this.presentationModel.getAwardTitle2();
                }
            };
            property = new SimpleProperty(this, awardTitle2, getSet);
        } else if(propertyName.equals("awardDesc2")) {
            final PropertyDescriptor awardDesc2 = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(awardDesc2) {
                @Override
                public String getValue() {
                    return NewerLoginDialogBinderPM$$PM.this.presentationModel.getAwardDesc2();
                }
            };
            property = new SimpleProperty(this, awardDesc2, getSet);
        }

        // The if/else chain compares names with equals in no particular order, so only an exact,
        // case-sensitive match yields a property.
        return property;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(final String propertyName) {
        // This returns null for every name except dailyAwardList.
        DataSetProperty property = null;
        if(propertyName.equals("dailyAwardList")) {
            // The raw List type is used here because the descriptor only needs the container
            // class, not the element type.
            final PropertyDescriptor dailyAwardList = createDataSetPropertyDescriptor(List.class, propertyName);
            AbstractGetSet<?> getSet = new AbstractGetSet<List>(dailyAwardList) {
                @Override
                public List getValue() {
                    // This returns the model's own list object, so items added in setContent
                    // appear once the list is refreshed.
                    return NewerLoginDialogBinderPM$$PM.this.presentationModel.getDailyAwardList();
                }
            };
            // The item index is ignored: each call returns a new, empty item model wrapped in its
            // adapter. Nothing from the list element is passed in here.
            RefreshableItemPresentationModelFactory refreshableItemPresentationModelFactory = new RefreshableItemPresentationModelFactory() {
                @Override
                public RefreshableItemPresentationModel create(int itemIndex) {
                    return new DailyLoginGridItemBinderPM$$IPM(new DailyLoginGridItemBinderPM());
                }
            };
            // The ListDataSet pairs the list getter with the item factory, so each row is backed
            // by its own item model.
            property = new DataSetProperty(this, dailyAwardList, new ListDataSet(refreshableItemPresentationModelFactory, getSet), org.robobinding.annotation.PreInitializingViews.DEFAULT);
        }

        return property;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        Function eventMethod = null;
        // A descriptor matches only on both method name and parameter type, so a same-named method
        // that takes another argument type would fall through to null.
        if(methodDescriptor.equals(createMethodDescriptor("doAction", ClickEvent.class))) {
            eventMethod = new Function() {
                @Override
                public Object call(Object... args) {
                    // args[0] is cast to ClickEvent. The binding supplies the click event as the
                    // single argument.
                    NewerLoginDialogBinderPM$$PM.this.presentationModel.doAction((ClickEvent) args[0]);
                    // The return value is null because all three model methods are void.
                    return null;
                }
            };
        } else if(methodDescriptor.equals(createMethodDescriptor("firePropertyChange", String.class))) {
            eventMethod = new Function() {
                @Override
                public Object call(Object... args) {
                    // The single argument is cast to String and passed as the property name to
                    // refresh.
                    NewerLoginDialogBinderPM$$PM.this.presentationModel.firePropertyChange((String) args[0]);
                    return null;
                }
            };
        } else if(methodDescriptor.equals(createMethodDescriptor("closeSelf", ClickEvent.class))) {
            eventMethod = new Function() {
                @Override
                public Object call(Object... args) {
                    // This only dismisses the dialog, unlike doAction, which may first open the
                    // reward dialog.
                    NewerLoginDialogBinderPM$$PM.this.presentationModel.closeSelf((ClickEvent) args[0]);
                    return null;
                }
            };
        }

        // This stays null for any descriptor other than the three listed in eventMethods.
        return eventMethod;
    }
}
