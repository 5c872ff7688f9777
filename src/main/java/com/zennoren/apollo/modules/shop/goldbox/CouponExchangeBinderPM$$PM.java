package com.zennoren.apollo.modules.shop.goldbox;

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

/**
 * Binding class of CouponExchangeBinderPM, in the form that RoboBinding's annotation processor
 * generates (the build runs without it); names must match the model's getters and methods.
 */
public class CouponExchangeBinderPM$$PM extends AbstractPresentationModelObject   {
    final CouponExchangeBinderPM presentationModel;
    
    public CouponExchangeBinderPM$$PM(CouponExchangeBinderPM presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }
    
    public Set<String> propertyNames() {
        return Sets.newHashSet("response");
    }
    
    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet("couponGiftList");
    }
    
    public Set<MethodDescriptor> eventMethods() {
        return Sets.newHashSet(createMethodDescriptor("firePropertyChange", String.class));
    }
    
    public Map<String, Set<String>> propertyDependencies() {
        Map<String, Set<String>> dependencies = Maps.newHashMap();
        return dependencies;
    }
    
    public SimpleProperty tryToCreateProperty(String propertyName) {
        if (propertyName.equals("response")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(List.class, propertyName, false, true);
            AbstractGetSet<?> getSet = new AbstractGetSet<List>(descriptor) {
            
            @Override
            public void setValue(List value) {
                presentationModel.setResponse(value);
            }
            };
            return new SimpleProperty(this, descriptor, getSet);
        }
        return null;
    }
    
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        if (propertyName.equals("couponGiftList")) {
            PropertyDescriptor descriptor = createDataSetPropertyDescriptor(List.class, propertyName);
            AbstractGetSet<?> getSet = new AbstractGetSet<List>(descriptor) {
            
            @Override
            public List getValue() {
                return presentationModel.getCouponGiftList();
            }
            };
            RefreshableItemPresentationModelFactory factory = new RefreshableItemPresentationModelFactory() {
            
            @Override
            public RefreshableItemPresentationModel create(int itemViewType) {
                return new CouponExchangeListItemBinderPM$$IPM(new CouponExchangeListItemBinderPM());
            }
            };
            ListDataSet dataSet = new ListDataSet(factory, getSet);
            return new DataSetProperty(this, descriptor, dataSet, org.robobinding.annotation.PreInitializingViews.DEFAULT);
        }
        return null;
    }
    
    public Function tryToCreateFunction(MethodDescriptor method) {
        if (method.equals(createMethodDescriptor("firePropertyChange", String.class))) {
            return new Function() {
                
                @Override
                public Object call(Object... args) {
                    presentationModel.firePropertyChange((String) args[0]);
                    return null;
                }
            };
        }
        return null;
    }
}
