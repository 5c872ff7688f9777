/*
 * Exposes the fields of a GameRankItemPM to RoboBinding as named, read-only view properties.
 * propertyNames tells the binder which 16 names exist, and tryToCreateProperty turns each name
 * into a SimpleProperty whose getter calls the matching getter on the wrapped item model. The
 * wrapper declares no list properties, event methods or property dependencies, so binding here
 * only reads values. Because every getter reads the model at call time, a bound view shows
 * whatever the model's last updateData call stored.
 */
package com.zennoren.apollo.modules.gamerank.presentationmodel;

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

// ============================ Generated Code ============================

public class GameRankItemPM$$IPM extends AbstractItemPresentationModelObject {
    /**
     * The wrapped item model, shared by every property created below; the anonymous getters read
     * it through this field.
     */
    final GameRankItemPM itemPresentationModel;

    /**
     * The same model goes to the superclass and is kept here so the anonymous getters can call its
     * typed getter methods directly.
     */
    public GameRankItemPM$$IPM(GameRankItemPM itemPresentationModel) {
        super(itemPresentationModel);
        this.itemPresentationModel = itemPresentationModel;
    }

    /**
     * Each name here has a matching branch in tryToCreateProperty, and the two must be kept in
     * step when a property is added or renamed, because names are matched with case-sensitive
     * equals.
     */
    @Override
    public Set<String> propertyNames() {
        return Sets.newHashSet("coin", "coinDesc", "coinTextColor", "coinTextColor2", "crown", "headUrl", "info", "infoTextColor", "itemBgRes", "name", "nameTextColor", "ownerLevel", "rank", "rankTextColor", "sex", "shadowVisible");
    }

    /**
     * No list-valued properties are offered, which is why tryToCreateDataSetProperty always
     * returns null.
     */
    @Override
    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet();
    }

    /**
     * No event handlers are exposed; tryToCreateFunction returns null for every method descriptor
     * to match.
     */
    @Override
    public Set<MethodDescriptor> eventMethods() {
        return Sets.newHashSet();
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // The map is left empty, so no property is declared to depend on another and a change to
        // one name triggers no refresh of others through this map.
        Map<String, Set<String>> dependencies = Maps.newHashMap();
        return dependencies;
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        AbstractGetSet<?> getSet;
        PropertyDescriptor propertyDescriptor;

        if (propertyName.equals("infoTextColor")) {
            // The flags mark the property readable and not writable, matching an accessor that
            // overrides only getValue; Integer is used because the model's int getter is boxed on
            // return.
            propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getInfoTextColor();
                }
            };
            // The SimpleProperty ties this wrapper as owner to the descriptor and the accessor, so
            // reads are served by getValue.
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("coinDesc")) {
            propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getCoinDesc();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("sex")) {
            propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getSex();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("shadowVisible")) {
            // The only Boolean property, read through the model's is-style getter instead of a
            // get-style one.
            propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
                @Override
                public Boolean getValue() {
                    return itemPresentationModel.isShadowVisible();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("info")) {
            propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getInfo();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("coin")) {
            propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getCoin();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("headUrl")) {
            propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getHeadUrl();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("nameTextColor")) {
            propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getNameTextColor();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("itemBgRes")) {
            // The value is a drawable resource id chosen by updateData, not a colour.
            propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getItemBgRes();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("rank")) {
            propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getRank();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("crown")) {
            propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getCrown();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("name")) {
            propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getName();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("rankTextColor")) {
            propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getRankTextColor();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("coinTextColor2")) {
            propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getCoinTextColor2();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("coinTextColor")) {
            propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getCoinTextColor();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("ownerLevel")) {
            propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getOwnerLevel();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        // Reached for any name without a branch, including a right name in a different case.
        return null;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        // Null here means no data-set property exists for any name.
        return null;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        // Null for every descriptor, since no event methods were declared.
        return null;
    }
}
