package com.zennoren.apollo.modules.gamedetail;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;
import org.robobinding.widget.view.ClickEvent;

/**
 * Binding class of GameDetailPolicyItemPresentationModel, in the form that RoboBinding's annotation processor
 * generates (the build runs without it); names must match the model's getters and methods.
 */
public class GameDetailPolicyItemPresentationModel$$PM extends AbstractPresentationModelObject   {
    final GameDetailPolicyItemPresentationModel presentationModel;
    
    public GameDetailPolicyItemPresentationModel$$PM(GameDetailPolicyItemPresentationModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }
    
    public Set<String> propertyNames() {
        return Sets.newHashSet("lockText", "locked", "policyCoin", "policyName", "prizeCoin");
    }
    
    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet();
    }
    
    public Set<MethodDescriptor> eventMethods() {
        return Sets.newHashSet(createMethodDescriptor("onClick", ClickEvent.class), createMethodDescriptor("firePropertyChange", String.class));
    }
    
    public Map<String, Set<String>> propertyDependencies() {
        Map<String, Set<String>> dependencies = Maps.newHashMap();
        return dependencies;
    }
    
    public SimpleProperty tryToCreateProperty(String propertyName) {
        if (propertyName.equals("policyName")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
            
            @Override
            public String getValue() {
                return presentationModel.getPolicyName();
            }
            };
            return new SimpleProperty(this, descriptor, getSet);
        } else if (propertyName.equals("policyCoin")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
            
            @Override
            public String getValue() {
                return presentationModel.getPolicyCoin();
            }
            };
            return new SimpleProperty(this, descriptor, getSet);
        } else if (propertyName.equals("prizeCoin")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
            
            @Override
            public String getValue() {
                return presentationModel.getPrizeCoin();
            }
            };
            return new SimpleProperty(this, descriptor, getSet);
        } else if (propertyName.equals("locked")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(descriptor) {
            
            @Override
            public Boolean getValue() {
                return presentationModel.isLocked();
            }
            };
            return new SimpleProperty(this, descriptor, getSet);
        } else if (propertyName.equals("lockText")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
            
            @Override
            public String getValue() {
                return presentationModel.getLockText();
            }
            };
            return new SimpleProperty(this, descriptor, getSet);
        }
        return null;
    }
    
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        return null;
    }
    
    public Function tryToCreateFunction(MethodDescriptor method) {
        if (method.equals(createMethodDescriptor("onClick", ClickEvent.class))) {
            return new Function() {
                
                @Override
                public Object call(Object... args) {
                    presentationModel.onClick((ClickEvent) args[0]);
                    return null;
                }
            };
        }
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
