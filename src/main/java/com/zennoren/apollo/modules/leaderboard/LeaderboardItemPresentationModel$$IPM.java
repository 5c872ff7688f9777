/*
 * Exposes the properties of a LeaderboardItemPresentationModel to RoboBinding under string names,
 * so a layout can bind list-item views to the model's getters. The binding layer asks for the set
 * of names first and then calls tryToCreateProperty with one name at a time to get a
 * SimpleProperty for it. Each property reads the wrapped model when it is asked for a value, so
 * values follow the latest updateData call. The item exposes no data-set properties, event methods
 * or property dependencies.
 */
package com.zennoren.apollo.modules.leaderboard;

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
 * Adapter handed to the superclass and kept in a field; all of its properties read from the same
 * wrapped model instance.
 */
public class LeaderboardItemPresentationModel$$IPM extends AbstractItemPresentationModelObject {
  /**
   * The model every getValue below reads from; it is set once in the constructor.
   */
  final LeaderboardItemPresentationModel itemPresentationModel;
  
  public LeaderboardItemPresentationModel$$IPM(LeaderboardItemPresentationModel itemPresentationModel) {
    super(itemPresentationModel);
    this.itemPresentationModel = itemPresentationModel;
  }
  
  @Override
  public Set<String> propertyNames() {
    // The 16 names here must match the 16 branches in tryToCreateProperty one to one, so adding a
    // bindable value needs an entry in both places.
    return Sets.newHashSet("coin", "coinDescTextColor", "coinTextColor", "crown", "descText", "headUrl", "info", "infoTextColor", "infoVisible", "itemBgRes", "name", "nameTextColor", "rank", "rankTextColor", "sex", "shadowVisible");
  }
  
  @Override
  public Set<String> dataSetPropertyNames() {
    // Empty because the item exposes no collection-valued property, which matches
    // tryToCreateDataSetProperty always returning null.
    return Sets.newHashSet();
  }
  
  @Override
  public Set<MethodDescriptor> eventMethods() {
    // No view events bind to this item, which matches tryToCreateFunction always returning null.
    return Sets.newHashSet();
  }
  
  @Override
  public Map<String, Set<String>> propertyDependencies() {
    // An empty map means no property is refreshed because another one changed.
    Map<String, Set<String>> dependencies = Maps.newHashMap();
    return dependencies;
  }
  
