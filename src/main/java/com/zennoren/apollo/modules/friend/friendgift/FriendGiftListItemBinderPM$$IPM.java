/*
 * Adapts FriendGiftListItemBinderPM to RoboBinding's item presentation-model contract so each list
 * row can bind to it. RoboBinding reads the names from propertyNames and eventMethods. For each
 * name, tryToCreateProperty or tryToCreateFunction builds an accessor, and every accessor forwards
 * to the wrapped item model. All six properties are read-only views over the item's getters. The
 * only event is onClick(ClickEvent). There are no data-set properties, so rows cannot contain
 * nested bound lists.
 */
package com.zennoren.apollo.modules.friend.friendgift;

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
import org.robobinding.widget.view.ClickEvent;

/** GENERATED CODE. MODIFICATION WILL LOST ON NEXT COMPILATION */
public class FriendGiftListItemBinderPM$$IPM extends AbstractItemPresentationModelObject {
    /**
     * The item model shared by every accessor created below; RoboBinding calls updateData on it
     * when a row is bound to a different record.
     */
    final FriendGiftListItemBinderPM itemPresentationModel;
    public FriendGiftListItemBinderPM$$IPM(FriendGiftListItemBinderPM itemPresentationModel) {
        super(itemPresentationModel);
        this.itemPresentationModel = itemPresentationModel;
    }
    @Override
    public Set<String> propertyNames() {
        // Every name listed here has a matching branch in tryToCreateProperty; a name added here
        // without a branch would get a null property.
        return Sets.newHashSet("avatarUrl", "donateCoinNum", "giftHaveGot", "giftNotGot", "nickName", "sexUrl");
    }
    @Override
    public Set<String> dataSetPropertyNames() {
        // Empty, which agrees with tryToCreateDataSetProperty always returning null.
        return Sets.newHashSet();
    }
    @Override
    public Set<MethodDescriptor> eventMethods() {
        // The descriptor must be equal to the one built in tryToCreateFunction for the click
        // handler to be found.
        return Sets.newHashSet(createMethodDescriptor("onClick", ClickEvent.class));
    }
    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // No dependencies are declared, so changing one property does not refresh any other
        // through this map.
        Map<String, Set<String>> dependencies = Maps.newHashMap();
        return dependencies;
    }
    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        // Unknown names fall through every branch and return null.
        SimpleProperty property = null;
        if (propertyName.equals("sexUrl")) {
            // The flags mark the property readable and not writable, so only getValue is
            // overridden and the view can never push a value back.
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
                
                @Override
                public String getValue() {
                    // Returns a resource-style name chosen by the sex field of the decoded gift.
                    return itemPresentationModel.getSexUrl();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        } else if (propertyName.equals("giftHaveGot")) {
            // Boolean is boxed here so the getter's primitive result fits the generic
            // getter/setter type.
            PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(descriptor) {
                
                @Override
                public Boolean getValue() {
                    // Always false with the current item model, so views bound to it show the
                    // unclaimed state.
                    return itemPresentationModel.isGiftHaveGot();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        } else if (propertyName.equals("avatarUrl")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
                
                @Override
                public String getValue() {
                    return itemPresentationModel.getAvatarUrl();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        } else if (propertyName.equals("giftNotGot")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(descriptor) {
                
                @Override
                public Boolean getValue() {
                    // The negation of giftHaveGot; the two properties let a layout show one view
                    // and hide the other without a converter.
                    return itemPresentationModel.isGiftNotGot();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        } else if (propertyName.equals("donateCoinNum")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
                
                @Override
                public String getValue() {
                    // Already converted to a String by the item model, so a text view can bind to
                    // it directly.
                    return itemPresentationModel.getDonateCoinNum();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        } else if (propertyName.equals("nickName")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
                
                @Override
                public String getValue() {
                    // Returns an empty string when the record could not be decoded.
                    return itemPresentationModel.getNickName();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        return property;
    }
    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        // Rows declare no nested lists, so every request gets null.
        return null;
    }
    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        Function function = null;
        // Matches only onClick taking a single ClickEvent.
        if (methodDescriptor.equals(createMethodDescriptor("onClick", ClickEvent.class))) {
            function = new Function() {
                @Override
                public Object call(Object... args) {
                    // RoboBinding passes the ClickEvent as the only argument; the item model uses
                    // its view to get a Context for dialogs and toasts.
                    itemPresentationModel.onClick((ClickEvent)args[0]);
                    return null;
                }
            };
        }
        return function;
    }
}
