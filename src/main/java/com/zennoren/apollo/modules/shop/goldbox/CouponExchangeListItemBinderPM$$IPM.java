/*
 * Adapts CouponExchangeListItemBinderPM to the RoboBinding item presentation-model API. It
 * declares which property names and click events a row layout may bind. On request, it builds a
 * read-only SimpleProperty or a Function that forwards to the wrapped model. The binder first
 * reads propertyNames and eventMethods, then asks tryToCreateProperty or tryToCreateFunction for
 * each entry, so every string here must match the if-chains exactly or creation yields null. The
 * wrapped model is the only state, and property values are fetched on each read rather than
 * cached.
 */
package com.zennoren.apollo.modules.shop.goldbox;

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

public class CouponExchangeListItemBinderPM$$IPM extends AbstractItemPresentationModelObject {
  /**
   * The wrapped row model, also handed to the superclass; every property getter and event function
   * delegates to it.
   */
  final CouponExchangeListItemBinderPM itemPresentationModel;
  
  public CouponExchangeListItemBinderPM$$IPM(CouponExchangeListItemBinderPM itemPresentationModel) {
    super(itemPresentationModel);
    this.itemPresentationModel = itemPresentationModel;
  }

  /**
   * A new set is built on each call; all eleven names have a matching branch in
   * tryToCreateProperty, so adding a property means editing both places.
   */
  public Set<String> propertyNames() {
    return Sets.newHashSet(
        "clickButtonVisiable",
        "drawGiftButtonTxt",
        "drawprizeIconVisiable",
        "giftIconUrl",
        "giftName",
        "haveGotLabelVisiable",
        "limitedLabelVisiable",
        "limitedNumTxt",
        "normalIconVisiable",
        "selloutButtonVisiable",
        "unGotLabelVisiable");
  }
  
  /**
   * Empty because the row exposes no list-valued properties, which is why
   * tryToCreateDataSetProperty always returns null.
   */
  public Set<String> dataSetPropertyNames() {
    return Sets.newHashSet();
  }
  
  /**
   * Both events take a ClickEvent; these descriptors must equal the ones rebuilt in
   * tryToCreateFunction for the lookup to succeed.
   */
  public Set<MethodDescriptor> eventMethods() {
    return Sets.newHashSet(
        createMethodDescriptor("onClick", ClickEvent.class),
        createMethodDescriptor("onButtonClick", ClickEvent.class));
  }
  
  /**
   * No property is declared as depending on another, so this map triggers no derived refreshes
   * when a value changes.
   */
  public Map<String, Set<String>> propertyDependencies() {
    Map<String, Set<String>> ids = Maps.newHashMap();
    return ids;
  }
  
  @SuppressWarnings("unchecked")
  public SimpleProperty tryToCreateProperty(String propertyName) {
    // Each branch creates a descriptor and a getter-only AbstractGetSet, so the bound view can
    // read the value but the binding never writes it back.
    if (propertyName.equals("drawprizeIconVisiable")) {
      final PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
      AbstractGetSet getSet = new AbstractGetSet<Boolean>(descriptor) {
        @Override
        public Boolean getValue() {
          // The model method runs on every read, so the result follows whatever GiftInfo
          // updateData last stored; the primitive boolean is boxed to Boolean here.
          return CouponExchangeListItemBinderPM$$IPM.this.itemPresentationModel.isDrawprizeIconVisiable();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("limitedLabelVisiable")) {
      final PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
      AbstractGetSet getSet = new AbstractGetSet<Boolean>(descriptor) {
        @Override
        public Boolean getValue() {
          return CouponExchangeListItemBinderPM$$IPM.this.itemPresentationModel.isLimitedLabelVisiable();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("haveGotLabelVisiable")) {
      final PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
      AbstractGetSet getSet = new AbstractGetSet<Boolean>(descriptor) {
        @Override
        public Boolean getValue() {
          return CouponExchangeListItemBinderPM$$IPM.this.itemPresentationModel.isHaveGotLabelVisiable();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("normalIconVisiable")) {
      final PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
      AbstractGetSet getSet = new AbstractGetSet<Boolean>(descriptor) {
        @Override
        public Boolean getValue() {
          return CouponExchangeListItemBinderPM$$IPM.this.itemPresentationModel.isNormalIconVisiable();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    // String properties follow the same pattern; the model may return an empty string, for example
    // when a gift has no stock limit.
    if (propertyName.equals("limitedNumTxt")) {
      final PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor) {
        @Override
        public String getValue() {
          return CouponExchangeListItemBinderPM$$IPM.this.itemPresentationModel.getLimitedNumTxt();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("unGotLabelVisiable")) {
      final PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
      AbstractGetSet getSet = new AbstractGetSet<Boolean>(descriptor) {
        @Override
        public Boolean getValue() {
          return CouponExchangeListItemBinderPM$$IPM.this.itemPresentationModel.isUnGotLabelVisiable();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("drawGiftButtonTxt")) {
      final PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor) {
        @Override
        public String getValue() {
          return CouponExchangeListItemBinderPM$$IPM.this.itemPresentationModel.getDrawGiftButtonTxt();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    // clickButtonVisiable and selloutButtonVisiable are complements in the model, so a bound row
    // shows exactly one of the two buttons.
    if (propertyName.equals("clickButtonVisiable")) {
      final PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
      AbstractGetSet getSet = new AbstractGetSet<Boolean>(descriptor) {
        @Override
        public Boolean getValue() {
          return CouponExchangeListItemBinderPM$$IPM.this.itemPresentationModel.isClickButtonVisiable();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("selloutButtonVisiable")) {
      final PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
      AbstractGetSet getSet = new AbstractGetSet<Boolean>(descriptor) {
        @Override
        public Boolean getValue() {
          return CouponExchangeListItemBinderPM$$IPM.this.itemPresentationModel.isSelloutButtonVisiable();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("giftName")) {
      final PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor) {
        @Override
        public String getValue() {
          return CouponExchangeListItemBinderPM$$IPM.this.itemPresentationModel.getGiftName();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("giftIconUrl")) {
      final PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor) {
        @Override
        public String getValue() {
          return CouponExchangeListItemBinderPM$$IPM.this.itemPresentationModel.getGiftIconUrl();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    // A name outside the eleven above falls through to null rather than throwing.
    return null;
  }
  
  /**
   * Always null, consistent with the empty dataSetPropertyNames.
   */
  public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
    return null;
  }
  
  @SuppressWarnings("unchecked")
  public Function tryToCreateFunction(final MethodDescriptor methodDescriptor) {
    // Matches by building a fresh descriptor and comparing it by value, so the name and parameter
    // type must both agree with eventMethods.
    if (methodDescriptor.equals(createMethodDescriptor("onClick", ClickEvent.class))) {
      return new Function() {
        public Object call(Object... params) {
          // Assumes params holds at least one element and that the first is a ClickEvent;
          // otherwise the array access or the cast throws. Null is returned because the model
          // method is void.
          CouponExchangeListItemBinderPM$$IPM.this.itemPresentationModel.onClick((ClickEvent)params[0]);
          return null;
        }
      };
    }
    if (methodDescriptor.equals(createMethodDescriptor("onButtonClick", ClickEvent.class))) {
      return new Function() {
        public Object call(Object... params) {
          CouponExchangeListItemBinderPM$$IPM.this.itemPresentationModel.onButtonClick((ClickEvent)params[0]);
          return null;
        }
      };
    }
    // An unrecognised descriptor yields null, the same convention as tryToCreateProperty.
    return null;
  }
}
