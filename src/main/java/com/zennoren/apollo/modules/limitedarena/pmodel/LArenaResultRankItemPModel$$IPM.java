/*
 * Exposes the fourteen read-only display values of LArenaResultRankItemPModel to the RoboBinding
 * item-binding framework as named properties. The framework gets the names from propertyNames and
 * then calls tryToCreateProperty for each name. Each property it gets back calls the wrapped
 * model's getter on every read, so bound views show whatever the last updateData call on that
 * model stored. Only simple properties are offered: the data-set, function, event and dependency
 * hooks all report nothing. A name can be bound only if it is both listed in propertyNames and
 * handled by a branch in tryToCreateProperty.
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

/**
 * Wraps one item model instance; the superclass receives the same instance, and this class keeps a
 * typed reference to it for the getters below.
 */
public class LArenaResultRankItemPModel$$IPM extends AbstractItemPresentationModelObject {
    /**
     * Final, so every anonymous getter created in tryToCreateProperty reads the same model object
     * the wrapper was built with.
     */
    final com.zennoren.apollo.modules.limitedarena.pmodel.LArenaResultRankItemPModel itemPresentationModel;

    
    public LArenaResultRankItemPModel$$IPM(com.zennoren.apollo.modules.limitedarena.pmodel.LArenaResultRankItemPModel itemPresentationModel) {
        super(itemPresentationModel);
        this.itemPresentationModel = itemPresentationModel;        
    }

    
    /**
     * The returned set must list exactly the names handled in tryToCreateProperty; a name listed
     * here without a branch there makes that method return null for it.
     */
    @Override
    public Set<String> propertyNames() {
        // A new set is built on each call, so a caller that changes it does not affect later
        // calls.
        return Sets.newHashSet(
            "coin", 
            "coinDesc", 
            "coinTextColor", 
            "crown", 
            "headUrl", 
            "info", 
            "infoTextColor", 
            "itemBgRes", 
            "nameTextColor", 
            "ownerLevel", 
            "rank", 
            "rankTextColor", 
            "sex", 
            "shadowVisible");
    }
    
    @Override
    public Set<String> dataSetPropertyNames() {
        // Empty because the item exposes no list-valued properties; tryToCreateDataSetProperty
        // returns null to match.
        return Sets.newHashSet();
    }

    /**
     * Compares the name against each supported property in turn and builds a property whose value
     * comes from the matching model getter. Matching uses equals, so it is case-sensitive, and an
     * unmatched or misspelled name falls through to null at the end. A null propertyName would
     * throw NullPointerException at the first equals call.
     */
    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        // Drawable resource id for the row background, which updateData picks by whether the row
        // belongs to the current user.
        if (propertyName.equals("itemBgRes")) {
            
            // The class given here must match the getter's boxed return type; the two flags mark
            // the property readable and not writable, which is why the accessor below overrides
            // only getValue.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
                Integer.class, propertyName, true, false);
            
            // The anonymous class captures itemPresentationModel, so the value is fetched each
            // time it is read rather than copied when the property is created.
            @SuppressWarnings("unchecked")
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    // The int returned by the model getter is autoboxed to Integer.
                    return itemPresentationModel.getItemBgRes();
                }
            };
            // Joins the descriptor and the accessor, with this wrapper as the owning object.
            return new SimpleProperty(this, propertyDescriptor, getSet);
                
            
        }
        
        if (propertyName.equals("infoTextColor")) {
            
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
                Integer.class, propertyName, true, false);
            
            @SuppressWarnings("unchecked")
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getInfoTextColor();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
                
            
        }
        
        // String-typed, so the descriptor uses String.class; the value is a fixed placeholder when
        // the record carries no user info.
        if (propertyName.equals("headUrl")) {
            
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
                String.class, propertyName, true, false);
            
            @SuppressWarnings("unchecked")
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getHeadUrl();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
                
            
        }
        
        if (propertyName.equals("rankTextColor")) {
            
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
                Integer.class, propertyName, true, false);
            
            @SuppressWarnings("unchecked")
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getRankTextColor();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
                
            
        }
        
        // The prize name, which is null when no prize matched the row's rank or user.
        if (propertyName.equals("coin")) {
            
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
                String.class, propertyName, true, false);
            
            @SuppressWarnings("unchecked")
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getCoin();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
                
            
        }
        
        // Holds a drawable resource id, either a rank badge or a transparent drawable, not a
        // count.
        if (propertyName.equals("crown")) {
            
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
                Integer.class, propertyName, true, false);
            
            @SuppressWarnings("unchecked")
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getCrown();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
                
            
        }
        
        // The only Boolean property; its getter uses the is-prefixed form isShadowVisible.
        if (propertyName.equals("shadowVisible")) {
            
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
                Boolean.class, propertyName, true, false);
            
            @SuppressWarnings("unchecked")
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
                @Override
                public Boolean getValue() {
                    return itemPresentationModel.isShadowVisible();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
                
            
        }
        
        // An empty string for ranks 1 to 3, whose rows show an image badge instead of the number.
        if (propertyName.equals("rank")) {
            
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
                String.class, propertyName, true, false);
            
            @SuppressWarnings("unchecked")
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getRank();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
                
            
        }
        
        if (propertyName.equals("nameTextColor")) {
            
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
                Integer.class, propertyName, true, false);
            
            @SuppressWarnings("unchecked")
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getNameTextColor();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
                
            
        }
        
        if (propertyName.equals("coinTextColor")) {
            
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
                Integer.class, propertyName, true, false);
            
            @SuppressWarnings("unchecked")
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getCoinTextColor();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
                
            
        }
        
        // Set together with coin, so both are null or both hold values.
        if (propertyName.equals("coinDesc")) {
            
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
                String.class, propertyName, true, false);
            
            @SuppressWarnings("unchecked")
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getCoinDesc();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
                
            
        }
        
        if (propertyName.equals("ownerLevel")) {
            
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
                Integer.class, propertyName, true, false);
            
            @SuppressWarnings("unchecked")
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getOwnerLevel();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
                
            
        }
        
        // Holds the drawable resource id of the gender icon, not the raw sex code from the record.
        if (propertyName.equals("sex")) {
            
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
                Integer.class, propertyName, true, false);
            
            @SuppressWarnings("unchecked")
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getSex();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
                
            
        }
        
        if (propertyName.equals("info")) {
            
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
                String.class, propertyName, true, false);
            
            @SuppressWarnings("unchecked")
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getInfo();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
                
            
        }
        
        // Reached for any name not handled above.
        return null;
    }
    
    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        // No list-valued properties are exposed, matching the empty dataSetPropertyNames.
        return null;
    }
    
    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        // The model declares no bindable commands, so no method descriptor resolves to a function.
        return null;
    }
   
    @Override
    public Set<MethodDescriptor> eventMethods() {
        // Empty, to match the null returned by tryToCreateFunction.
        return Sets.newHashSet();
    }
    
    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // Left empty, so no property is declared as depending on another.
        Map<String, Set<String>> dependencies = Maps.newHashMap();
    
        return dependencies;
    }
}
