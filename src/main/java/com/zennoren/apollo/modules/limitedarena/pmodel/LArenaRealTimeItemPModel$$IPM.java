/*
 * Adapts one leaderboard-row model to the RoboBinding framework, so that layout bindings can read
 * the row's values by property name. The binder asks propertyNames() which names exist, then calls
 * tryToCreateProperty() once per name. Each returned SimpleProperty holds a getter that reads the
 * wrapped LArenaRealTimeItemPModel each time it is asked. As a result, views show whatever the
 * latest updateData() call stored. Every property is read-only, and the row declares no list
 * properties, no event methods and no dependencies between properties.
 */
package com.zennoren.apollo.modules.limitedarena.pmodel;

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

public class LArenaRealTimeItemPModel$$IPM extends AbstractItemPresentationModelObject {
    /**
     * Wrapped row model; every getter closure created below reads this same instance at call time
     * rather than copying a value when the property is built.
     */
    final LArenaRealTimeItemPModel itemPresentationModel;

    /**
     * The model goes to the superclass and is also kept here with its concrete type, so the
     * closures can call its specific getters without casting.
     */
    public LArenaRealTimeItemPModel$$IPM(LArenaRealTimeItemPModel itemPresentationModel) {
        super(itemPresentationModel);
        this.itemPresentationModel = itemPresentationModel;
    }

    /**
     * This set must list exactly the names that tryToCreateProperty handles; a name listed here
     * but missing there would make tryToCreateProperty return null for it.
     */
    @Override
    public Set<String> propertyNames() {
        return Sets.newHashSet("coin",
                "coinDesc",
                "coinTextColor",
                "coinTextColor2",
                "crown",
                "headUrl",
                "info",
                "infoTextColor",
                "itemBgRes",
                "name",
                "nameTextColor",
                "ownerLevel",
                "rank",
                "rankTextColor",
                "sex",
                "shadowVisible");
    }

    /**
     * The row has no list-valued properties, which is why tryToCreateDataSetProperty can return
     * null for every name.
     */
    @Override
    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet();
    }

    /**
     * There are no event handler methods, so the binder never needs a Function from
     * tryToCreateFunction.
     */
    @Override
    public Set<MethodDescriptor> eventMethods() {
        return Sets.newHashSet();
    }

    /**
     * The map is empty: no property is recomputed when another changes, and views refresh only
     * when the whole row is updated.
     */
    @Override
    public Map<String, Set<String>> propertyDependencies() {
        Map<String, Set<String>> propertyDependencies = Maps.newHashMap();
        return propertyDependencies;
    }

    /**
     * Builds a property for one name by comparing against each known name in turn; the matching
     * branch pairs a descriptor with an anonymous getter bound to itemPresentationModel.
     */
    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        // "sex" is exposed as an Integer even though the model stores a drawable resource id in
        // it, chosen from the user's sex in updateData.
        if (propertyName.equals("sex")) {
            // The flags mark the property as readable and not writable, which matches the
            // getter-only implementation below; a binding that tries to write it has no setter to
            // reach.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class,
                    propertyName, true, false);
            // The int from the model is autoboxed to Integer here, so the getter never returns
            // null for this branch.
            AbstractGetSet<Integer> getSetImplementation = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getSex();
                }
            };
            // The property is owned by this object, so the binder can tie change notifications
            // back to this row.
            return new SimpleProperty(this, propertyDescriptor, getSetImplementation);
        } else if (propertyName.equals("info")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class,
                    propertyName, true, false);
            AbstractGetSet<String> getSetImplementation = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getInfo();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSetImplementation);
        } else if (propertyName.equals("itemBgRes")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class,
                    propertyName, true, false);
            AbstractGetSet<Integer> getSetImplementation = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getItemBgRes();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSetImplementation);
        } else if (propertyName.equals("headUrl")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class,
                    propertyName, true, false);
            AbstractGetSet<String> getSetImplementation = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getHeadUrl();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSetImplementation);
        } else if (propertyName.equals("infoTextColor")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class,
                    propertyName, true, false);
            AbstractGetSet<Integer> getSetImplementation = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getInfoTextColor();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSetImplementation);
        } else if (propertyName.equals("ownerLevel")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class,
                    propertyName, true, false);
            AbstractGetSet<Integer> getSetImplementation = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getOwnerLevel();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSetImplementation);
        } else if (propertyName.equals("coinTextColor2")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class,
                    propertyName, true, false);
            AbstractGetSet<Integer> getSetImplementation = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getCoinTextColor2();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSetImplementation);
        } else if (propertyName.equals("nameTextColor")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class,
                    propertyName, true, false);
            AbstractGetSet<Integer> getSetImplementation = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getNameTextColor();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSetImplementation);
        } else if (propertyName.equals("coinDesc")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class,
                    propertyName, true, false);
            AbstractGetSet<String> getSetImplementation = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getCoinDesc();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSetImplementation);
        } else if (propertyName.equals("coinTextColor")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class,
                    propertyName, true, false);
            AbstractGetSet<Integer> getSetImplementation = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getCoinTextColor();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSetImplementation);
        } else if (propertyName.equals("crown")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class,
                    propertyName, true, false);
            AbstractGetSet<Integer> getSetImplementation = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getCrown();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSetImplementation);
        } else if (propertyName.equals("shadowVisible")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class,
                    propertyName, true, false);
            AbstractGetSet<Boolean> getSetImplementation = new AbstractGetSet<Boolean>(propertyDescriptor) {
                @Override
                public Boolean getValue() {
                    return itemPresentationModel.isShadowVisible();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSetImplementation);
        } else if (propertyName.equals("rankTextColor")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class,
                    propertyName, true, false);
            AbstractGetSet<Integer> getSetImplementation = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getRankTextColor();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSetImplementation);
        } else if (propertyName.equals("coin")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class,
                    propertyName, true, false);
            AbstractGetSet<String> getSetImplementation = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getCoin();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSetImplementation);
        } else if (propertyName.equals("rank")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class,
                    propertyName, true, false);
            AbstractGetSet<String> getSetImplementation = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getRank();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSetImplementation);
        } else if (propertyName.equals("name")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class,
                    propertyName, true, false);
            AbstractGetSet<String> getSetImplementation = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getName();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSetImplementation);
        }
        // Any name not matched above falls through to null, and the binder treats that as "no such
        // simple property here".
        return null;
    }

    /**
     * Always null because dataSetPropertyNames() is empty.
     */
    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        return null;
    }

    /**
     * Always null because eventMethods() is empty.
     */
    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescription) {
        return null;
    }
}