  @Override
  public SimpleProperty tryToCreateProperty(String propertyName) {
    if (propertyName.equals("name")) {
       // Every branch passes the same two flags, true then false; only the type class and the name
       // differ between branches.
       PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
          String.class,
          propertyName,
          true,
          false);
       // Only getValue is overridden, so the value is pulled from the model at each read rather
       // than cached here.
       AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
         @Override
         public String getValue() {
           return itemPresentationModel.getName();
         }
       };
       // One new SimpleProperty is built on each call, so calling twice with the same name gives
       // two separate objects.
       return new SimpleProperty(this, propertyDescriptor, getSet);
     } else if (propertyName.equals("shadowVisible")) {
       PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
          Boolean.class,
          propertyName,
          true,
          false);
       AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
         @Override
         public Boolean getValue() {
           return itemPresentationModel.isShadowVisible();
         }
       };
       return new SimpleProperty(this, propertyDescriptor, getSet);
     } else if (propertyName.equals("sex")) {
       // Declared as Integer although the model stores a drawable resource id here, either the boy
       // or the girl icon, not a raw sex code.
       PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
          Integer.class,
          propertyName,
          true,
          false);
       AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
         @Override
         public Integer getValue() {
           // The model's int is autoboxed to Integer to fit the get-set's type.
           return itemPresentationModel.getSex();
         }
       };
       return new SimpleProperty(this, propertyDescriptor, getSet);
     } else if (propertyName.equals("infoVisible")) {
       PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
          Boolean.class,
          propertyName,
          true,
          false);
       AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
         @Override
         public Boolean getValue() {
           return itemPresentationModel.isInfoVisible();
         }
       };
       return new SimpleProperty(this, propertyDescriptor, getSet);
     } else if (propertyName.equals("headUrl")) {
       PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
          String.class,
          propertyName,
          true,
          false);
       AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
         @Override
         public String getValue() {
           return itemPresentationModel.getHeadUrl();
         }
       };
       return new SimpleProperty(this, propertyDescriptor, getSet);
     } else if (propertyName.equals("coinDescTextColor")) {
       PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
          Integer.class,
          propertyName,
          true,
          false);
       AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
         @Override
         public Integer getValue() {
           return itemPresentationModel.getCoinDescTextColor();
         }
       };
       return new SimpleProperty(this, propertyDescriptor, getSet);
     } else if (propertyName.equals("rank")) {
       PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
          String.class,
          propertyName,
          true,
          false);
       AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
         @Override
         public String getValue() {
           return itemPresentationModel.getRank();
         }
       };
       return new SimpleProperty(this, propertyDescriptor, getSet);
     } else if (propertyName.equals("infoTextColor")) {
       PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
          Integer.class,
          propertyName,
          true,
          false);
       AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
         @Override
         public Integer getValue() {
           return itemPresentationModel.getInfoTextColor();
         }
       };
       return new SimpleProperty(this, propertyDescriptor, getSet);
     } else if (propertyName.equals("coin")) {
       // Coin is exposed as a String because the model already holds the formatted score text.
       PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
          String.class,
          propertyName,
          true,
          false);
       AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
         @Override
         public String getValue() {
           return itemPresentationModel.getCoin();
         }
       };
       return new SimpleProperty(this, propertyDescriptor, getSet);
     } else if (propertyName.equals("info")) {
       PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
          String.class,
          propertyName,
          true,
          false);
       AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
         @Override
         public String getValue() {
           return itemPresentationModel.getInfo();
         }
       };
       return new SimpleProperty(this, propertyDescriptor, getSet);
     } else if (propertyName.equals("descText")) {
       PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
          String.class,
          propertyName,
          true,
          false);
       AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
         @Override
         public String getValue() {
           return itemPresentationModel.getDescText();
         }
       };
       return new SimpleProperty(this, propertyDescriptor, getSet);
     } else if (propertyName.equals("itemBgRes")) {
       // Holds a drawable resource id chosen by whether the row belongs to the current user.
       PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
          Integer.class,
          propertyName,
          true,
          false);
       AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
         @Override
         public Integer getValue() {
           return itemPresentationModel.getItemBgRes();
         }
       };
       return new SimpleProperty(this, propertyDescriptor, getSet);
     } else if (propertyName.equals("rankTextColor")) {
       PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
          Integer.class,
          propertyName,
          true,
          false);
       AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
         @Override
         public Integer getValue() {
           return itemPresentationModel.getRankTextColor();
         }
       };
       return new SimpleProperty(this, propertyDescriptor, getSet);
     } else if (propertyName.equals("crown")) {
       // Holds a drawable resource id: a crown for ranks 1 to 3, a transparent drawable for every
       // other rank.
       PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
          Integer.class,
          propertyName,
          true,
          false);
       AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
         @Override
         public Integer getValue() {
           return itemPresentationModel.getCrown();
         }
       };
       return new SimpleProperty(this, propertyDescriptor, getSet);
     } else if (propertyName.equals("nameTextColor")) {
       PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
          Integer.class,
          propertyName,
          true,
          false);
       AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
         @Override
         public Integer getValue() {
           return itemPresentationModel.getNameTextColor();
         }
       };
       return new SimpleProperty(this, propertyDescriptor, getSet);
     } else if (propertyName.equals("coinTextColor")) {
       PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
          Integer.class,
          propertyName,
          true,
          false);
       AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
         @Override
         public Integer getValue() {
           return itemPresentationModel.getCoinTextColor();
         }
       };
       return new SimpleProperty(this, propertyDescriptor, getSet);
     }
    // Reached only for a name none of the branches above match, leaving the caller to handle it.
    return null;
  }
  
  @Override
  public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
    return null;
  }
  
  @Override
  public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
    return null;
  }
}
